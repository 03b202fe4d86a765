/*
 * A Swing text field that filters typed, pasted and cut input under one of two modes: a numeric
 * range [minimumNum, maximumNum] or a maximum length. Optional exclude and include character sets
 * and a letter-case rule apply on top of either mode. Keystrokes pass through
 * processComponentKeyEvent into processKey. Clipboard and inserted text go through paste or
 * replaceSelection. On focus loss, notifyFocusEvent clamps range-mode text to the bounds. Edits
 * end in fireValueChangedEvent, which notifies ValueChangeListeners either on each change or, in
 * equality-only mode, only when the text starts or stops matching the text last set through
 * setText. Rejected input can beep and show a hint in a static field shared by all instances,
 * whose messages, look and display time are set through static setters.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceFocus;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Input rules live in instance fields. Hint messages and the hint field are static, so a static
 * setter changes hints for every RTextField at once.
 */
public class RTextField extends JTextField implements InterfaceFocus {
	/**
	 * Passes focus gains and losses to the handlers below only when the event's source is this
	 * field itself.
	 */
	class SymFocus extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			Object object = e.getSource();
			if (object == RTextField.this)
			{
				RTextField_focusGained(e);
			}

		}

		public void focusLost(FocusEvent event) {
			Object object = event.getSource();
			if (object == RTextField.this)
			{
				RTextField_focusLost(event);
			}

		}

	}

	//非编辑状态下用于显示映射文字的编辑框及映射表
	private JTextField tfMapShow = new JTextField();
	/**
	 * Maps exact raw text to a substitute label. paint draws the label through tfMapShow whenever
	 * the field is disabled, read-only or unfocused and its whole text is a key here.
	 */
	private HashMap<String, String> showMap = new HashMap<String, String>();
	//设置从屏幕弹出所有描述对象以后，在屏幕上停留的时间
	protected static int toolTip_showTime = 2000;

	//使全局静态变量同步的同步锁
	protected static Object toolTip_lock = new Object();
	//输入提示对象框
	protected static JTextField toolTip_tf = new JTextField();
	//输入长度超出长度限制时，提示的文字
	protected static String toolTip_length = null;
	//输入内容是非数字时，提示的文字
	protected static String toolTip_digit = null;
	//判断通过输入时不复合有效的数字范围 [min, max]
	protected static String toolTip_range = null;
	//输入时包含非法字符时，提示的文字
	protected static String toolTip_excludeChars = null;

	//只能输入合法字符时的提示文字
	//默认情况下只能输入英文字母和阿拉伯数字，不包括其他的符号
	protected static String  toolTipOnlyIncludeCharsWithNumAndWord = null;
	protected static String  toolTipOnlyIncludeChars = null;
	/**
	 * Has a 2-pixel bottom edge. It is shared by the static hint field and by each format hint
	 * built in showFormatToolTipText.
	 */
	protected static MatteBorder border = new MatteBorder(1, 1, 2, 1, Color.BLACK);

	static {
		// Styles the single shared hint field as opaque, pale yellow, non-editable and
		// non-focusable, so showing it cannot take focus or accept typing.
		toolTip_tf.setBorder(border);
		toolTip_tf.setOpaque(true);
		toolTip_tf.setEditable(false);
		toolTip_tf.setFocusable(false);
		toolTip_tf.setBackground(new Color(255, 255, 225));
		toolTip_tf.setForeground(new Color(25, 25, 25));
	}

	/**
	 * 如果使用工具提示，这里设置工具提示的背景色
	 * @param bg
	 * @return void
	 */
	public static void setToolTipBackground(Color bg) {
		// The static setters lock toolTip_lock because the show methods read the same static
		// messages and hint field under that lock.
		synchronized (toolTip_lock) {
			toolTip_tf.setBackground(bg);
		}
	}

	/**
	 * 如果使用工具提示，这里给工具提示设置边界对象
	 * @param border
	 * @return void
	 */
	public static void setToolTipBorder(Border border) {
		toolTip_tf.setBorder(border);
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置输入非数字的时候的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipDigit(String toolTip) {
		synchronized (toolTip_lock) {
			toolTip_digit = toolTip;
		}
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置非法字符的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipExclude(String toolTip) {
		synchronized (toolTip_lock) {
			toolTip_excludeChars = toolTip;
		}
	}

	/**
	 * 如果使用工具提示，这里设置工具提示的字体
	 * @param font
	 * @return void
	 */
	public static void setToolTipFont(Font font) {
		synchronized (toolTip_lock) {
			if (font != null)
			{
				toolTip_tf.setFont(font);
			}
		}
	}

	/**
	 * 如果使用工具提示，这里设置工具提示的前景色
	 * @param fg
	 * @return void
	 */
	public static void setToolTipForeground(Color fg) {
		synchronized (toolTip_lock) {
			toolTip_tf.setForeground(fg);
		}
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置只能输入合法字符（含字母和数字）的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipInclude(String toolTip) {
		synchronized (toolTip_lock) {
			toolTipOnlyIncludeCharsWithNumAndWord = toolTip;
		}
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置只能输入合法字符（不含字母和数字）的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipOnlyInclude(String toolTip) {
		synchronized (toolTip_lock) {
			toolTipOnlyIncludeChars = toolTip;
		}
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置输入长度超出限制的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipLength(String toolTip) {
		synchronized (toolTip_lock) {
			toolTip_length = toolTip;
		}
	}

	/**
	 * 如果使用弹出提示记录本身，这里给提示记录设置超出范围的时候的提示
	 * @param toolTip
	 * @return void
	 */
	public static void setToolTipRange(String toolTip) {
		synchronized (toolTip_lock) {
			toolTip_range = toolTip;
		}
	}

	/**
	 * 设置从屏幕弹出所有描述对象以后，在屏幕上停留的时间
	 * @param time
	 * @return void
	 */
	public static void setToolTipShowTime(int time) {
		// Read each time a hint is shown, so a change affects later hints in every instance.
		synchronized (toolTip_lock) {
			toolTip_showTime = time;
		}
	}

	/**
	 * formatChar:输入字符可以是0-9,a-z字符
	 * 该变量用于保存格式提示
	 */
	private String toolTip_formatChars = null;

	// 保存事件委托对象
	protected EventListenerList listenerList = new EventListenerList();

	// 保存事件对象
	protected transient ValueChangeEvent valueChangeEvent = null;

	// 当"仅仅检测是否相等"有意义的时候，保存旧一次文本框中的内容
	private String oldText = "";

	//下面这个变量用于标记是否仅仅检测值是否相等，如果真，则判断是否与旧值相等
	private boolean onlyCheckEqualOrNot = false;
	
	//仅检测相等性时，标记当前值是否与旧值不同
	private boolean valueChanged = false;

	//存放非法字符规则集
	private Vector<?> excludeChar;
	//存放合法字符规则集
	private Vector<?> includeChar;

	//是否默认允许英文字母和阿拉伯数字作为缺省规则
	private boolean defaultIncludeNumAndWord = true;

	/** 文本框的类型 */
	/*
	 * 本类定义的文本框，可以接受整型类型，和非整型类型，
	 * 但是为了程序设计的方便，定义后的文本框事先区分为如下两类型：
	 * 受范围约束的INPUT_SPECIFY_RANGE（默认）
	 * 和普通的只是约束长度的文本框INPUT_SPECIFY_LENGTH
	 */
	public static final int INPUT_SPECIFY_LENGTH = 1;
	/**
	 * Default mode. Here typed and pasted characters must be digits, and focus loss clamps the
	 * number. INPUT_SPECIFY_LENGTH instead installs a length-limiting document through
	 * setInputType.
	 */
	public static final int INPUT_SPECIFY_RANGE = 2;

	/** 字母大小写风格 */
	public static final int INPUT_LETTER_CASE_INVALID = -1; //无效值
	/**
	 * processKey converts letters only for these two values. Any other letterCase value, including
	 * the default -1, leaves case as typed.
	 */
	public static final int INPUT_LETTER_UPPER_CASE = 1; //大写字母
	public static final int INPUT_LETTER_LOWER_CASE = 2; //小写字母

	/** 文本框的类型 */
	protected int inputType = INPUT_SPECIFY_RANGE;

	/** 字母的大小写 */
	protected int letterCase = INPUT_LETTER_CASE_INVALID;

	/** 默认输入的数字缺省的取值范围 */
	protected int minimumNum = 0;
	/**
	 * setMaximumNum also derives maxLength from the maximum. So in range mode the digit count of
	 * the maximum doubles as the length cap.
	 */
	protected int maximumNum = Integer.MAX_VALUE;

	/** 默认输入的长度缺省取值范围 */
	protected int maxLength = Integer.MAX_VALUE; //Integer.MAX_VALUE = 2147483647;
	/**是否只能输入数字**/
	protected boolean onlyDigital = true;
	
	//标记最大长度是否按字节计算
	protected boolean bByteUnit = true; 
	/**
	 * RTextField 的构造方法
	 */
	public RTextField() {
		// Losing focus runs notifyFocusEvent. Gaining it may show the format hint.
		SymFocus aSymFocus = new SymFocus();
		this.addFocusListener(aSymFocus);

		// 启用输入法支持
		enableInputMethods(true);
	}

	/**
	 * RTextField 的构造方法
	 * @param onlyCkEqualOrNot
	 */
	public RTextField(boolean onlyCkEqualOrNot) {
		// Chains to the no-argument constructor first so the focus listener is registered, then
		// turns on equality-only notification.
		this();
		this.onlyCheckEqualOrNot = onlyCkEqualOrNot;
	}
	
	/**
	 * addValueChangeListener 方法在编辑框类型是整数的时候有意义
	 */
	public void addValueChangeListener(ValueChangeListener l) {
		// The event is created lazily with the first listener, and one instance is reused for
		// every notification. fireValueChangedEvent checks it for null, so nothing is sent before
		// a listener is added.
		if (valueChangeEvent == null)
		{
			valueChangeEvent = new ValueChangeEvent(this);
		}
		listenerList.add(ValueChangeListener.class, l);
	}

	/**
	 * Removes [selStart, selEnd) in place by prepending the text without the selection, then
	 * truncating to the old length minus the selection length. For "abcdef" with 1..3 it inserts
	 * "adef", giving "adefabcdef", then cuts to 4 characters, "adef". An empty or reversed range
	 * leaves data untouched.
	 */
	private void clearSelection(StringBuffer data, int selStart, int selEnd) {
		int selLen = selEnd - selStart;
		if (selLen > 0) {
			String s = data.toString();
			int oldlen = data.length();
			data.insert(0, s.substring(0, selStart) + s.substring(selEnd));
			data.setLength(oldlen - selLen);
		}
	}

	/**
	 * Puts only the selected substring on the system clipboard as plain text. An empty selection
	 * leaves the clipboard as it was.
	 */
	public void copy() {
		String text = getText();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		if (selStart == selEnd)
		{
			return;
		}
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection ss = new StringSelection(text.substring(selStart, selEnd));
		cb.setContents(ss, ss);
	}

	public void cut() {
		// 得到系统的剪贴板对象
		cut(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * Copies the selection to the clipboard, then removes it. The text is rewritten through
	 * super.setText, so oldText keeps the last value set from code and equality-only mode still
	 * compares against it. A disabled or read-only field, or an empty selection, changes nothing.
	 */
	private void cut(Clipboard clipboard) {
		synchronized (this) {
			String text = getText();
			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();
			if (!isEnabled() || !isEditable() || (selStart == selEnd))
			{
				return;
			}

			// 把文本框中选定的部分内容放在字符串对象中
			StringSelection ss = new StringSelection(text.substring(selStart, selEnd));
			// 把ss的内容放到剪贴板对象
			clipboard.setContents(ss, ss);

			StringBuffer newData = new StringBuffer(text);
			clearSelection(newData, selStart, selEnd);
			int pos = selStart;

			text = newData.toString();
			super.setText(text);
			// The caret goes to where the removed selection started.
			setCaretPosition(pos);

			fireValueChangedEvent();
		}
	}

	/**
	 * EventListenerList keeps class/listener pairs in one flat array. The loop therefore steps by
	 * two and hands the shared event to each ValueChangeListener it finds.
	 */
	protected void fireValueChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangeListener.class) {
				((ValueChangeListener) listeners[i + 1]).ValueChanged(valueChangeEvent);
			}
		}
	}

	/**
	 * In equality-only mode the current text is compared with oldText, and listeners hear only
	 * when that result flips. Otherwise every call notifies, once a listener exists.
	 */
	private void fireValueChangedEvent() {
		// 处理仅仅是相等性监测
		if (onlyCheckEqualOrNot) {

			String string = getText();
			boolean flag = (oldText == null || !oldText.equals(string));
			// The XOR is true only when the new state differs from the stored one. With oldText
			// "12", typing "123" fires not-equal once. Further typing fires nothing. Deleting back
			// to "12" fires equal.
			if (flag ^ valueChanged) {
				valueChanged = flag;
				// valueChanged is updated even when no listener exists, so a listener added later
				// starts from the current state.
				if (valueChangeEvent != null) {
					valueChangeEvent.setChangedID(valueChanged ? ValueChangeEvent.ID_VALUD_NOT_EQUAL : ValueChangeEvent.ID_VALUD_EQUAL);
					fireValueChanged();
				}
			}
		}
		// 其他正常情况下的监测
		else if (valueChangeEvent != null) {
			fireValueChanged();
		}
	}

	public int getInputType() {
		return inputType;
	}

	public int getLetterCase() {
		return letterCase;
	}

	public int getMaximumNum() {
		return maximumNum;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public int getMinimumNum() {
		return minimumNum;
	}
	public boolean getOnlyDigital(){
		return onlyDigital;
	}
	/**
	 * getValue 方法在编辑框类型是整数的时候有意义
	 */
	public int getValue() {
		// Unparseable text in range mode gives minimumNum when empty, and maximumNum otherwise,
		// such as "abc" or a number too big for int. Parsed values are clamped, so with min 10 and
		// max 99 the text "5" gives 10. In length mode unparseable text gives 0, and no clamping
		// happens.
		int value = 0;
		String text = this.getText();
		try {
			value = Integer.parseInt(text);
		}
		catch (Exception E) {
			if (inputType == INPUT_SPECIFY_RANGE) {
				if (text == null || text.equals("")) {
					value = minimumNum;
				}
				else {
					value = maximumNum;
				}
				return value;
			}
		}
		if (inputType == INPUT_SPECIFY_RANGE) {
			if (value < minimumNum) value = minimumNum;
			if (value > maximumNum) value = maximumNum;
		}
		return value;
	}

	public boolean isEmpty() {
		// Whitespace-only text counts as empty. That decides whether focus gain shows the format
		// hint.
		return getText().trim().length() == 0;
	}

	/**
	 * Only letters and digits that are not control characters are routed to processKey. Spaces,
	 * punctuation and other typed characters skip those checks and reach the default handling
	 * directly.
	 */
	public boolean isHandledKey(KeyEvent e) {
		char ch = e.getKeyChar();
		// 当用户输入的字符不能处理的时候返回false
		if (!Character.isLetterOrDigit(ch) || Character.isISOControl(e.getKeyChar())) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * isOnlyCheckEqualOrNot
	 * 返回“仅仅检测相等性时是否相等的标志”
	 */
	public boolean isOnlyCheckEqualOrNot() {
		return onlyCheckEqualOrNot;
	}

	/**
	 * The event ID is ignored, and length mode returns true without firing. In range mode,
	 * unparseable text becomes minimumNum if empty, else maximumNum. Out-of-range numbers become
	 * the nearest bound. Each such rewrite shows the range hint, fires a notification and returns
	 * false. A valid number fires and returns true.
	 */
	public boolean notifyFocusEvent(int eventType) {
		/** 文本框的默认初始值 */
		int value = 0;
		String text;
		// 处理编辑类型是非"仅仅长度约束"的编辑框
		if (INPUT_SPECIFY_RANGE == inputType) {
			text = getText();
			//当前编辑框内的输入是合法的整数类型
			try {
				value = Integer.parseInt(text);
			} catch (Exception E) {
				//处理当前编辑框内的输入不是合法的整数类型
				if (inputType == INPUT_SPECIFY_RANGE) {
					if (text == null || text.equalsIgnoreCase("")) {
						value = minimumNum;
					} else {
						value = maximumNum;
					}
					this.showRangeToolTipText(minimumNum, maximumNum);
					super.setText(String.valueOf(value));
					fireValueChangedEvent();
					return false;
				}
			}

			//当前编辑框内的输入小于最小值
			if(value < minimumNum ){
				this.showRangeToolTipText(minimumNum, maximumNum);
				super.setText(String.valueOf(minimumNum));
				fireValueChangedEvent();
				return false;
			}
			//当前编辑框内的输入大于最大值
			if(value > maximumNum ){
				this.showRangeToolTipText(minimumNum, maximumNum);
				super.setText(String.valueOf(maximumNum));
				fireValueChangedEvent();
				return false;
			}
			fireValueChangedEvent();
		}
		return true;
	}

	public void paste() {
		// 得到系统的剪贴板对象
		paste(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * Inserts clipboard text at the selection start after clearing any selection. It then filters
	 * the whole resulting text, not just the pasted part, through excludeChar and includeChar
	 * before setting it and moving the caret.
	 */
	private void paste(Clipboard clipboard) {
		synchronized (this) {
			String buff = "";
			boolean isBreak = false;
			if (!isEnabled() || !isEditable())
			{
				return;
			}

			// 将"剪切板"中的数据保存到"buff"中
			try {
				// Any failure reading the clipboard as a string is swallowed. buff stays empty,
				// and the check below then treats that as nothing to paste.
				buff = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
			}
			catch (Exception e) {
			}
			// 保存进行“粘贴”操作前，文本框中选择的字符串的起点和尾点。
			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();
			if (buff == null || buff.equalsIgnoreCase(""))
			{
				return;
			}
			StringBuffer data = new StringBuffer(getText());
			// 文本框中现有内容的长度
			int len = data.length();

			// 首先，清空选择的内容
			if (selStart != selEnd) {
				clearSelection(data, selStart, selEnd);
			}
			int pos = selStart;
			String text = data.toString();
			// 首先要看粘贴过来的文字是否已经超出了文本框的最大长度。
			len = data.length();
			// Characters go in one at a time so the limits can stop the loop mid-string. In length
			// mode without onlyDigital, anything is accepted until len reaches maxLength.
			// Otherwise the first non-digit ends the paste, and so does reaching maxLength in
			// range mode. With maxLength 3, text "1" and clipboard "2345", range mode yields
			// "123".
			for (int i = 0; i < buff.length(); i++) {
				if (INPUT_SPECIFY_LENGTH == this.inputType && len >= maxLength) {
					break;
				}
				char ch = buff.charAt(i);
				if (!onlyDigital && this.inputType != INPUT_SPECIFY_RANGE) {
					data.insert(pos, ch);
					text = data.toString();
					len++;
					pos++;
					continue;
				}
				//有一个字符不是数字的情况下，就终止粘贴过程，
				if (!Character.isDigit(ch) || len >= maxLength && inputType == INPUT_SPECIFY_RANGE) {
					break;
				}
				len++;
				data.insert(pos, ch);
				text = data.toString();
				pos++;
			}
			//开始处理非法字符（剔除非法字符）
			String rText = "";
			//存在非法字符集
			if (excludeChar != null) {
				// Each character removed here moves the caret back one place.
				for (int index = 0; index < text.length(); index++) {
					char ch = text.charAt(index);
					for (int i = 0; i < excludeChar.size(); i++) {
						// Only the first character of each rule element's string form is compared,
						// so an element "ab" matches only 'a'.
						char rChar = excludeChar.elementAt(i).toString().charAt(0);
						if (rChar == ch) {
							isBreak = true;
							break;
						}
					}
					if (isBreak) {
						pos--;
					}
					else {
						rText += ch;
					}

					isBreak = false;
				}
			}
			else {
				rText = text;
			}
			isBreak = false;
			//处理合法字符集
			if (includeChar != null) {
				text = "";
				for (int index = 0; index < rText.length(); index++) {
					char ch = rText.charAt(index);
					for (int i = 0; i < includeChar.size(); i++) {
						char rChar = includeChar.elementAt(i).toString().charAt(0);
						//通过合法性检测
						if (ch == rChar || ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || Character.isDigit(ch)) && defaultIncludeNumAndWord) {
							text += ch;
							isBreak = true;
							break;
						}
					}
					// Characters failing the include rule also move the caret back by one.
					if (!isBreak) {
						pos--;
					}
					isBreak = false;
				}
			}
			else {
				text = rText;
			}
			// The filtered text replaces the whole content through super.setText, leaving oldText
			// as it was.
			super.setText(text);
			setCaretPosition(pos);
			fireValueChangedEvent();
		}
	}

	/**
	 * processKey runs only for KEY_TYPED letters and digits. It consumes a rejected key, which
	 * then skips the default handling, so the character never reaches the document. KEY_PRESSED
	 * passes straight through. An unconsumed key release fires a notification after the default
	 * handling, so each typed edit is reported once the key goes up.
	 */
	protected void processComponentKeyEvent(KeyEvent e) {
		switch (e.getID()) {
			case KeyEvent.KEY_TYPED:
			case KeyEvent.KEY_PRESSED:
				//如果发生键盘事件，并且该键是可以处理的，则先进行检查
				if (e.getID() == KeyEvent.KEY_TYPED && isHandledKey(e)) {
					processKey(e);
				}
				if (!e.isConsumed()) {
					super.processComponentKeyEvent(e);
				}
				break;
			case KeyEvent.KEY_RELEASED: //输入结束事件
				if (e.isConsumed()) {
					return;
				}
				super.processComponentKeyEvent(e);
				fireValueChangedEvent();
				break;
			default:
				break;
		}
	}

	/**
	 * The checks run in order, and the first failure shows its hint and consumes the event:
	 * length, digits only, range length, numeric upper bound, then exclude and include sets.
	 * Letter-case conversion happens between the bound and the sets. A key that passes is left
	 * unconsumed for the default handling to insert.
	 */
	public void processKey(KeyEvent e) {

		char key = e.getKeyChar();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		String text = getText();
		int datalen = text.length();
		//对带有Shift以外修饰键的组合键不作处理
		if (e.getModifiers() != 0) {
			if (e.getModifiers() != InputEvent.SHIFT_MASK) {
				return;
			}
		}
		//如果是长度受限制类的编辑框
		if (INPUT_SPECIFY_LENGTH == inputType) {
			// The length cap blocks a key only when nothing is selected, since typing over a
			// selection replaces it.
			if (datalen >= this.maxLength && selStart == selEnd) {
				this.showLengthToolTipText(maxLength);
				e.consume();
				return;
			}
		}
		// Range mode demands digits even when onlyDigital is false, so a letter typed there gets
		// the digit hint.
		if (onlyDigital || inputType == INPUT_SPECIFY_RANGE) {
			if (!Character.isDigit(key)) {
				this.showDigitToolTipText();
				e.consume();
				return;
			}

		}
		//下面的代码仅仅对受范围约束的编辑框有作用
		if (inputType == INPUT_SPECIFY_RANGE) {

			//如果当前字符不是数字，或者长度已满
			if (!Character.isDigit(key) ||
				(getSelectedText() == null && datalen >= maxLength && inputType == INPUT_SPECIFY_RANGE)) {
				// The key is already known to be a digit here, so only the full-length case
				// remains. With max 99, maxLength is 2, so a third digit typed into "12" with
				// nothing selected is refused.
				this.showRangeToolTipText(minimumNum, maximumNum);
				e.consume();
				return;
			}

		}
		//下面的代码仅仅对数字型编辑框有作用
		if (onlyDigital) {
			// Only the upper bound is checked while typing. A value below minimumNum is corrected
			// on focus loss.
			if(!isInRange(key)){
				this.showRangeToolTipText(minimumNum, maximumNum);
				e.consume();
				return;
			}

		}

		//处理字母大小写
		if (Character.isLetter(key)) {
			// Conversion rewrites the event's key character before the default handling inserts
			// it. It only matters when neither onlyDigital nor range mode has already refused
			// letters.
			if( letterCase == INPUT_LETTER_LOWER_CASE)
			{// 小写
				e.setKeyChar(Character.toLowerCase(key));
			}
			else
			{
				if(letterCase == INPUT_LETTER_UPPER_CASE)
				{ //大写
					e.setKeyChar(Character.toUpperCase(key));
				}
			}
		}
		//如果用户的输入包含有非法字符集，
		if (excludeChar != null) {

			//遍历非法字符集，是否包含有非法字符
			for (int i = 0; i < excludeChar.size(); i++) {
				//取得其非法字符
				char tmp = excludeChar.elementAt(i).toString().charAt(0);
				//判断用户输入字符是否为非法字符
				if (key == tmp) {
					//是否为非法字符处理
					this.showExcludeToolTipText();
					// Consuming the event stops processComponentKeyEvent from passing it on, so
					// the character is never inserted.
					e.consume();
					return;
				}
			}
		}
		//若存在合法字符集
		if (includeChar != null) {
			//遍历合法字符集，用户输入的字符是否包合法字符
			//用户输入的字符是否合法，首先看用户输入字符是否在合法字符集中
			//其次，判断是否包含默认的字符集
			for (int i = 0; i < includeChar.size(); i++) {
				//取得合法字符
				char tmp = includeChar.elementAt(i).toString().charAt(0);
				//判断用户输入的字符是否为该字符，如果不是，则继续，只要有个为真，则判断为合法字符
				if (key == tmp || ((key >= 'A' && key <= 'Z') || (key >= 'a' && key <= 'z') || Character.isDigit(key)) && defaultIncludeNumAndWord) {
					// Returning unconsumed lets the key through. A match with this rule character
					// passes, or any ASCII letter or digit while defaultIncludeNumAndWord is true.
					// An empty includeChar vector rejects every key.
					return;
				}
			}
			//合法性提示
			this.showIncludeToolTipText();
			e.consume();
		}
	}

	/**
	 * Builds the text as it would be after this key and requires it to parse as an int no greater
	 * than getMaximumNum. An empty field becomes just the key, no selection inserts at the caret,
	 * and a selection is replaced. With "12", caret at 1 and key '5', the candidate "152" is
	 * refused when the maximum is 99. Text too long for int fails to parse and is refused.
	 */
	private boolean isInRange(char key) {
		String oldValueText;
		int newValue;
		if(!onlyDigital)
		{
			return true;
		}
		oldValueText = getText();
		if (oldValueText == null) {
			oldValueText = "";
		}
		newValue = 0;
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		int inputPosition = getCaretPosition();
		try {
			if (oldValueText == "" || oldValueText == null) { //如果文本框以前是空的，则相当于在其中增加了一个字符
				oldValueText += key;
			}
			else if (selStart == selEnd) //如果没有选中的字符
			{ //无选择的时候，则在光标处插入
				oldValueText = oldValueText.substring(0, inputPosition) + key + oldValueText.substring(inputPosition, oldValueText.length());
			}
			else {
				//  有选择的字符串的时候，则用输入的字符替换选中的部分
				oldValueText = oldValueText.substring(0, selStart) + key + oldValueText.substring(selEnd, oldValueText.length());
			}
			newValue = Integer.parseInt(oldValueText);
		}
		catch (Exception e) {
			return false;
		}
		if (newValue > getMaximumNum()) {
			return false;
		}
		return true;

	}

	public void removeValueChangeListener(ValueChangeListener l) {
		listenerList.remove(ValueChangeListener.class, l);
	}

	/**
	 * Typed characters that pass the default key handling also arrive here, as do inserted
	 * strings. Null or empty content goes straight to the default, which removes the selection.
	 * Otherwise only the incoming characters are trimmed and filtered, then inserted at the caret
	 * with a notification.
	 */
	public void replaceSelection(String content) {
		String text = "";
		int len = 0;
		if (!isEnabled() || !isEditable())
		{
			return;
		}

		if (content == null || content.equals("")) {
			super.replaceSelection(content);
			return;
		}
		// 保存进行“粘贴”操作前，文本框中选择的字符串的起点和尾点。
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		StringBuffer data = new StringBuffer(getText());
		// 文本框中现有内容的长度
		len = data.length();

		// 首先，清空选择的内容
		if (selStart != selEnd) {
			clearSelection(data, selStart, selEnd);
			// Clearing the selection first makes the length measured next exclude it and puts the
			// caret where the insertion goes.
			super.setText(data.toString());
			super.setCaretPosition(selStart);
		}

		len = new StringBuffer(getText()).length();
		for (int i = 0; i < content.length(); i++) {
			char ch = content.charAt(i);

			// In length mode without onlyDigital, every character is kept here, and the length cut
			// follows the loop. Otherwise the first non-digit stops collecting, and in range mode
			// so does reaching maxLength, counted as existing length plus characters taken. With
			// maxLength 2, text "1" and content "345", only "3" is kept.
			if (!onlyDigital && this.inputType != INPUT_SPECIFY_RANGE) {
				text += ch;
				continue;
			}
			//有一个字符不是数字的情况下，就终止粘贴过程，
			if (!Character.isDigit(ch) || len + i >= maxLength && inputType == INPUT_SPECIFY_RANGE) {
				break;
			}
			text += ch;
		}
		len = getText().length();
		// Length mode keeps only as many characters as fit under maxLength. With maxLength 5 and 3
		// characters present, "abcd" becomes "ab". A full field inserts nothing and fires no
		// notification.
		if (INPUT_SPECIFY_LENGTH == inputType) {
			if (len >= maxLength) {
				return;
			}
			try {
				if (text.length() <= maxLength - len) {
					len = text.length();
				}
				else {
					len = maxLength - len;
				}
				text = text.substring(0, len);
			}
			catch (Exception E) {
				text = "";
			}
		}
		String rText = "";
		//存在非法字符集
		if (excludeChar != null) {
			for (int index = 0; index < text.length(); index++) {
				char ch = text.charAt(index);
				// Unlike paste, text already in the field is not refiltered, and no caret
				// adjustment is made.
				boolean excluded = false;
				for (int i = 0; i < excludeChar.size(); i++) {
					char rChar = excludeChar.elementAt(i).toString().charAt(0);
					if (rChar == ch) {
						excluded = true;
						break;
					}
				}
				if (!excluded) {
					rText += ch;
				}
			}
		}
		else {
			rText = text;
		}
		//处理合法字符集
		if (includeChar != null) {
			text = "";
			for (int index = 0; index < rText.length(); index++) {
				char ch = rText.charAt(index);
				for (int i = 0; i < includeChar.size(); i++) {
					char rChar = includeChar.elementAt(i).toString().charAt(0);
					//通过合法性检测
					if (ch == rChar || ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || Character.isDigit(ch)) && defaultIncludeNumAndWord) {
						text += ch;
						break;
					}
				}
			}
		}
		else {
			text = rText;
		}
		super.replaceSelection(text);
		fireValueChangedEvent();
	}

	/**
	 * The format hint appears only when the field is on screen and its text is empty or blank.
	 */
	void RTextField_focusGained(FocusEvent e) {
		if (this.isShowing()) {
			//当前文本框无内容输入的时候，则显示文本框的提示
			if (this.isEmpty()) {
				this.showFormatToolTipText();
			}
		}
	}

	/**
	 * The boolean from notifyFocusEvent is discarded. What matters is the clamping and
	 * notification it performs.
	 */
	void RTextField_focusLost(FocusEvent event) {
		notifyFocusEvent(event.getID());
	}

	public void setExChar(Vector<?> exRule) {
		// A clone is stored, so later changes to the caller's vector do not affect filtering. A
		// null argument throws.
		excludeChar = (Vector<?>) exRule.clone();
	}

	public void setInChar(Vector<?> rule) {
		includeChar = (Vector<?>) rule.clone();
	}

	public void setDefaultIncludeNumAndWord(boolean isInclude) {
		defaultIncludeNumAndWord = isInclude;
	}
/**
 * 设置本框可输入的类型：只能输入有范围的数字，还是只能输入一定长度的字符。
 * @param inputType
 * 			可选值：INPUT_SPECIFY_LENGTH：指定输入长度
 * 				  INPUT_SPECIFY_RANGE：	指定输入大小范围
 */
	public void setInputType(int inputType) {
		// Length mode installs a fresh RTextFieldDocument, which replaces the current document and
		// its text. Setting range mode afterwards keeps that document.
		this.inputType = inputType;
		if (inputType == INPUT_SPECIFY_LENGTH) {
			setDocument(new RTextFieldDocument(this));
		}
	}
	
	//-------------------------------------------------------------
	//	为了提高编程易用性，提供如下简化的 set 接口，方便开发者使用，
	//	这些接口的属性 有跟多的冗余，但是能满足一定情况下的使用需求
	//	注意： 这些方法，如有矛盾的目的 会覆盖
	//-------------------------------------------------------------
	//保留的接口，不做任何处理
	public void setLimitedInput(){
	}
	//确定框内允许输入的最大限长
	public void setMaxInputLength(int length){
		// Goes through setMaxLength(int), leaving bByteUnit, which defaults to true, unchanged.
		setMaxLength(length);
	}
	//确定框内允许输入的数字范围及当前值
	public void setInputRange(int min , int max, int def){
		// Order matters. The minimum is set first, so setMaximumNum compares against the new
		// minimum. setValue goes through setText, so def also becomes oldText for equality-only
		// mode. def is not clamped.
		setMinimumNum(min);
		setMaximumNum(max);
		setValue(def);
	}
	//将编辑框限定为只能输入数字
	public void setDigtalInput(){
		this.setOnlyDigital(true);
	}
	//限制编辑框关于输入的大小写，在大写，小写字母，或 即不限制大写也不限制小写
	public void setLetterCase(int letterCase)
	{
		this.letterCase = letterCase;
	}

	/**
	 * 在限定此编辑框为限定范围内数字的情况下，设置编辑框可接受的最大数字范围
	 * @param maximumNum
	 * 			这个值应该不小于此编辑框的最小值，否则，编辑框的最大值将被设置为最小值+1
	 */
	public void setMaximumNum(int maximumNum) {
		// A maximum below the minimum becomes minimum + 1. For a positive maximum its digit count
		// becomes maxLength, so 999 gives 3 and 1000 gives 4; zero or less leaves maxLength alone.
		// This overwrites any earlier length, so call setMaxLength afterwards when both are
		// needed.
		int numLen = 0;
		if( maximumNum < minimumNum )
			maximumNum = minimumNum + 1;
		this.maximumNum = maximumNum;

		if (maximumNum > 0) {
			do
			{
				numLen++;
				maximumNum /= 10;
			}
			while (maximumNum > 0);
			this.maxLength = numLen;
		}
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Controls how RTextFieldDocument counts: bytes in the platform default encoding when true,
	 * characters when false.
	 */
	public void setMaxLength(int maxLength, boolean bByteUnit){
		this.maxLength = maxLength;
		this.bByteUnit = bByteUnit;
	}
	
	public boolean isByteUnit(){
		return bByteUnit;
	}

	/**
	 * 在限定此编辑框为限定范围内数字的情况下，设置编辑框可接受的最大数字范围，本接口功能与setMaximumNum等同
	 * @param max
	 * @see getMaximumNum
	 * @see getMaxLength
	 */
	public void setMaxValue(int max) {
		this.setMaximumNum(max);
	}

	/**
	 * 在限定此编辑框为限定范围内数字的情况下，设置编辑框可接受的最小数字范围
	 * @param minimumNum 最小值
	 * @param if minimumNum > maximumNum, maximumNum will set as minimumNum + 1
	 * @return void
	 */
	public void setMinimumNum(int minimumNum) {
		// The maximum is raised first when needed, which also resets maxLength through
		// setMaximumNum. With max 50, setting min 120 gives max 121 and maxLength 3.
		if (minimumNum > maximumNum)
		{
			setMaximumNum(minimumNum + 1);
		}
		this.minimumNum = minimumNum;
	}
	/**
	 * 在限定此编辑框为限定范围内数字的情况下，设置编辑框可接受的最小数字范围，本接口功能与setMinimumNum等同
	 * @param min
	 * 	@ see setMinimumNum
	 */
	public void setMinValue(int min) {
		this.setMinimumNum(min);
	}
	/**
	 * 设置仅仅比较相等性的监测机制
	 * @param onlyCheckEqualOrNot
	 */
	public void setOnlyCheckEqualOrNot(boolean onlyCheckEqualOrNot) {
		this.onlyCheckEqualOrNot = onlyCheckEqualOrNot;
	}

	public void setOnlyDigital(boolean onlyDigital) {
		this.onlyDigital = onlyDigital;
	}

	public void setText(String text) {
		// Each call records the text as the equality-only baseline, and internal edits use
		// super.setText to avoid that. No notification is fired here.
		oldText = text;
		super.setText(text);
	}

	public void setToolTipFormat(String toolTip) {
		toolTip_formatChars = toolTip;
	}

	/**
	 * setValue 方法在编辑框类型是整数的时候有意义
	 */
	public void setValue(int value) {
		// Writes the decimal form, including a minus sign for negatives, without any range check.
		setText("" + value);
	}

	public void setShowSpecialString(String key, String value) {
		// paint matches keys against the exact full text. A later put for the same key replaces
		// the label.
		showMap.put(key, value);
	}

	/** 显示只能输入数字的提示 */
	protected void showDigitToolTipText() {
		// Each hint shows only if its message was set. A null message makes the rejection silent,
		// with no beep.
		synchronized (toolTip_lock) {
			if (toolTip_digit != null) {
				showToolTipText(toolTip_digit, true);
			}
		}
	}

	/** 显示非法字符串提示 */
	protected void showExcludeToolTipText() {
		// The full string form of each exclude element is appended after the message, separated by
		// spaces.
		synchronized (toolTip_lock) {
			//如果非法字符串对象存在
			if (this.toolTip_excludeChars != null) {
				String chars = "";
				//如果用户指定了非法字符集
				if (excludeChar != null) {
					//遍历非法字符集
					for (int i = 0; i < excludeChar.size(); i++) {
						//提取非法字符
						chars += " " + excludeChar.elementAt(i);
					}
				}
				//显示提示
				showToolTipText(toolTip_excludeChars + chars, true);
			}
		}
	}

	/** 显示输入格式 */
	public void showFormatToolTipText() {
		// Builds a new hint field per call, styled like the shared one. It is placed 12 pixels
		// left of the caret box and 8 pixels above its bottom edge, or at 0,0 when modelToView
		// fails or returns null. The method then requests focus and passes the hint to
		// RFloatComponent's shared instance with toolTip_showTime.
		synchronized (toolTip_lock) {
			//当格式提示已经定义的时候
			if (toolTip_formatChars != null && !toolTip_formatChars.equals("")) {

				JTextField tf = new JTextField();
				tf.setBorder(border);
				tf.setOpaque(true);
				tf.setEditable(false);
				tf.setFocusable(false);
				tf.setBackground(new Color(255, 255, 0xe1));
				tf.setForeground(new Color(25, 25, 25));
				tf.setText(toolTip_formatChars);
				int x = 0;
				int y = 0;
				try {
					//取得光标位置对应的显示区域
					Rectangle rp = modelToView((this.getText().length() == 0) ? 0 : getCaretPosition());
					//当无法获取组件的位置的时候，设置其位置为缺省的位置
					if (rp != null) {
						x = rp.x - 12;
						y = rp.y + rp.height - 8;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				this.requestFocus();
				RFloatComponent.getSharedInstance().setDisplayComponent(this, tf, x, y);
				//显示提示信息。
				RFloatComponent.getSharedInstance().show(toolTip_showTime);
			}
		}
	}

	/** 显示受该组件允许的合法的字符集提示 */
	protected void showIncludeToolTipText() {
		// The message prefix follows defaultIncludeNumAndWord, matching the include rule
		// processKey applied. The include elements are appended, separated by spaces.
		synchronized (toolTip_lock) {
			//如果定义了合法字符提示的前缀
			if ((defaultIncludeNumAndWord ? toolTipOnlyIncludeCharsWithNumAndWord : toolTipOnlyIncludeChars) != null) {
				String chars = "";
				if (includeChar != null) {
					for (int i = 0; i < includeChar.size(); i++) {
						//组装合法字符集
						chars += " " + includeChar.elementAt(i);
					}
				}
				//如果默认支持字母和数字
				if (defaultIncludeNumAndWord) {
					//显示合法字符，含字母和数字
					showToolTipText(this.toolTipOnlyIncludeCharsWithNumAndWord + chars, true);
				}
				else {
					//显示其合法字符，不含字母和数字
					showToolTipText(this.toolTipOnlyIncludeChars + chars, true);
				}
			}
		}
	}

	/** 显示编辑框的长度限制 */
	protected void showLengthToolTipText(int maxLength) {
		synchronized (toolTip_lock) {
			if (toolTip_length != null) {
				// For a message "Max" and limit 10 the hint reads "Max 10".
				showToolTipText(toolTip_length + " " + maxLength, true);
			}
		}
	}

	/** 显示编辑框的值范围 */
	protected void showRangeToolTipText(int min, int max) {
		synchronized (toolTip_lock) {
			if (toolTip_range != null) {
				// With min 1 and max 99 the hint ends in " [ 1, 99 ]".
				showToolTipText(toolTip_range + " [ " + min + ", " + max + " ]", true);
			}
		}
	}

	/** 显示弹出提示 */
	protected void showToolTipText(String toolTip, boolean requerstFocus) {
		// Requests focus when asked, then stops if the field is not showing. Otherwise it beeps,
		// pads the message with two spaces each side in the shared hint field, and passes it with
		// offsets x -12 and y height - 8 and toolTip_showTime to RFloatComponent's shared
		// instance.
		int x = 0;
		int y = 0;
		Rectangle rp = null;
		if (requerstFocus) {
			requestFocus();
		}

		if (this.isShowing() == false) {
			return;
		}
		Toolkit.getDefaultToolkit().beep();
		toolTip_tf.setText("  " + toolTip + "  ");

		try {
			//getBounds取得组件在父组件中的位置
			rp = getBounds();
			// 如果存在位置对象，则计算其相对位置
			if (rp != null) {
				x = -12;
				y = rp.height - 8;
			}
		}
		catch (Exception e) {
		}
		//设置其位置，进行偏移，弹出提示消息
		RFloatComponent.getSharedInstance().setDisplayComponent(this, toolTip_tf, x, y);
		RFloatComponent.getSharedInstance().show(toolTip_showTime);
	}

	//在查看模式下显示映射的名称而不是代码
	public void paint(Graphics g) {
		// Whenever the user cannot type here, text that is a showMap key is painted as its label
		// through tfMapShow, sized and enabled like this field. The real text stays unchanged.
		if (!this.isEnabled() || !this.isEditable() || !this.isFocusOwner()) {
			String str = this.getText();
			String showStr = showMap.get(str);
			if (showStr != null) {
				tfMapShow.setText(showStr);
				tfMapShow.setSize(this.getSize());
				tfMapShow.setEnabled(this.isEnabled());
				tfMapShow.setEditable(this.isEditable());
				tfMapShow.paint(g);
			} else {
				super.paint(g);
			}
		} else {
			super.paint(g);
		}
	}

	/**
	 * 解决在设置焦点后不重绘的问题
	 */
	@Override
	protected void processFocusEvent(FocusEvent e) {
		// paint swaps between the real text and a showMap label depending on focus, so each focus
		// change repaints.
		super.processFocusEvent(e);
		if (e != null && (e.getID() == FocusEvent.FOCUS_GAINED || e.getID() == FocusEvent.FOCUS_LOST)) {
			repaint();
		}
	}

	/**
	 * Installed in length mode. It trims each insertion to the room left under the field's
	 * maxLength, counted per isByteUnit.
	 */
	class RTextFieldDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	protected RTextField textField;

	public RTextFieldDocument(RTextField textField) {
	    this.textField = textField;
	}

	public void insertString(int offs, String str, AttributeSet a)
	    throws BadLocationException {
	    String text = getText(0, getLength());
	    StringBuilder builder = new StringBuilder(text);
	    int start = textField.getSelectionStart();
	    int end = textField.getSelectionEnd();
	    // The selected range is not counted, because the insertion replaces it. With "abcdef" and
	    // "cd" selected, only 4 characters count as used.
	    builder.delete(start, end);
	    String validStr = builder.toString(); //有效部分的字符串
	    int maxLength = textField.getMaxLength(); //最大长度
	    boolean bByte = textField.isByteUnit(); //是否按字节
	    int bufCount; //剩余可使用的缓冲区数量
	    int toInsertLen; //传入的待写入到缓存区的字符串长度
	    if(bByte){
	    	// getBytes uses the platform default encoding, so the existing text's byte count
	    	// depends on that encoding.
	    	bufCount = maxLength - validStr.getBytes().length;
	    	toInsertLen = str.getBytes().length;
	    }else{
	    	bufCount = maxLength - validStr.length();
	    	toInsertLen = str.length();
	    }
	    
	    // With no room left, nothing is inserted, and the length hint shows the owning field's
	    // maxLength.
	    if(bufCount > 0){
	    	if(bufCount < toInsertLen && bByte){//不足，则需要计算输入的字节长度
		    	int index = 0;
	    		// In byte mode a char whose high byte is zero costs one byte, and any other costs
	    		// two. Characters are taken while budget remains. With 3 bytes left and "a"
	    		// followed by two characters above U+00FF, 'a' leaves 2 and the first wide one
	    		// leaves 0, so index is 2.
	    		for(int i = 0; i < str.length() && bufCount > 0; i++,index++){//计算在剩余字节数内可容纳的字符数
		    		char ch = str.charAt(i);
		    		if( (ch & 0xff00) == 0){
		    			bufCount--;
		    		}else{
		    			bufCount -= 2;		    			
		    		}
		    	}
		    	// A final wide character that overran the budget by one is dropped. With 2 bytes
		    	// left and "a" plus a wide character, 'a' leaves 1, the wide one leaves -1, and
		    	// index falls from 2 to 1, keeping only "a".
		    	if(bufCount == -1){//末尾的双字节字符只容纳了一个字节，则不写入该字符
		    		index -= 1;
		    	}
		    	str = str.substring(0, index);
		    }else if(bufCount < toInsertLen){
	    		// In character mode the string is cut to the remaining count.
	    		str = str.substring(0, bufCount);		    		
		    }
	    	super.insertString(offs, str, a);
	    }else{
	    	showLengthToolTipText(RTextField.this.maxLength);
	    }
	}
	}
}
