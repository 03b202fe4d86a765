/*
 * Text field whose first prefixLen characters hold a prefix that key editing, cut, paste and
 * replaceSelection cannot change. setPrefixText puts a new prefix in front of the body text, and
 * setText accepts only text that already starts with prefixText. Each key event first goes to
 * registered KeyBoardListeners and is then filtered by caret position. needReturn carries a
 * blocked key press over to the key-typed event that follows it.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * 当设定了前缀文本之后，文本将自动插入前缀，因此组合框内文本就包括了前缀文本的补充
 * 在插入前缀之后，
 * 对于为前缀文本预留的字符，键盘编辑、剪切、粘贴操作将失效
 * 
 *
 */
public class RPrefixTextField extends JTextField implements
		KeyBoardListener
{

	/**
	 * 前缀文本
	 */
	private String prefixText = "";

	/**
	 * 前缀文本长度
	 */
	private int prefixLen = 0;

	/**
	 * 用于判断针对某类特殊键的响应状态
	 */
	private boolean needReturn = false;

	/**
	 * Constructor for the RPrefixTextField object
	 */
	public RPrefixTextField()
	{
		super();
		super.setText("");
	}

	/**
	 * Holds KeyBoardListener entries only; it hides the inherited field of the same name.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * 增加键盘事件侦听器
	 * 
	 * @param l
	 *            KeyBoardListener
	 */
	public void addKeyBoardListener(KeyBoardListener l)
	{
		listenerList.add(KeyBoardListener.class, l);
	}

	/**
	 * <code>cut</code> 选择起点位于前缀区内时不允许剪切
	 * 
	 */
	@Override
	public void cut()
	{
		// Refused when the selection starts inside the prefix.
		if (prefixLen > 0)
		{
			int carP = super.getSelectionStart();
			if (carP < prefixLen)
				return;
		}
		super.cut();
	}

	protected void fireKeyBoardRespond(KeyEvent e)
	{
		Object[] listeners = listenerList.getListenerList();
		// Listeners receive every event, including ones blocked afterwards; the last-added
		// listener is called first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == KeyBoardListener.class)
			{
				if (e == null)
				{
					return;
				}
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	public String getPrefixText()
	{
		return prefixText;
	}

	@Override
	public void KeyBoardRespond(KeyEvent e)
	{
		// This class's own listener method does nothing.
		return;
	}

	/**
	 * <code>paste</code> 粘贴系统剪贴板内容
	 * 
	 */
	@Override
	public void paste()
	{
		if (prefixLen > 0)
		{
			int carP = super.getSelectionStart();
			if (carP < prefixLen)
				return;
		}
		super.paste();
	}

	/**
	 * 对键盘事件的处理，经过逻辑判断，设定不可跨越可设定的前缀区
	 * 
	 * @param e
	 *            KeyEvent
	 */
	@Override
	protected void processKeyEvent(KeyEvent e)
	{
		fireKeyBoardRespond(e);
		if (prefixLen <= 0)
		{
			super.processKeyEvent(e);
			return;
		}
		// Alt and Ctrl combinations and action keys such as arrows and Home are never filtered, so
		// the caret can still move into the prefix.
		if (e.isAltDown() || e.isControlDown()
				|| e.isActionKey())
		{
			super.processKeyEvent(e);
			needReturn = false;
			return;
		}
		// Drops the character event of a key press that was blocked.
		if (e.getID() == KeyEvent.KEY_TYPED && needReturn)
			return;
		int carP = super.getSelectionStart();
		int len = prefixLen;
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_BACK_SPACE:
				// With no selection, Backspace falls through with len one higher, so it is also
				// blocked at the end of the prefix. Example with "ID-" (3): caret 3 and Backspace
				// gives --len 3 and 3 <= 3, so it is blocked. Typing 'x' at caret 3 gives 3 <= 2,
				// so it is allowed, and any key at caret 2 is blocked.
				if (carP == super.getSelectionEnd())
					len++;
			default:
				if (carP <= --len)
				{
					needReturn = true;
					return;
				}
				else if (carP <= len)
				{
					needReturn = true;
					return;
				}
				break;
			// Bare modifier keys pass.
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
				break;
		}
		super.processKeyEvent(e);
		// Any event passed through clears needReturn.
		needReturn = false;
		return;
	}

	/**
	 * 删除事件监听器
	 * 
	 * @param l
	 *            KeyBoardListener
	 */
	public void removeKeyBoardListener(KeyBoardListener l)
	{
		listenerList.remove(KeyBoardListener.class, l);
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
		if (prefixLen > 0)
		{
			int carP = super.getSelectionStart();
			if (carP < prefixLen)
				return;
		}
		// Also refused when the field is not editable or not enabled.
		if (isEditable() && isEnabled())
		{
			super.replaceSelection(content);
		}
	}

	/**
	 * 设定前缀文本，将文本插入前缀，并设定此前缀文本到前缀保留区间
	 * 
	 * @param string
	 *            String
	 */
	public void setPrefixText(String string)
	{
		// Drops the old prefixLen characters and bypasses setText's check. Example: "ID-42" with
		// new prefix "NO." gives "NO.42", caret 3. string must be non-null and the text at least
		// prefixLen long.
		String text = getText();
		text = text.substring(prefixLen);
		prefixText = string;
		prefixLen = string.length();
		super.setText(string + text);
		// And set cursor
		super.setCaretPosition(prefixLen);
	}

	/**
	 * 直接设定前缀保留区长度
	 * 
	 * @param len
	 *            int
	 */
	public void setPrefixTextLen(int len)
	{
		// Changes only the length, not prefixText, so the two can disagree.
		prefixLen = len;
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
		// indexOf of an empty prefix is 0, so with no prefix any non-null text is accepted; other
		// text is ignored silently.
		if (text == null || text.indexOf(prefixText) != 0)
		{
			return;
		}
		super.setText(text);
		// And set cursor
		super.setCaretPosition(text.length());
	}
}
