/*
 * Numeric text field, by default for two-digit values from 0 to 59, that keeps an int Value beside
 * its text. It reports value changes to ValueChangeListeners and key handling to
 * KeyBoardListeners, both held in one listener list. Typed digits pass from processKeyEvent to the
 * Swing key-typed action, which calls the overridden replaceSelection to insert and cap them;
 * processKeyEvent then re-parses the text into Value. Arrow, plus and minus keys step Value by
 * Increment with wrap-around, and paste and cut are overridden to validate or re-parse. An inner
 * focus listener selects the text on gain and, when LimitValue is set, clamps and zero-pads on
 * loss.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 *           1.可以通过 setMaxWidth 来限制数字的长度 <br>
 *           2.可以通过 setMaxValue 来限制数字的最大值 <br>
 *           3.可以通过 setMinValue 来限制数字的最小值 默认为0 <br>
 *           4.可以通过 setLimitWidth 来限制数字的最大值是否有MaxWidth来限制（默认false） 只对键盘输入有效 <br>
 *           5.可以通过 setLimitValue 来限制数字的最大值是否有MaxValue来限制（默认false）失去焦点后检查数据范围 <br>
 *           6.可以通过 setTransmitFocus 来限制数字的长度达到MaxWidth后，光标是否自动跳转到下一个可获得焦点的组件 <br>
 *           7.数字时分秒时加不加0，可以用 setAddZero() 来决定（默认加0）；加0发生在数字失去焦点时，和数字设值时；主要用于时分秒的设定 <br>
 *           8.当目标组件获得焦点时是否选中数据，可以用 setGaindFocusSelAll() 来决定（默认不选中） <br>
 */
public class RTimeFieldNumber extends JTextField {

	private static final long serialVersionUID = 1L;

    /**
     * 值
     */
    private int Value = 0;

    /**
     * 最大值
     */
    private int MaxValue = 59;

    /**
     * 最小值
     */
    private int MinValue = 0;

    /**
     * 最大长度
     */
    private int MaxWidth = 2;

    /**
     * 递增数值
     */
    private int Increment = 1;

    /**
     * 是否限定长度
     */
    private boolean LimitWidth = false;

    /**
     * 是否限定值
     */
    private boolean LimitValue = false;

    /**
     * 最大长度后是否自动转移输入焦点
     */
    private boolean TransmitFocus = false;

    /**
     * 获得焦点后是否自动获取文本内容
     */
    private boolean GaindFocusSelAll = false;

    /**
     * 是否可以修改
     */
    private boolean MayEdit = true;

    /**
     * 单个数字，是否加0
     */
    private boolean MayAddZero = true;

    /**
     * Holds both listener kinds: each registration is a class/listener pair, and each fire method
     * picks out only its own class while walking the list.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * valueChangeEvent
     */
    protected transient ValueChangeEvent valueChangeEvent = null;

    /**
     * The focus listener is added after jbInit, so an exception there is only printed and the
     * field still gets its focus handling.
     */
    public RTimeFieldNumber() {
        super();
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SymFocus lsymFocus = new SymFocus();
        addFocusListener(lsymFocus);
    }

    private void jbInit() throws Exception {
        this.setText("");
    }

    /**
     * 是否为空
     * @return boolean
     */
    public boolean isTextEmpty() {
        String string = super.getText();
        if ("".equals(string) || string == null) {
            return true;
        }
        return false;
    }

    /**
     * isLimitValue
     *
     * @return boolean
     */
    public boolean isLimitValue() {
        return LimitValue;
    }

    /**
     * isLimitWidth
     *
     * @return boolean
     */
    public boolean isLimitWidth() {
        return LimitWidth;
    }

    /**
     * getMaxValue
     *
     * @return int
     */
    public int getMaxValue() {
        return this.MaxValue;
    }

    /**
     * getMaxWidth
     *
     * @return int
     */
    public int getMaxWidth() {
        return MaxWidth;
    }

    /**
     * getMinValue
     *
     * @return int
     */
    public int getMinValue() {
        return MinValue;
    }

    /**
     * 达到最大长度后是否自动转移焦点
     *
     * @return boolean
     */
    public boolean isTransmitFocus() {
        return TransmitFocus;
    }

    /**
     * getValue
     *
     * @return int
     */
    public int getValue() {
        return Value;
    }

    /**
     * setValue
     *
     * @param Value int
     */
    public void setValue(int Value) {
        // Stores the number only: the shown text stays as it was and no ValueChangeEvent is fired;
        // setOwerText is the call that rewrites the text.
        this.Value = Value;
    }

    /**
     * 达到最大长度后是否自动转移焦点
     */
    public void setTransmitFocus(boolean TransmitFocus) {
        this.TransmitFocus = TransmitFocus;
    }

    /**
     * set最小值
     *
     * @param MinValue int
     */
    public void setMinValue(int MinValue) {
        this.MinValue = MinValue;
    }

    /**
     * set最大长度
     *
     * @param MaxWidth int
     */
    public void setMaxWidth(int MaxWidth) {
        this.MaxWidth = MaxWidth;
    }

    /**
     * set最大值
     *
     * @param MaxValue int
     */
    public void setMaxValue(int MaxValue) {
        this.MaxValue = MaxValue;
    }

    /**
     * setLimitWidth
     *
     * @param LimitWidth boolean
     */
    public void setLimitWidth(boolean LimitWidth) {
        this.LimitWidth = LimitWidth;
    }

    /**
     * setLimitValue
     *
     * @param LimitValue boolean
     */
    public void setLimitValue(boolean LimitValue) {
        this.LimitValue = LimitValue;
    }

    /**
     * 是否可以修改
     *
     * @return boolean
     */
    public boolean isMayEdit() {
        return MayEdit;
    }

    /**
     * 是否可以修改
     *
     * @param MayEdit boolean
     */
    public void setMayEdit(boolean MayEdit) {
        this.MayEdit = MayEdit;
    }

    /**
     * 获得焦点后是否自动获取文本内容
     *
     * @return boolean
     */
    public boolean isGaindFocusSelAll() {
        return GaindFocusSelAll;
    }

    /**
     * 获得焦点后是否自动获取文本内容
     *
     * @param GaindFocusSelAll boolean
     */
    public void setGaindFocusSelAll(boolean GaindFocusSelAll) {
        this.GaindFocusSelAll = GaindFocusSelAll;
    }

    /**
     * setIncrement
     *
     * @param inc int
     */
    public void setIncrement(int inc) {
        // Zero and negative steps are ignored, so Increment stays at least 1 and arrow-key
        // stepping always moves Value.
        if (inc <= 0) {
            return;
        }
        Increment = inc;
    }

    /**
     * getIncrement
     *
     * @return int
     */
    public int getIncrement() {
        return Increment;
    }

    /**
     * setAddZero
     *
     * @param MayAddZero boolean
     */
    public void setAddZero(boolean MayAddZero) {
       this.MayAddZero = MayAddZero;
    }

    /**
     * isAddZero
     *
     * @return boolean
     */
    public boolean isAddZero() {
        return MayAddZero;
    }

    /**
     * 如果传入的数据长度大于最大长度， 则认为传入的数据为非法输入
     * @param content String
     */
    public void replaceSelection(String content) {
        // Swing's key-typed action calls this for each typed character, so digits are filtered
        // here: a locked, disabled or non-editable field takes nothing, and a chunk longer than
        // MaxWidth is dropped whole. Value is not updated here; processKeyEvent re-parses the text
        // afterwards.
        if (!isEditable() || !isEnabled() || !isMayEdit()) {
            return;
        }
        if (content == null || "".equals(content)) {
            return;
        }
        /** 粘贴时传入的数据长度大于最大长度， 则认为传入的数据为非法输入*/
        if (content.length() > (MaxWidth)) {
			return;
		}
        int index = -1;
        int value = 0;
        int result = 0;
        // Removes any selected text first and keeps its start offset, or -1 when nothing was
        // selected; the removal stays in place even when a later check returns early.
        index = clearSelection();
        int pos = super.getCaretPosition();
        int tpos = pos;
        StringBuffer data = new StringBuffer(getText());
        // Inserts the characters one at a time at the caret and re-checks the whole number after
        // each one.
        for (int i = 0; i < content.length(); i++) {
           char ch = content.charAt(i);
           data.insert(pos, ch);
           pos++;
           try {
             // A non-digit makes parseInt throw, and the catch below returns, so letters never
             // reach the text; a single digit already above MaxValue also stops the insert.
             value = Integer.parseInt(ch + "");

             /** 如果单个数字值已经大于最大值则返回*/
             if (value > MaxValue) {
				return;
			}
             // Once the text begins with 0 it is set exactly as built and the rest of content is
             // skipped. Typing 0 and then 5 into an empty field gives "0" and then "05", keeping
             // the leading zero that the numeric rewrite below would strip.
             if (startWithZero(data.toString())) {
               super.setText(data.toString());
               return;
             }
             // Too many digits for an int make parseInt throw, and the catch returns without
             // changing the text.
             value = Integer.parseInt(data.toString());
             // Over the limit, the character at the selection start, or at the caret where
             // insertion began, is removed. With text "6" and the caret at 1, typing 7 gives 67 >
             // 59, and deleting index 1 leaves "6".
             if (value > MaxValue) {
               if (index != -1) {
                 data.deleteCharAt(index);
                 /** 设置光标正确的处理*/
                 super.setCaretPosition(index);
               }
               else {
                data.deleteCharAt(tpos);
               }
               data.setLength(data.length());
               pos = getCaretPosition();
             }
             result = Integer.parseInt(data.toString());
          }catch (Exception E) {
             return;
          }
       }
       // The text is rewritten from result, the number parsed after the last inserted character,
       // rather than from the buffer.
       super.setText(result + "");
       // The caret offset can point past the rewritten text, so it is clamped to the end.
       if (pos > super.getText().length()) {
        super.setCaretPosition(super.getText().length());
       }
       else {
      super.setCaretPosition(pos);
       }
    }

    /**
     * 清除当前选择的数据
     */
    private int clearSelection() {
              // Deletes the selected range and puts the caret at its start, returning that start;
              // with an empty selection it returns -1 and changes nothing.
              int selStart = getSelectionStart();
              int selEnd = getSelectionEnd();
              StringBuffer data = new StringBuffer(getText());
              int selLen = selEnd - selStart;
              if (selLen > 0) {
                String s = data.toString();
                int oldlen = data.length();
                // Prepends the text without the selection, then truncates to that length: for "45"
                // with the 4 selected, "5" + "45" is "545", and setLength(1) leaves "5".
                data.insert(0, s.substring(0, selStart) + s.substring(selEnd)); // avoid offset
                data.setLength(oldlen - selLen); // truncate
                super.setText(data.toString());

                if (selStart > data.length()) {
                  super.setCaretPosition(data.length());
                }
                else {
                  super.setCaretPosition(selStart);
                }
                return selStart;
              }
              return -1;
    }

    /**
     *
     * @param e KeyEvent
     */
    protected void processKeyEvent(KeyEvent e) {
        String string;
        int id = e.getID();
        int key = e.getKeyCode();
        char ch = e.getKeyChar();
        // Function keys skip all filtering and are reported to KeyBoardListeners.
        if (key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12) {
            super.processKeyEvent(e);
            fireKeyBoardRespond(e);
            return;
        }
        switch (key) {
        // Key-code cases see only pressed and released events, because a typed event carries
        // VK_UNDEFINED as its key code; the typed backspace is handled in the default branch. With
        // MayEdit false, the key never reaches the text component.
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_DELETE:
            if (!MayEdit) {
                return;
            }
            /** 删除时不必担心会大于最大给定值值，直接赋值即可*/
            super.processKeyEvent(e);
            fireKeyBoardRespond(e);
            // Text left empty or unparsable by the deletion makes Value fall back to MinValue.
            paraseValue(super.getText());
            fireValueChanged();
            return;
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:
        case KeyEvent.VK_SHIFT:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_ESCAPE:
        case KeyEvent.VK_CONTROL:
        case KeyEvent.VK_ALT:
            // Navigation and modifier keys are reported before the text component moves the caret
            // or focus.
            fireKeyBoardRespond(e);
            super.processKeyEvent(e);
            return;
        case KeyEvent.VK_ADD:
        case KeyEvent.VK_EQUALS:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_PAGE_UP:
            // Only the press steps the value, so one key press changes it once and the released
            // event is swallowed.
            if (id != KeyEvent.KEY_PRESSED || !isEditable() || !MayEdit) {
                return;
            }
            // Stepping past MaxValue wraps to MinValue: with Value 58 and Increment 5, 63 > 59
            // gives 0. The text is written without zero padding.
            Value += Increment;
            if (Value > MaxValue) {
                Value = MinValue;
            }
            super.setText(Value + "");
            fireValueChanged();
            return;
        case KeyEvent.VK_SUBTRACT:
        case KeyEvent.VK_MINUS:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_PAGE_DOWN:
            if (id != KeyEvent.KEY_PRESSED || !isEditable() || !MayEdit) {
                return;
            }
            // Stepping below MinValue wraps to MaxValue: with Value 2 and Increment 5, -3 < 0
            // gives 59.
            Value -= Increment;
            if (Value < MinValue) {
                Value = MaxValue;
            }
            super.setText(Value + "");
            fireValueChanged();
            return;
        default:
            /** 和其他组合键一起使用 */
            if (e.isAltDown() || e.isControlDown()) {
                super.processKeyEvent(e);
                return;
            }
            if (!MayEdit) {
                return;
            }
            /** 退格时也不必担心会大于最大给定值值，直接赋值即可*/
            if (id == KeyEvent.KEY_TYPED && ch == KeyEvent.VK_BACK_SPACE) {
                super.processKeyEvent(e);
                fireKeyBoardRespond(e);
                return;
            }
            else {
                /** 其他键盘数据通过shift键无法进行输入*/
                if (e.isShiftDown()) {
                  e.consume();
                  return;
                }
                // With LimitWidth on, a full field with no selection rejects every remaining key
                // event here without consuming it. If TransmitFocus is set and the caret sits at
                // MaxWidth, focus moves to the next component. A selection lets the typed text
                // replace it.
                string = super.getText();
                /** 限制输入长度，并且没有选中文本*/
                if (LimitWidth && string.length() >= MaxWidth && getSelectionStart() == getSelectionEnd()) {
                    /** 文本长度位数，与最大允许输入位数吻合，则失去焦点*/
                    fireKeyBoardRespond(e);
                    if (TransmitFocus) {
                        if (getCaretPosition() == MaxWidth) {
                            transferFocus();
                        }
                    }
                    return;
                }
                /** 代理输入，输入法输入的数据*/
                if (id == KeyEvent.KEY_TYPED) {
                    // A typed digit is inserted through replaceSelection, then Value is re-parsed
                    // from the text and listeners are told.
                    if ( (ch >= '0' && ch <= '9')) {
                        super.processKeyEvent(e);
                        fireKeyBoardRespond(e);
                        string = super.getText();
                        paraseValue(string);
                        fireValueChanged();
                        return;
                    }
                }
                /** 键盘上的数字按键可以直接输入*/
                if ( (key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9) || (key >= KeyEvent.VK_NUMPAD0 && key <= KeyEvent.VK_NUMPAD9)) {
                    // Pressed and released events of digit keys are passed on for the key
                    // bindings; Value is updated only on the typed event above.
                    super.processKeyEvent(e);
                    fireKeyBoardRespond(e);
                    return;
                }
            }
            /** 其他任何输入一律不接收*/
            e.consume();
        }
    }

    /**
     * 强设文本
     * @param value int
     */
    public void setOwerText(int value) {
        // Writes value as the field's text, zero-padded when MayAddZero is set, without touching
        // Value.
        String old_string_value = getText().trim();
        String string_value = null;
        // Only 0 to 9 get a leading zero: 5 becomes "05", while 12 stays "12" and -3 stays "-3".
        if (MayAddZero) {
            if (value >= 0 && value < 10) {
                string_value = "0" + value;
            }
            else {
                string_value = value + "";
            }
        }
        else {
           string_value = value + "";
        }
        super.setText(string_value);
        // Listeners are told only when the new text differs from the old trimmed text, so
        // re-padding "05" as "05" fires nothing.
        if (!old_string_value.equals(string_value)) {
           fireValueChanged();
        }
    }

    /**
     * 以0开头
     * @param string String
     * @return boolean
     */
    private boolean startWithZero(String string) {
       int len = string.length();
       if (len > 0 && string.charAt(0) == '0') {
           return true;
       }
       return false;
    }

    /**
     * 设置Value
     * @param string String
     */
    private void paraseValue(String string) {
       try {
         // Empty or non-numeric text makes parseInt throw, and Value falls back to MinValue.
         Value = Integer.parseInt(string);
       }catch (Exception e) {
         Value = MinValue;
       }
    }

    /**
     * 粘贴功能
     */
    public void paste() {

        // Replaces the whole text, not the selection, with the trimmed clipboard string, and only
        // when that string passes every check; any failed check leaves both text and Value
        // untouched.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         // 粘贴板还没有被创建
        if (clipboard == null) {
            return;
        }
        String data = null;
        int dataLen;
        int dataValue;
        Transferable contens = clipboard.getContents(null);
        DataFlavor flavor = DataFlavor.stringFlavor;
        // Clipboard content that is not text is ignored.
        if (contens.isDataFlavorSupported(flavor)) {
            try {
                data = ((String) contens.getTransferData(flavor)).trim();
                if (data == null || "".equals(data)) {
                	return;
				}

                dataValue = 0;
                // Rejects, in order, strings longer than MaxWidth, strings with any non-digit, and
                // numbers outside MinValue..MaxValue.
                dataLen = data.length();

                /** 粘贴时传入的数据长度大于最大长度， 则认为传入的数据为非法输入*/
                if (dataLen > MaxWidth) {
					return;
				}
                for (int i = 0; i < dataLen; i++) {
                    char ch = data.charAt(i);
                    if (!Character.isDigit
                    (ch)) {
						return;
					}
                }
                try {
                  // With only digits, and no more than MaxWidth of them, parseInt fails only on
                  // int overflow; dataValue then stays 0 and is range-checked as 0.
                  dataValue = Integer.parseInt(data);
                }
                catch (Exception e) {}
                /** 数值限定，判定*/
                if (dataValue > MaxValue || dataValue < MinValue) {
					return;
				}

                // Value is set before the text, so listeners notified afterwards read the new
                // number.
                Value = dataValue;
                setText(data);
                fireValueChanged();
            }
            catch (IOException ex) { }
            catch (UnsupportedFlavorException ex1) { }
        }
    }

    /**
     * 剪贴功能
     */
    public void cut() {

               // Copies the trimmed selection to the system clipboard, removes it from the text,
               // then derives Value from what remains.
               String string;
               Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
               // 没有选中文本时为 null
               String selected = getSelectedText();
               // The selection is read here, before clearSelection deletes it.
               String selString = selected == null ? "" : selected.trim();
               // 粘贴板还没有被创建
               if (clipboard == null) {
				   return;
			   }
               // 一旦清除成功则更改数据
               if (clearSelection() == -1) {
				   return;
			   }
               // Reached only when clearSelection actually removed text, so nothing is copied when
               // there was no selection.
               StringSelection temp = new StringSelection(selString);
               clipboard.setContents(temp, temp);
               string = getText().trim();
               // An emptied field gives Value 0, where paraseValue would use MinValue; unparsable
               // text leaves Value unchanged.
               if (string == null || "".equals(string)) {
                 Value = 0;
               }else {
                 try {
                   Value = Integer.parseInt(string);
                 }
                 catch (Exception e) {
                 }
                }
                fireValueChanged();
    }

    /**
     * 当前的组件获得焦点时，检查内容
     *
     * @param event FocusEvent
     */
    public void RTimeField_focusGain(FocusEvent event) {
        // Selecting everything on focus gain lets the next typed digit replace the whole number.
        if (GaindFocusSelAll && event.getID() == FocusEvent.FOCUS_GAINED) {
            this.selectAll();
        }
    }

    /**
     * 当前的组件失去焦点时，检查内容
     *
     * @param event FocusEvent
     */
    public void RTimeField_focusLost(FocusEvent event) {
        // With LimitValue off, the field is left as typed. Otherwise, on focus loss, empty text
        // becomes 0, a Value outside MinValue..MaxValue is clamped to the nearer bound, and a
        // one-digit Value is re-padded; every case writes through setOwerText.
        if (!LimitValue) {
            return;
        }
        if (event.getID() == FocusEvent.FOCUS_LOST) {
            /** 值为空时，默认为0处理*/
            if (this.isTextEmpty()) {
                Value = 0;
                setOwerText(Value);
                return;
            }
            /** 值超过最大值，则以最大值处理*/
            if (Value > MaxValue) {
                Value = MaxValue;
                setOwerText(Value);
                return;
            }
            /** 值小于最小值，则以最小值处理*/
            if (Value < MinValue) {
                Value = MinValue;
                setOwerText(Value);
                return;
            }
            /** 值只有一位，给值补0,默认的是加0*/
            if (Value >= 0 && Value < 10) {
               // With MayAddZero on, an entered 7 is shown here as "07"; in-range values of two or
               // more digits are left alone.
               setOwerText(Value);
               return;
            }
            return;
        }
    }

    /**
     *
     * @param l KeyBoardListener
     */
    public void addKeyBoardListener(KeyBoardListener l) {
        listenerList.add(KeyBoardListener.class, l);
    }

    /**
     *
     * @param l KeyBoardListener
     */
    public void removeKeyBoardListener(KeyBoardListener l) {
        listenerList.remove(KeyBoardListener.class, l);
    }

    /**
     * fireKeyBoardRespond
     *
     */
    protected void fireKeyBoardRespond(KeyEvent e) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Walks the pairs from the last registered to the first, so later-added
            // KeyBoardListeners are told first.
            if (listeners[i] == KeyBoardListener.class) {
                // A null event stops the walk before any listener is called.
                if (e == null) {
					return;
				}
                ( (KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
            }
        }
    }

    /**
     * 焦点变化监听
     */
    class SymFocus
        extends FocusAdapter {
        public SymFocus() {
            super();
        }

        public void focusGained(FocusEvent event) {
            // Only focus changes of this field itself are forwarded, matched by event source.
            Object object = event.getSource();
            //当前的组件获得焦点
            if (object == RTimeFieldNumber.this) {
                RTimeField_focusGain(event);
            }
        }

        public void focusLost(FocusEvent event) {
            Object object = event.getSource();
            // 当前的组件失去焦点
            if (object == RTimeFieldNumber.this) {
                RTimeField_focusLost(event);
            }
        }
    }

    /**
     *
     * @param l ValueChangeListener
     */
    public void addValueChangeListener(ValueChangeListener l) {
        listenerList.add(ValueChangeListener.class, l);
    }

    /**
     *
     * @param l ValueChangeListener
     */
    public void removeValueChangeListener(ValueChangeListener l) {
        listenerList.remove(ValueChangeListener.class, l);
    }

    /**
     * fireValueChanged
     *
     */
    protected void fireValueChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Same last-to-first walk as fireKeyBoardRespond.
            if (listeners[i] == ValueChangeListener.class) {
                // Lazily create the event:
                if (valueChangeEvent == null) {
                    // One event object is created on the first notification and reused for every
                    // later one; it carries only this field as source, so listeners read the new
                    // number through getValue.
                    valueChangeEvent = new ValueChangeEvent(this);
                }
                ( (ValueChangeListener) listeners[i + 1]).ValueChanged(
                        valueChangeEvent);
            }
        }
    }

 }
