/*
 * A text field that lets through only digits and a few editing keys, and keeps a long value parsed
 * from its text after each accepted key event. When parsing fails or the text is too long, the
 * text is put back to the last good value. When the field loses focus the text is rewritten from
 * the value, and when it gains focus all text is selected.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceFocus;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class RNumberTextField extends JTextField implements InterfaceFocus {
    private long value = 0;
    private int NumberWidth = 100;
    private boolean LimitWidth = false;
    BorderLayout borderLayout1 = new BorderLayout();

    public RNumberTextField() {
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public int getNumberWidth() {
	return NumberWidth;
    }

    public long getValue() {
	return value;
    }

    /**
     * Shift counts as a modifier too, so any event with Shift, Alt, Control or an action key goes
     * through processKeyEvent without filtering or parsing.
     */
    private boolean isControlKey(KeyEvent e) {
	boolean isControl = false;
	if ((e.isActionKey()) || (e.isAltDown()) || (e.isControlDown())
		|| (e.isShiftDown())) {
	    isControl = true;
	}
	return (isControl);

    }

    public boolean isLimitWidth() {
	return LimitWidth;
    }

    private boolean IsNumber(KeyEvent e) {
	String string = "0123456789";
	char ch = e.getKeyChar();
	if (string.indexOf("" + ch) == -1) {
	    return false;
	}
	return true;
    }

    private boolean IsControlPressed = false;
    private boolean IsNeedType = false;
    private boolean isPressed=false;

    /**
     * isPressed and IsNeedType stay true from the KEY_PRESSED to the KEY_RELEASED of Enter,
     * Delete, Backspace, Escape or Control. During that time, events whose key code is
     * VK_UNDEFINED (such as KEY_TYPED) are also counted as special.
     */
    private boolean IsSpecialKey(KeyEvent e) {
	switch (e.getKeyCode()) {
	    case KeyEvent.VK_ENTER:
	    case KeyEvent.VK_DELETE:
	    case KeyEvent.VK_BACK_SPACE:
	    case KeyEvent.VK_ESCAPE:
		if (e.getID() == KeyEvent.KEY_PRESSED) {
		    IsNeedType = true;
		    isPressed=true;
		}
		if (e.getID() == KeyEvent.KEY_RELEASED) {
		    IsNeedType = false;
		    isPressed=false;
		}
		return true;
	    case KeyEvent.VK_CONTROL:

		if (e.getID() == KeyEvent.KEY_PRESSED) {
		    IsControlPressed = true;
		}
		if (e.getID() == KeyEvent.KEY_RELEASED) {
		    IsControlPressed = false;
		}
		if (e.getID() == KeyEvent.KEY_PRESSED) {
		    IsNeedType = true;
		    isPressed=true;
		}
		if (e.getID() == KeyEvent.KEY_RELEASED) {
		    IsNeedType = false;
		    isPressed=false;
		}
		return true;
            case KeyEvent.VK_UNDEFINED:
		if (IsNeedType) {
		    return true;
		}
	}

	return (false);
    }

    private void jbInit() throws Exception {
	this.setLayout(borderLayout1);
    }

    public boolean notifyFocusEvent(int eventType) {
	if (eventType == FocusEvent.FOCUS_LOST) {
	    this.setText("" + value);
	}
	if (eventType == FocusEvent.FOCUS_GAINED) {
	    this.selectAll();
	}
	return true;
    }

    private void parseNumber() {
	boolean delete_0 = false;

	String string = getText();

	string = string.trim();

	// Removes leading zeros but keeps a lone "0". For example, "007" becomes "7" and "00" becomes
	// "0", and in both cases the text is rewritten.
	while ((string.indexOf("0") == 0)
		&& (!(string.equals("0")))
		) {
	    string = string.substring(1);
	    delete_0 = true;
	}
	if (string.equals("")) {
	    string = "0";
	}

	// With LimitWidth on and NumberWidth 3, the text "1234" keeps the old value and puts its text
	// back. Text beyond the long range fails to parse and is handled the same way.
	if ((string.length() > NumberWidth) && (LimitWidth)) {
	    delete_0 = true;

	} else {
	    try {
		value = Long.parseLong(string);
	    } catch (Exception e) {
		delete_0 = true;
	    }
	}

	if (delete_0) {
	    this.setText("" + value);

	}
    }

    protected void processFocusEvent(FocusEvent e) {
	super.processFocusEvent(e);
	notifyFocusEvent(e.getID());
    }

    protected void processKeyEvent(KeyEvent e) {

	if (isControlKey(e)) {
	    super.processKeyEvent(e);
	    return;
        }
	// Key events that match none of the branches never reach super, so they are neither inserted
	// nor seen by the field's key listeners.
	if (IsSpecialKey(e)) {

	    super.processKeyEvent(e);
	    parseNumber();

	} else if (IsNumber(e) ||  isPressed) {
	    super.processKeyEvent(e);
	    parseNumber();
	}

    }

    public void setLimitWidth(boolean LimitWidth) {
	this.LimitWidth = LimitWidth;
    }

    public void setNumberWidth(int NumberWidth) {
	this.NumberWidth = NumberWidth;
    }

    public void setValue(long value) {
	this.value = value;
	this.setText("" + this.value);
    }

}
