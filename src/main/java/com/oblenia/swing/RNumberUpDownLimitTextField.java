/*
 * A text field holding an int value that is clamped to the range [min, max]. Up and Down step the
 * value by Increament, Page Up and Page Down step it by PageIncreament, and Ctrl+End or Ctrl+Home
 * jump to min or max. Other accepted keys reach the field and are then reparsed. Clamping happens
 * on focus lost, after every step, and after each edit when IsOftenDetect is set. IsControlPressed
 * is tracked from the Control key's own press and release events, and the Ctrl shortcuts rely on
 * it.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceFocus;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class RNumberUpDownLimitTextField extends JTextField implements
		InterfaceFocus {
	private int value = 0;
	private int max = 999999;
	private int min = 100;
	private int PageIncreament = 10;// 一页增量(增量/次)

	private int Increament = 1;// 增量/次
	private boolean IsOftenDetect = false;// 是否经常监测
	BorderLayout borderLayout1 = new BorderLayout();
	private boolean IsControlPressed = false;
	private boolean isPressed = false;// 有按键按下

	public RNumberUpDownLimitTextField() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * When value is outside the range, it is clamped, the text is rewritten and selected, and
	 * need_setText is ignored. For example, with max 999999, a value of 999995 plus a page step of
	 * 10 becomes 999999.
	 */
	private void adjustValue(boolean need_setText) {

		boolean flag = true;

		if (value > max) {
			value = max;
			this.setText("" + value);
			this.selectAll();
			flag = false;
		}
		if (value < min) {
			value = min;
			this.setText("" + value);
			this.selectAll();
			flag = false;
		}
		if (need_setText && flag) {
			this.setText("" + value);
		}
	}

	public int getIncreament() {
		return Increament;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public int getPageIncreament() {
		return PageIncreament;
	}

	public int getValue() {
		return value;
	}

	public boolean isIsOftenDetect() {
		return IsOftenDetect;
	}

	private boolean IsNumber(KeyEvent e) {
		String string = "0123456789";
		char ch = e.getKeyChar();
		if (string.indexOf("" + ch) == -1) {
			return false;
		}
		return true;
	}

	private boolean IsSpecialKey(KeyEvent e) {
		switch (e.getKeyCode()) {

		// There is no break, so Control also falls through and sets isPressed like the keys listed
		// below it.
		case KeyEvent.VK_CONTROL:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				IsControlPressed = true;
			}
			if (e.getID() == KeyEvent.KEY_RELEASED) {
				IsControlPressed = false;
			}
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_END:
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_CAPS_LOCK:
		case KeyEvent.VK_PAUSE:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
		case KeyEvent.VK_DELETE:
		case KeyEvent.VK_SHIFT:
		case KeyEvent.VK_ALT:
		case KeyEvent.VK_NUM_LOCK:
		case KeyEvent.VK_SCROLL_LOCK:
		case KeyEvent.VK_PRINTSCREEN:
		case KeyEvent.VK_INSERT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_F1:
		case KeyEvent.VK_F2:
		case KeyEvent.VK_F3:
		case KeyEvent.VK_F4:
		case KeyEvent.VK_F5:
		case KeyEvent.VK_F6:
		case KeyEvent.VK_F7:
		case KeyEvent.VK_F8:
		case KeyEvent.VK_F9:
		case KeyEvent.VK_F10:
		case KeyEvent.VK_F11:
		case KeyEvent.VK_F12:

		case KeyEvent.VK_TAB:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				isPressed = true;
			}
			if (e.getID() == KeyEvent.KEY_RELEASED) {
				isPressed = false;
			}
			return true;
		}
		return false;
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
	}

	public boolean notifyFocusEvent(int eventType) {
		if (eventType == FocusEvent.FOCUS_LOST) {
			adjustValue(false);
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

		// Removes leading zeros down to a lone "0". Empty text becomes min (100 by default), and
		// text that cannot be parsed as an int keeps the previous value and has it written back.
		while ((string.indexOf("0") == 0) && (!(string.equals("0")))) {
			string = string.substring(1);
			delete_0 = true;
		}
		if (string.equals("")) {
			string = "" + min;
		}

		try {

			value = Integer.parseInt(string);

		} catch (Exception e) {
			delete_0 = true;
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
		switch (e.getKeyCode()) {

		case KeyEvent.VK_END:
			// Without Control this case falls into VK_HOME. That check needs the same conditions,
			// so it is false and the code breaks out to the general filtering.
			if (e.getID() == KeyEvent.KEY_PRESSED && IsControlPressed) {
				value = min;
				adjustValue(true);
				// Returning here without calling super means the field's own End or Home handling
				// does not run for this shortcut.
				return;
			}
		case KeyEvent.VK_HOME:
			if (e.getID() == KeyEvent.KEY_PRESSED && IsControlPressed) {
				value = max;
				adjustValue(true);
				return;
			}
			break;

		case KeyEvent.VK_PAGE_UP:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				value += PageIncreament;
				adjustValue(true);
			}
			// The step is applied only on KEY_PRESSED, but every Page, Up and Down event is still
			// handed to the field.
			super.processKeyEvent(e);
			return;		
						
		case KeyEvent.VK_PAGE_DOWN:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				value -= PageIncreament;
				adjustValue(true);
			}
			super.processKeyEvent(e);
			return;			  
				
		
		case KeyEvent.VK_UP:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				value += Increament;
				adjustValue(true);
			}
			super.processKeyEvent(e);
			return;

		case KeyEvent.VK_DOWN:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				value -= Increament;
				adjustValue(true);
			}
			super.processKeyEvent(e);
			return;

		}

		if (IsSpecialKey(e)) {
			super.processKeyEvent(e);
			parseNumber();
			// With IsOftenDetect off, a typed value such as 5 below min 100 is kept until focus is
			// lost.
			if (IsOftenDetect) {
				adjustValue(false);
			}
		} else if (IsNumber(e) || isPressed) {
			super.processKeyEvent(e);
			parseNumber();
			if (IsOftenDetect) {
				adjustValue(false);
			}
		}

	}

	public void setIncreament(int Increament) {
		this.Increament = Increament;
	}

	public void setIsOftenDetect(boolean IsOftenDetect) {
		this.IsOftenDetect = IsOftenDetect;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * Setting min also overwrites the current value with it. setMax leaves the value alone until
	 * the next clamp.
	 */
	public void setMin(int min) {
		this.min = min;
		this.setValue(this.min);
	}

	public void setPageIncreament(int PageIncreament) {
		this.PageIncreament = PageIncreament;
	}

	public void setValue(int value) {
		this.value = value;
		this.setText("" + this.value);
	}

}
