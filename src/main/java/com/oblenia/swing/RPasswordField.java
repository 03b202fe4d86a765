/*
 * Password field that caps its length at maxLength for typing, pasting and replaceSelection, and
 * beeps instead of copying or cutting. ValueChangeListeners are told after a setText that changes
 * the text and after every unconsumed key release. When showTip is on and the field is empty and
 * unfocused, tipFlag is set, the UI switches to a plain text-field UI and the shared tip text is
 * shown. While tipFlag is set, getPassword, getText and paramString report empty, so the tip is
 * never read back as a password. Focus gain clears the tip and restores the password UI; focus
 * loss or setVisible can bring the tip back.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;

/**
 * 
 * JPasswordField的扩展，具有粘贴等功能，不支持拷贝与剪切
 * 
 * 增加了焦点事件，和setVisible事件
 * 当获得焦点时，清除默认字符；
 * 当失去焦点时且正文为空时，更新为默认字符
 * 
 * 当显示默认字符时，以单一文本显示，在获得焦点后，恢复密码显示状态
 * 
 *
 */
public class RPasswordField extends JPasswordField
{

	/**
	 * Holds ValueChangeListener entries only; it hides the field of the same name inherited from
	 * JComponent.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Created at the first notification and then reused for every later one.
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;


	/**
	 * Set by getSystemInfo; it stays empty if reading the property throws, and isWindows then
	 * returns false.
	 */
	private String osName = "";


	private String osArch = "";


	/**
	 * Limit on password length. paste, processKey and replaceSelection each check it, but setText
	 * does not.
	 */
	protected int maxLength = 512;

	/** 默认显示的文本 */
	private static String tipString = "Input password";

	/** 是否显示默认文本 */
	private boolean showTip = false;

	/** 标志当前文本是否为默认文本 */
	private boolean tipFlag = false;

	/**
	 * Shared by all instances and created when first needed, only so that UIManager can supply a
	 * JTextField UI while the tip is shown.
	 */
	public static JTextField tf;

	/**
	 * Constructor for the RPasswordField object '获取系统中平台名称'
	 */
	public RPasswordField()
	{
		super();
		setLayout(null);
		setSize(400, 300);
		// The old and new text are both empty here, so no listener is notified.
		setText(""); //$NON-NLS-1$
		getSystemInfo();
		// Input methods are switched on for any platform whose name lacks "Window".
		if (!isWindows())
		{
			enableInputMethods(true);
		}
	}


	/**
	 * Takes effect at the next focus loss or setVisible call; a tip already on screen is left as
	 * it is.
	 */
	public void setShowTip(boolean isShowTip)
	{
		showTip = isShowTip;
	}

	/**
	 * Static, so the new tip applies to every instance, but only when a tip is next written.
	 */
	public static void updateShowTipLanguage(String tipString)
	{
		RPasswordField.tipString = tipString;
	}

	/**
	 * 
	 * 增加文本框事件侦听器
	 * 
	 * @param l
	 *            ValueChangeListener
	 */
	public void addValueChangeListener(ValueChangeListener l)
	{
		listenerList.add(ValueChangeListener.class, l);
	}

	/**
	 * 从data中删除选中区间[selStart, selEnd)的字符
	 * 
	 * @param data
	 *            待处理的文本
	 * @param selStart
	 *            选择起点
	 * @param selEnd
	 *            选择终点
	 */
	private void clearSelection(StringBuffer data, int selStart, int selEnd)
	{
		int selLen = selEnd - selStart;
		if (selLen > 0)
		{
			String s = data.toString();
			int oldlen = data.length();
			// Needs 0 <= selStart <= selEnd <= length. Example: "abcdef" with 1..3 gives "a" +
			// "def" = "adef". Inserting that at 0 gives "adefabcdef", and cutting back to 6 - 2 =
			// 4 characters leaves "adef".
			data.insert(0, s.substring(0, selStart) + s.substring(selEnd));
			data.setLength(oldlen - selLen);
		}
	}

	/**
	 * <code>copy</code> 本系统不支持文本框拷贝功能
	 * 
	 */
	@Override
	public void copy()
	{
		getToolkit().beep();
	}

	/**
	 * <code>cut</code> 本系统不支持文本框剪切功能
	 * 
	 */
	@Override
	public void cut()
	{
		getToolkit().beep();
	}

	protected void fireValueChanged()
	{
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class/listener pairs, so index i is the class and i + 1 the
		// listener; walking from the end tells the last-added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ValueChangeListener.class)
			{
				if (valueChangeEvent == null)
				{
					valueChangeEvent = new ValueChangeEvent(this);
				}
				((ValueChangeListener) listeners[i + 1])
						.ValueChanged(valueChangeEvent);
			}
		}
	}

	/**
	 * Returns the maxLength.
	 * 
	 * @return int 进行粘贴或输入按键动作时的最大允许计算字符个数
	 */
	public int getMaxLength()
	{
		return maxLength;
	}

	/**
	 * 获取当前系统平台信息
	 */
	private void getSystemInfo()
	{
		try
		{
			// System.getProperty can throw SecurityException; the catch resets only osName.
			osName = System.getProperty("os.name");
			osArch = System.getProperty("os.arch");
		}
		catch (Exception e)
		{
			osName = "";
		}
	}

	/**
	 * 所有字符事件都由此接口转接进行处理，通过它来作出事件是否需返回的条件判断
	 * 
	 * @param e
	 *            KeyEvent 转递过来的键盘事件
	 * @return boolean 接收处理则返回TRUE，否则为FALSE
	 */
	public boolean isHandledKey(KeyEvent e)
	{
		char ch = e.getKeyChar();
		// Accepts non-control characters from 0 to 255, such as 'a' or 'é'. Backspace, CJK
		// characters and the undefined character of non-character keys are rejected.
		if ((ch >= 0) && (ch <= 255)
				&& (!Character.isISOControl(e.getKeyChar())))
		{
			return true;
		}
		return false;
	}

	/**
	 * 判断是否为WINDOWS平台
	 * 
	 * @return boolean 是，返回TRUE
	 */
	private boolean isWindows()
	{
		return osName.indexOf("Window") >= 0;
	}

	/**
	 * <code>paste</code> 粘贴系统剪贴板内容
	 * 
	 */
	@Override
	public void paste()
	{
		paste(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * 将剪贴板中的文本插入到当前选择位置，超出最大长度的部分被丢弃
	 * 
	 * @param clipboard
	 *            来源剪贴板
	 */
	private void paste(Clipboard clipboard)
	{
		synchronized (this)
		{
			String buff = "";
			if (isEnabled() && isEditable())
			{
				try
				{
					// Any failure to read text, such as non-text clipboard contents, is swallowed
					// and leaves buff empty, so the paste stops below.
					Transferable clipContents = clipboard.getContents(this);
					buff = (String) clipContents
							.getTransferData(DataFlavor.stringFlavor);
				}
				catch (Exception e)
				{
				}

				int selStart = getSelectionStart();
				int selEnd = getSelectionEnd();

				if ((buff == null) || buff.equalsIgnoreCase(""))
				{
					return;
				}
				// Works on a copy of the password with the selection removed, then writes the
				// result back through setText, which notifies listeners if the text changed.
				StringBuffer data = new StringBuffer(new String(this
						.getPassword()));
				int len = data.length();

				if (selStart != selEnd)
				{
					clearSelection(data, selStart, selEnd);
				}
				int pos = selStart;
				// Insert character at the insertion point
				String text = data.toString();
				len = data.length();
				// Example: maxLength 512, 510 characters and clipboard "abcd" with no selection.
				// 'a' and 'b' go in, len reaches 512, a beep sounds and "cd" is dropped.
				for (int i = 0; i < buff.length(); i++)
				{
					if (len >= maxLength)
					{
						getToolkit().beep();
						break;
					}
					char ch = buff.charAt(i);
					{
						data.insert(pos, ch);
						text = data.toString();
						++pos;
						++len;
					}
				}
				// Reset string in text field
				setText(text);
				// And set cursor
				super.setCaretPosition(pos);
			}
		}
	}

	/**
	 * 对键盘事件的处理，将此事件转交接口重定义的方法：public boolean isHandledKey(KeyEvent e)
	 * 
	 * @param e
	 *            KeyEvent
	 */
	@Override
	protected void processComponentKeyEvent(KeyEvent e)
	{
		switch (e.getID())
		{
			case KeyEvent.KEY_TYPED:
			case KeyEvent.KEY_PRESSED:
				// A consumed event never reaches Swing's text handling; Backspace and Delete fail
				// isHandledKey, so a full field can still be shortened.
				if (isHandledKey(e))
					processKey(e);

				if (!e.isConsumed())
				{
					super.processComponentKeyEvent(e);
				}
				break;
			// Fires even when the text did not change, for example after an arrow key.
			case KeyEvent.KEY_RELEASED:
				if (e.isConsumed())
				{
					return;
				}

				super.processComponentKeyEvent(e);
				fireValueChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * 此方法判断键盘事件的特征，进行对字符数量的判断，超出最大允许计算字符数，则返回
	 * 
	 * @param e
	 *            KeyEvent 需要判断的键盘事件
	 */
	public void processKey(KeyEvent e)
	{
		char keyCh = e.getKeyChar();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		char[] pswd = this.getPassword();
		int datalen = 0;
		// 当按键类型为系统定义快捷功能键，直接返回
		if ((e.getModifiers() != 0) && (e.getModifiers() != InputEvent.SHIFT_MASK))
		{
			// Any modifier other than Shift alone lets the key through unchecked, so shortcuts
			// still work when the field is full.
			return;
		}
		// 如果前期密码的字符个数超过最大允许个数，则不再接收新输入，除非有所选择，可用于快速替换以前输入
		if (pswd == null)
		{
			datalen = 0;
		}
		else
		{
			datalen = pswd.length;
		}

		// Blocks only when the field is full and nothing is selected, since a selection can be
		// replaced. Example: at 512 of 512 characters with a bare caret, the key beeps and is
		// consumed.
		if ((datalen >= maxLength) && (selStart == selEnd))
		{
			getToolkit().beep();
			e.consume();
			return;
		}
	}

	/**
	 * 删除事件监听器
	 * 
	 * @param l
	 *            ValueChangeListener
	 */
	public void removeValueChangeListener(ValueChangeListener l)
	{
		listenerList.remove(ValueChangeListener.class, l);
	}

	/**
	 * <code>replaceSelection</code>选择替换
	 * 
	 * @param content
	 *            String
	 */
	@Override
	public void replaceSelection(String content)
	{
		String text = "";
		if (!isEnabled() || !isEditable())
		{
			return;
		}

		if ((content == null) || content.equals(""))
		{
			// Returns before the selection is touched, so an empty insert neither deletes the
			// selection nor notifies.
			return;
		}

		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		StringBuffer data = new StringBuffer(new String(this.getPassword()));
		int len = data.length();

		if (selStart != selEnd)
		{
			// super.setText bypasses this class's setText, so removing the selection notifies no
			// one; the caret returns to selStart so the insert lands there.
			clearSelection(data, selStart, selEnd);
			super.setText(data.toString());
			super.setCaretPosition(selStart);
		}

		for (int i = 0; i < content.length(); i++)
		{
			char ch = content.charAt(i);
			text = text + ch;
		}

		char[] pswd = this.getPassword();
		if (pswd == null)
		{
			len = 0;
		}
		else
		{
			len = pswd.length;
		}

		// The length is read again after the selection is removed, so the freed room counts.
		if (len >= maxLength)
		{
			getToolkit().beep();
			return;
		}

		try
		{
			// Example: maxLength 8, 6 characters and content "abcd" leave 8 - 6 = 2, so "ab" is
			// inserted.
			if (text.length() <= maxLength - len)
			{
				len = text.length();
			}
			else
			{
				len = maxLength - len;
			}
			text = text.substring(0, len);
		}
		catch (Exception E)
		{
			text = "";
		}
		super.replaceSelection(text);
	}

	/**
	 * Sets the maxLength.
	 * 
	 * @param maxLength
	 *            The maxLength to set
	 */
	public void setMaxLength(int maxLength)
	{
		// No range check; longer existing text is kept, and only later edits are limited.
		this.maxLength = maxLength;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            The text to set
	 */
	@Override
	public void setText(String text)
	{
		String old = new String(this.getPassword());
		super.setText(text);
		// old is never null, so this reduces to !old.equals(text). Null text notifies, and while
		// tipFlag is set old reads as empty, so writing the tip notifies unless the tip is empty.
		if ((text != null && !text.equals(old)) || (old != null && !old.equals(text)))
		{
			fireValueChanged();
		}
	}

	@Override
	protected void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		int id = e.getID();
		switch (id)
		{
			case FocusEvent.FOCUS_GAINED:
			{
				if (tipFlag)
				{
					// The text is cleared while tipFlag is still true, so old and new both read as
					// empty and no notification fires; the password UI is restored after that.
					setText("");
					tipFlag = false;
					updateUI();
				}
				break;
			}
			case FocusEvent.FOCUS_LOST:
			{
				if (getPassword().length == 0)
				{
					tipFlag = showTip;
				}
				else
				{
					tipFlag = false;
				}
				// updateUI runs before setText, so the tip is drawn by the text-field UI rather
				// than as echo characters.
				updateUI();
				if (tipFlag)
				{
					setText(tipString);
				}
				break;
			}
		}

	}

	@Override
	public void setVisible(boolean isVisible)
	{
		super.setVisible(isVisible);
		// Same rule as focus loss, but only when the field lacks focus. updateUI also runs with
		// showTip off, which keeps the password UI.
		if (!isFocusOwner() && getPassword().length == 0)
		{
			tipFlag = showTip;
			// 仅在显示默认文本时填入提示，否则提示会成为真实密码
			if (showTip)
			{
				setText(tipString);
			}
			this.updateUI();
		}
	}

	@Override
	public void updateUI()
	{
		if (tipFlag)
		{
			if (tf == null)
			{
				tf = new JTextField();
			}
			// A JTextField UI paints the document as plain text, so the tip is readable.
			this.setUI((TextUI) UIManager.getUI(tf));
		}
		else
		{
			this.setUI((TextUI) UIManager.getUI(this));
		}
	}

	@Override
	public void paint(Graphics g)
	{
		// Any echo character reset to 0 is put back to '*' before painting.
		if (getEchoChar() == (char) 0)
			setEchoChar('*');
		super.paint(g);
	}

	@Override
	public char[] getPassword()
	{
		if (tipFlag)
		{
			return new char[0];
		}
		else
		{
			return super.getPassword();
		}
	}

	@Override
	public String getText()
	{
		if (tipFlag)
		{
			return "";
		}
		else
		{
			return super.getText();
		}
	}

	@Deprecated
	@Override
	public String getText(int offs, int len) throws BadLocationException
	{
		// Reads the document with no tipFlag check, so it returns tip characters while the tip is
		// shown.
		return super.getText(offs, len);
	}

	@Override
	public String paramString()
	{
		if (tipFlag)
		{
			return "";
		}
		else
		{
			return super.paramString();
		}
	}

	public static void main(String[] args)
	{
		// Demo frame with a tip-enabled field and a text field showing the OS name and
		// architecture.
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(200, 500);
		f.setLayout(new BorderLayout());
		RPasswordField pf = new RPasswordField();
		RPasswordField.updateShowTipLanguage("input password tip");
		pf.setShowTip(true);
		pf.setColumns(20);
		JTextField tf = new JTextField();
		tf.setColumns(20);
		tf.setText(pf.osName + pf.osArch);
		f.add(pf, BorderLayout.NORTH);
		f.add(tf, BorderLayout.SOUTH);
		f.setVisible(true);
	}
}
