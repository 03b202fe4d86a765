/*
 * Text field holding a long value that filters keys down to digits, can cap the number of
 * characters and, when value limiting is on, clamps the value into MinValue..MaxValue on focus
 * loss. After each accepted edit the text is parsed into Value and listeners are told through
 * fireValueChangedEvent; setValue sets Value and the oldValue baseline without notifying. With
 * onlyCheckEqualOrNot, listeners hear only when Value moves between equal and unequal to that
 * baseline. No notification is sent until a listener has been added, because that is when the
 * shared event is created; the public setText does nothing.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceFocus;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 *
 * <p>
 * Title: RNumberLimitTextField
 * </p>
 * <p>
 * Description: 限定宽度最大值最小的文本输入框
 * </p>
 *
 */
public class RNumberLimitTextField extends JTextField implements
InterfaceFocus {

	/**
	 * MaxWidth counts characters and applies only while LimitWidth is set; the value bounds apply
	 * only while LimitValue is set.
	 */
	private long MaxValue = 255;
	private long MinValue = 0;
	private long MaxWidth = 3;
	private boolean LimitWidth = false;
	private boolean LimitValue = false;
	private boolean MayEdit = true;
	private long Value = 0;// currentValue

	/**
	 * Baseline set by setValue and compared against Value in fireValueChangedEvent.
	 */
	private long oldValue = 0;

	private boolean onlyCheckEqualOrNot = false;
	/**
	 * Last reported state in onlyCheckEqualOrNot mode: true once a not-equal event has gone out.
	 */
	private boolean valueChanged = false;

	protected EventListenerList listenerList = new EventListenerList();
	protected transient ValueChangeEvent valueChangeEvent = null;

	public RNumberLimitTextField() {
		super();

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		put_components();
	}

	public void addValueChangeListener(ValueChangeListener l) {
		if (valueChangeEvent == null)
			valueChangeEvent = new ValueChangeEvent(this);
		listenerList.add(ValueChangeListener.class, l);
	}

	protected void fireValueChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = this.listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangeListener.class)
				((ValueChangeListener) listeners[i + 1])
				.ValueChanged(valueChangeEvent);
		}
	}

	private void fireValueChangedEvent() {
		// Example with baseline 5: Value 6 fires NOT_EQUAL, Value 7 then fires nothing, and Value
		// 5 fires EQUAL.
		if (onlyCheckEqualOrNot) {
			boolean isEquals = oldValue == Value;

			// notify only when the changed/unchanged state flips
			if (!isEquals ^ valueChanged) {
				valueChanged = !isEquals;
				if (valueChangeEvent != null) {
					valueChangeEvent.setChangedID(valueChanged ? ValueChangeEvent.ID_VALUD_NOT_EQUAL : ValueChangeEvent.ID_VALUD_EQUAL);
					fireValueChanged();
				}
			}
		} else
			if (valueChangeEvent != null)
				fireValueChanged();
	}

	public long getMaxValue() {
		return MaxValue;
	}

	public long getMaxWidth() {
		return MaxWidth;
	}

	public long getMinValue() {
		return MinValue;
	}

	public long getValue() {
		return Value;
	}

	private boolean isControlKey(KeyEvent e) {
		if (e.isActionKey() || e.isAltDown() || e.isControlDown())
			return true;
		return false;
	}

	public boolean isLimitValue() {
		return LimitValue;
	}

	public boolean isLimitWidth() {
		return LimitWidth;
	}

	public boolean isMayEdit() {
		return MayEdit;
	}

	/**
	 * @return Returns the onlyCheckEqualOrNot.
	 */
	public boolean isOnlyCheckEqualOrNot() {
		return onlyCheckEqualOrNot;
	}

	private void jbInit() throws Exception {
	}

	public boolean notifyFocusEvent(int eventType)
	{
		// Without value limiting, focus changes do nothing here, not even select-all.
		if (!LimitValue)
			return true;
		if (eventType == FocusEvent.FOCUS_LOST)
		{
			// Out-of-range values are clamped, written back and reported, returning false; an
			// in-range value is only rewritten in canonical form, e.g. "007" as "7".
			if (Value > MaxValue) {
				Value = MaxValue;
				super.setText(Value + "");
				fireValueChangedEvent();
				return false;
			} else if (Value < MinValue) {
				Value = MinValue;
				super.setText(Value + "");
				fireValueChangedEvent();
				return false;
			} else {
				super.setText(Value + "");
			}
		}
		if (eventType == FocusEvent.FOCUS_GAINED)
			super.selectAll();
		return true;
	}

	private void paraseValue(String string)
	{
		// Unparsable text, such as empty after deleting every digit, becomes MinValue; listeners
		// are notified either way.
		try {
			Value = Long.parseLong(string);
		} catch (Exception e) {
			Value = MinValue;
		}
		fireValueChangedEvent();
	}

	public void paste() {
	}

	protected void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		notifyFocusEvent(e.getID());
	}

	protected void processKeyEvent(KeyEvent e)
	{
		// Action keys and Alt or Ctrl combinations pass through unfiltered.
		if (isControlKey(e))
		{
			super.processKeyEvent(e);
			return;
		}

		int id = e.getID();
		int key = e.getKeyCode();
		char ch = e.getKeyChar();

		String string;
		switch (key)
		{
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_DELETE:
			{
				// When editing is off the key is dropped; otherwise the text component deletes
				// first and the result is parsed.
				if (!MayEdit)
					return;

				super.processKeyEvent(e);
				paraseValue(super.getText());
				return;
			}
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			{
				super.processKeyEvent(e);
				return;
			}
			default:
			{
				if (!MayEdit)
					return;

				// Typed backspace characters are forwarded without reparsing; Backspace key
				// presses are handled above.
				if (id == KeyEvent.KEY_TYPED)
					if (ch == '\b') {
						super.processKeyEvent(e);
						return;
					}
				// Shifted keys are dropped, as are all keys once the text has MaxWidth characters
				// and nothing is selected: with MaxWidth 3, "255" takes no more digits unless part
				// of it is selected.
				if (e.isShiftDown())
					break;

				string = super.getText();
				if (LimitWidth && string.length() >= MaxWidth)
					if (getSelectionStart() == getSelectionEnd())
						return;

				// Typed digits are the only input in this branch that changes the text; pressed
				// digit keys are forwarded as well, and every other key is dropped.
				if (id == KeyEvent.KEY_TYPED
						&& (ch >= '0' && ch <= '9'))
				{
					super.processKeyEvent(e);
					string = super.getText();
					paraseValue(string);
					return;
				}

				if (key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9
						|| key >= KeyEvent.VK_NUMPAD0
						&& key <= KeyEvent.VK_NUMPAD9)
				{
					super.processKeyEvent(e);
					return;
				}

				break;
			}
		}
	}

	private void put_components() {
		super.setText(MinValue + "");
	}

	public void removeValueChangeListener(ValueChangeListener l) {
		listenerList.remove(ValueChangeListener.class, l);
	}

	public void replaceSelection(String content)
	{
		if (!this.isEditable() || !this.isEnabled())
			return;

		super.replaceSelection(content);
	}

	public void setLimitValue(boolean LimitValue) {
		this.LimitValue = LimitValue;
	}

	public void setLimitWidth(boolean LimitWidth) {
		this.LimitWidth = LimitWidth;
	}

	public void setMaxValue(long MaxValue) {
		this.MaxValue = MaxValue;
	}

	public void setMaxWidth(long MaxWidth) {
		this.MaxWidth = MaxWidth;
	}

	public void setMayEdit(boolean MayEdit) {
		this.MayEdit = MayEdit;
	}

	public void setMinValue(long MinValue) {
		this.MinValue = MinValue;
	}

	/**
	 * @param onlyCheckEqualOrNot
	 *            The onlyCheckEqualOrNot to set.
	 */
	public void setOnlyCheckEqualOrNot(boolean onlyCheckEqualOrNot) {
		this.onlyCheckEqualOrNot = onlyCheckEqualOrNot;
	}

	public void setText(String text) {
	}

	public void setValue(long Value) {
		this.Value = Value;
		oldValue = Value;
		super.setText(Value + "");
	}
}
