/*
 * Swing text field holding a bounded integer that the user edits with digits or steps with keys,
 * reporting text changes to ValueChangeListeners. Typed digits reach replaceSelection through the
 * text component, which keeps the number within maximum and strips leading zeros, while
 * ownProcessKeyEvent handles stepping, Ctrl+Home/End, Delete and Backspace. The public setText
 * does nothing, so the text changes only through super.setText inside this class, mostly via
 * ownSetText, which fires only when the text differs. getValue reads the text back, clamped into
 * minimum..maximum.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class RNumberField extends JTextField {

	class SymFocus extends FocusAdapter
	{
		public void focusGained(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == RNumberField.this)
				RNumberField_focusGained(event);
		}

		public void focusLost(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == RNumberField.this)
				RNumberField_focusLost(event);
		}
	}

	/**
	 * Holds class/listener pairs, hence the step of two in fireValueChanged.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	protected transient ValueChangeEvent valueChangeEvent = null;
	private boolean needClear = false;
	protected int minimum = 0;
	protected int maximum = 100;
	protected int increment = 1;

	public RNumberField() {
		super();
		setLayout(null);
		setSize(84, 19);

		SymFocus lsymFocus = new SymFocus();
		this.addFocusListener(lsymFocus);

		initialize();
	}

	public void addValueChangeListener(ValueChangeListener l) {
		listenerList.add(ValueChangeListener.class, l);
	}

	/**
	 * Deletes the character left of the caret via ownSetText, so listeners hear of it, and moves
	 * the caret back one; at position 0 nothing changes.
	 */
	private void backspace()
	{
		int pos = getCaretPosition();
		if (pos <= 0)
			return;

		StringBuffer data = new StringBuffer(super.getText());
		int len = data.length();
		try {
			data.deleteCharAt(pos - 1);
			data.setLength(len - 1);
			this.ownSetText(data.toString());
			super.setCaretPosition(pos - 1);
		} catch (Exception E) {

		}
	}

	/**
	 * Removes the selected text with super.setText, firing nothing, and returns whether any text
	 * went. Example: "12345" with selection 1..3 becomes "145", caret 1.
	 */
	private boolean clearSelection() {
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();

		StringBuffer data = new StringBuffer(getText());
		int selLen = selEnd - selStart;
		if (selLen > 0) {
			String s = data.toString();
			int oldlen = data.length();
			data.insert(0, s.substring(0, selStart) + s.substring(selEnd));
			data.setLength(oldlen - selLen);

			super.setText(data.toString());
			if (selStart > data.length())
				super.setCaretPosition(data.length());
			else
				super.setCaretPosition(selStart);
			return true;
		}
		return false;
	}

	public void copy() {
	}

	public void cut() {
	}

	/**
	 * Deletes the character right of the caret; at the end of the text nothing changes.
	 */
	private void delete()
	{
		StringBuffer data = new StringBuffer(super.getText());

		int pos = getCaretPosition();
		if (pos >= data.length())
			return;

		int len = data.length();
		try {
			data.deleteCharAt(pos);
			data.setLength(len - 1);
			this.ownSetText(data.toString());
			super.setCaretPosition(pos);
		} catch (Exception E) {

		}
	}

	protected void fireValueChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = this.listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangeListener.class) {
				if (valueChangeEvent == null)
					valueChangeEvent = new ValueChangeEvent(this);
				((ValueChangeListener) listeners[i + 1])
				.ValueChanged(valueChangeEvent);
			}
		}
	}

	public int getIncrement() {
		return this.increment;
	}

	public int getMaximum() {
		return this.maximum;
	}

	public int getMinimum() {
		return this.minimum;
	}

	/**
	 * Unparsable or empty text counts as minimum; "250" with maximum 100 reads as 100.
	 */
	public int getValue() {
		int value = 0;

		String text = this.getText();
		try {
			value = Integer.parseInt(text);
		} catch (Exception E) {
			value = minimum;
		}

		if (value < minimum)
			value = minimum;
		if (value > maximum)
			value = maximum;

		return value;
	}

	private void initialize() {
		minimum = 0;
		maximum = 100;
		increment = 1;
	}

	/**
	 * Digits and action keys skip the first pass to the text component in
	 * processComponentKeyEvent.
	 */
	public boolean isHandledKey(KeyEvent e)
	{
		char ch = e.getKeyChar();
		try {
			if (Character.isDigit(ch) || e.isActionKey())
				return true;
			else
				return false;
		} catch (Exception E) {
			return false;
		}
	}

	/**
	 * True means the key was handled here and is not forwarded; a disabled or read-only field
	 * swallows every key.
	 */
	private boolean ownProcessKeyEvent(KeyEvent e)
	{
		if (!this.isEnabled() || !this.isEditable())
		{
			e.consume();
			return true;
		}

		int code = e.getKeyCode();
		int value = this.getValue();
		int pos = this.getCaretPosition();

		switch (code) {
		// Stepping wraps around: in range 0..100 with increment 1, 100 up becomes 0 and 0 down
		// becomes 100.
		case KeyEvent.VK_UP:
		case KeyEvent.VK_ADD:
		case KeyEvent.VK_EQUALS:
			value += increment;
			if (value > maximum)
				value = minimum;
			break;

		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_SUBTRACT:
		case KeyEvent.VK_MINUS:
			value -= increment;
			if (value < minimum)
				value = maximum;
			break;

		// Only Ctrl+Home, without Shift or Alt, jumps to minimum; other Home presses return false
		// so the text component moves the caret.
		case KeyEvent.VK_HOME:
			if (e.isControlDown() && !e.isShiftDown() && !e.isAltDown())
				value = minimum;
			else
				return false;
			break;
		case KeyEvent.VK_END:
			if (e.isControlDown() && !e.isShiftDown() && !e.isAltDown())
				value = maximum;
			else
				return false;
			break;
		case KeyEvent.VK_PAGE_UP:
			value += increment;
			if (value > maximum)
				value = minimum;
			break;

		case KeyEvent.VK_PAGE_DOWN:
			value -= increment;
			if (value < minimum)
				value = maximum;
			break;
		case KeyEvent.VK_DELETE:
			e.consume(); // deleted here: the text component must not delete again
			if (clearSelection()) {
				fireValueChanged();
				return true;
			}
			delete();
			return true;
		case KeyEvent.VK_BACK_SPACE:
			e.consume();
			if (clearSelection()) {
				fireValueChanged();
				return true;
			}
			backspace();
			return true;
		default:
			return false;
		}

		//注意这一句
		e.consume();

		// The caret stays put but is capped at the new length: caret 3 in "100" stepping down to
		// "99" lands at 2.
		String buff = value + "";
		this.ownSetText(buff);
		if (pos > buff.length())
			pos = buff.length();

		super.setCaretPosition(pos);
		return true;
	}

	private boolean ownSetText(String text)
	{
		String old = this.getText();

		super.setText(text);

		if ((text != null && !text.equals(old)) || (old != null && !old.equals(text)))
		{
			this.fireValueChanged();
			return true;
		}
		return false;
	}

	public void paste() {
	}

	protected void processComponentKeyEvent(KeyEvent e) {
		switch (e.getID()) {
		case KeyEvent.KEY_PRESSED:
		case KeyEvent.KEY_TYPED:
			if (!isHandledKey(e))
				super.processComponentKeyEvent(e);

			boolean result = ownProcessKeyEvent(e);
			if (result)
				return;

			super.processComponentKeyEvent(e);
			break;
		case KeyEvent.KEY_RELEASED:// consumed events are not passed on
			if(e.isConsumed()) {
				return;
			}else {
				super.processComponentKeyEvent(e);
			}
			break;
		default:
			break;
		}
	}

	public void removeValueChangeListener(ValueChangeListener l) {
		listenerList.remove(ValueChangeListener.class, l);
	}

	/**
	 * Inserts the digits of content at the caret until the first non-digit; a number above maximum
	 * restarts from the digit just typed. With maximum 100, text "12", caret 2, typing 5 gives
	 * "125", so the text becomes "5", caret 1.
	 */
	public void replaceSelection(String content)
	{
		boolean fire = false;
		if (!this.isEnabled() || !this.isEditable())
			return;

		if (content == null || content.equals(""))
			return;

		fire = clearSelection();

		int pos = super.getCaretPosition();
		StringBuffer data = new StringBuffer(this.getText());

		if (needClear)
		{
			data.delete(0, data.length());
			data.setLength(0);
			needClear = false;
		}

		for (int i = 0; i < content.length(); i++) {
			char ch = content.charAt(i);

			if (!Character.isDigit(ch))
				break;
			data.insert(pos, ch);
			pos++;

			int value;
			try {
				value = (int) Long.parseLong(ch + "");
				// A single digit above maximum cannot start a valid number, so the insert stops.
				if (value > maximum)
					return;

				value = (int) Long.parseLong(data.toString());
				if (value > maximum) {
					data.delete(0, data.length());
					data.setLength(0);
					data.insert(0, ch);
					pos = 1;
				}
			} catch (Exception E) {
				return;
			}
		}

		// 去掉前面多余的零
		int tpos = pos;
		// Keeps the text from its first nonzero digit, or "0" if there is none: "07" with caret 2
		// becomes "7", and the caret is capped to 1 below.
		String tmp = data.toString();
		data.delete(0, 0);
		data.setLength(0);
		data.insert(0, '0');
		pos = 1;
		for (int i = 0; i < tmp.length(); i++)
		{
			if (tmp.charAt(i) > '0') {
				data.replace(0, data.length(), tmp.substring(i));
				pos = tpos;
				break;
			}
		}

		// If the result equals the text left by clearSelection, ownSetText is silent, so the
		// removal is reported here.
		if (!this.ownSetText(data.toString()) && fire)
			fireValueChanged();
		if (pos > super.getText().length())
			super.setCaretPosition(super.getText().length());
		else
			super.setCaretPosition(pos);
	}

	void RNumberField_focusGained(FocusEvent event) {
	}

	/**
	 * Unparsable text becomes 0 and is then raised to minimum: empty text with minimum 5 becomes
	 * "5".
	 */
	public void RNumberField_focusLost(FocusEvent event) {
		String data = getText();
		int value;
		try {
			value = Integer.parseInt(data);
		} catch (Exception E) {
			value = 0;
		}

		if (value < minimum)
			value = minimum;
		data = value + "";

		this.ownSetText(data);
	}

	public void setIncrement(int increment) {
		if (increment <= 0)
			return;

		this.increment = increment;
	}

	/**
	 * Reads the value under the old bounds; a negative maximum is ignored, one below minimum is
	 * raised to it, and an old value of 80 under a new maximum of 50 is rewritten as 50.
	 */
	public void setMaximum(int maximum) {
		int value = getValue();

		if (maximum < 0)
			return;

		if (maximum < minimum)
			maximum = minimum;
		this.maximum = maximum;

		if (value > maximum)
			setValue(maximum);
	}

	/**
	 * A minimum above maximum first lifts maximum to the same number, keeping minimum <= maximum.
	 */
	public void setMinimum(int minimum) {
		int value = getValue();

		if (minimum > maximum)
			setMaximum(minimum);
		this.minimum = minimum;

		if (value < minimum)
			setValue(minimum);
	}

	public void setSelectionEnd(int x) {
	}

	public void setSelectionStart(int x) {
	}

	public void setText(String text) {
	}

	/**
	 * A negative value, or one equal to the clamped current value while text exists, never changes
	 * the range; only an equal value rewrites the text, so "250" under maximum 100 becomes "100"
	 * on setValue(100). Otherwise the range widens to include the value.
	 */
	public void setValue(int value)
	{
		String txt = super.getText();
		if (value < 0 || (txt != null && txt.length() > 0 && this.getValue() == value))
		{
			if (this.getValue() == value)
				this.ownSetText(value + "");
			return;
		}
		if (value < minimum)
			this.setMinimum(value);
		if (value > maximum)
			this.setMaximum(value);

		this.ownSetText(value + "");
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setLocationRelativeTo(null);
		f.setSize(500, 500);

		RNumberField nf = new RNumberField();
		f.setLayout(new BorderLayout());
		f.add(nf, BorderLayout.NORTH);

		JButton btn = new JButton("OK");
		btn.setMnemonic('O');
		f.add(new JTextField(), BorderLayout.WEST);
		f.add(btn, BorderLayout.SOUTH);
		f.setVisible(true);
	}
}
