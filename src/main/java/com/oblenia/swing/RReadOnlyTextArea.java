/*
 * Non-opaque text area that can be read and selected but not changed with the keyboard, cut, paste
 * or the middle button. Editing keys are consumed before being passed on. JComponent then still
 * informs key listeners but skips key bindings.
 */
package com.oblenia.swing;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class RReadOnlyTextArea extends JTextArea
{

	private boolean ReadOnly = true;

	/**
	 * Constructor for the RReadOnlyTextArea object
	 */
	public RReadOnlyTextArea()
	{
		super();
		setOpaque(false);
	}

	/**
	 * <code>paste</code> 不支持文本框粘贴功能
	 * 
	 */
	@Override
	public void paste()
	{
	}

	/**
	 * <code>cut</code> 本系统不支持文本框剪切功能
	 * 
	 */
	@Override
	public void cut()
	{
	}

	/**
	 * 对鼠标事件处理的覆写，屏蔽鼠标中键操作
	 * 
	 * @param e
	 *            MouseEvent
	 */
	@Override
	protected void processMouseEvent(MouseEvent e)
	{
		// Every middle-button event is dropped before any mouse listener sees it.
		if(SwingUtilities.isMiddleMouseButton(e)){
			return;
		}
		super.processMouseEvent(e);
	}

	/**
	 * 对键盘事件处理的覆写，用于禁止字符输入与编辑按键
	 * 
	 * @param e
	 *            KeyEvent
	 */
	@Override
	protected void processKeyEvent(KeyEvent e)
	{
		int keyId = e.getID();
		int keyCode = e.getKeyCode();
		// Arrows, selection keys and copy shortcuts are not in this list and still work.
		if (keyId == KeyEvent.KEY_TYPED
				|| keyCode == KeyEvent.VK_BACK_SPACE
				|| keyCode == KeyEvent.VK_DELETE
				|| keyCode == KeyEvent.VK_ENTER
				|| keyCode == KeyEvent.VK_TAB
				|| (keyCode == KeyEvent.VK_H && e.isControlDown()))
		{
			e.consume();
		}
		super.processKeyEvent(e);
	}

	/**
	 * 已废止，只读，不可设置
	 * 
	 * @param flag
	 *            boolean
	 */
	@Deprecated
	public void setReadOnly(boolean flag)
	{
		// Only stored; setting it does not change the read-only handling.
		ReadOnly = flag;
	}

}
