/*
 * Contract for managing toolbar and menu entries by integer id: reading and setting their visible,
 * selected and enabled states and their text, binding an id to an InterfaceTBMResponser, and
 * firing a command through actionTBMCommand, which reports the outcome as a boolean.
 */
package com.oblenia.Interface;

/**
 * 1. 工具栏、菜单的隐藏、显示、selected、enable
 * 2. 工具栏、菜单与具体功能连接
 *
 */
public interface InterfaceTBMManager {
    /**
     * -1 marks an id as invalid, with one constant each for commands, menus and responders.
     */
    int INVALID_CMD_ID = -1;
    int INVALID_MENU_ID = -1;
    int INVALID_RESPONSER_ID = -1;

    /* 获得指定工具栏、菜单的显示与否 */
    boolean isTBMVisible(int tbid);
    /* 获得指定工具栏、菜单的selected与否 */
    boolean isTBMSelected(int tbid);
    /* 获得指定工具栏、菜单的enabled与否 */
    boolean isTBMEnabled(int tbid);

    /* 设置指定工具栏、菜单的显示与否 */
    void setTBMVisible(int tbid, boolean isVisible);
    /* 设置指定工具栏、菜单的selected与否 */
    void setTBMSelected(int tbid, boolean isSelected);
    /* 设置指定工具栏、菜单的enabled与否 */
    void setTBMEnable(int tbid, boolean isEnabled);
    /* 设置指定工具栏、菜单或者其父菜单的enabled与否 */
    void setTBMEnable(int tbmId, boolean isEnabled, boolean isIgnoreEnable);

    //设置文字
    void setTBMText(int cmdId, String text);

    //将tbid与具体的interface做连接
    //功能在actionPerform中实现
    void setTBMResponser(int tbid, InterfaceTBMResponser responser);
    //删除tbid与interface之间连接
    void removeTBMResponser(int cmdId);
    //用于触发cmdId的功能实现
    boolean actionTBMCommand(int cmdId);
}
