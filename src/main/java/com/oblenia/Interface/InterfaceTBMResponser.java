package com.oblenia.Interface;

/**
 * 需要对Tool Bar / Menu的状态维护，则实现此接口。
 *
 */
public interface InterfaceTBMResponser {
    void actionPerform(int tbmCmdId);
    /**
     * Same command as the one-argument form, with cmdDetail carrying extra arguments for it.
     */
    void actionPerform(int tbmCmdId, Object[] cmdDetail);

    /* 是否需要调整tool bar / menu的状态 */
    boolean mayAdjustTBMState();
    /* 调整tool bar / menu的状态 */
    void adjustTBMState();
}
