package com.oblenia.Interface;

/**
 * 由于在同一窗口中，可能有若干个RDialog，而每个RDialog里面都可能
 * 包含various控件，那么与之动作相应的RDialog只有一个，为了将这个RDialog
 * 找到，并同时能人为的对各键盘事件进行处理（否则按ESC时，无法控制关闭
 * 哪一个RDialog），实现此接口进行消息传递。
 */
public interface InterfaceKeyEvent {
    /**
     * Return codes for respondKeyboardEvent. 0 lets the event go on to other components, and 1
     * stops it here. RDialog returns 1 only for Escape pressed inside itself.
     */
    public static final int KEY_EVENT_NEED_DESPATCH = 0;
    public static final int KEY_EVENT_CONSUMED = 1;

    /**
     * response a key event when catches a key board event.
     *
     * @param keyID    KeyEvent.KEY_...意为键盘动作类型
     * @param keyCode  KeyEvent.VK_... （keyID为KEY_PRESSED或KEY_RELEASED时有用）
     * @param keyChar  KeyEvent.CHAR_UNDEFINED... （keyID为KEY_TYPED时有用）
     * @param source   在RDialog中, 这个参数为键盘事件的Component
     * @return         如果认为事件无须继续派发给其它component，返回KEY_EVENT_CONSUMED，
     *                 否则返回KEY_EVENT_NEED_DESPATCH
     */
    public int respondKeyboardEvent (int keyID, int keyCode , char keyChar, Object source);
}
