package com.oblenia.Interface;

/**
 *
 * 意为对鼠标事件（mouseUp, mouseDown等）进行解析处理
 *
 */
public interface InterfaceMouseEvent {
    /**
     * customer could only over ride this funciton to retrieve the mouseevent.
     *
     * @param mouseID  this could get the mouse ID，取值为MouseEvent.MOUSE_***，如MOUSE_DRAGGED...
     * @param row      the current row when the mouse Triggered.
     * @param col      the current col when the mouse Triggered.
     * @param source   事件来源
     * @return         处理结果
     */
	public int respondMouseEvent (int mouseID, int row, int col,  Object source);
}
