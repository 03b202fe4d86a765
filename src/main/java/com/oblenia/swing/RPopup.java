/*
 * Undecorated window that shows one content component at a given position. It hides itself on an
 * Escape press that comes from the window, or on a mouse event from a component outside it. reset
 * and setDisplayParams empty the content pane first, so only one component is ever shown.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceKeyEvent;
import com.oblenia.Interface.InterfaceMouseEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JWindow;

public class RPopup extends JWindow implements InterfaceKeyEvent, InterfaceMouseEvent {
	private static final long serialVersionUID = 1L;
	public RPopup(Window parent, Component contents, int x, int y) {
		this(parent);
		// reset calls getPreferredSize on contents, so setDisplayParams needs a non-null component
		// too.
		if( contents == null )
			throw new IllegalArgumentException("Contents must be non-null");
		reset(contents, x, y);
	}
	public RPopup(Window parent) {
		super(parent);
		getContentPane().setLayout(new BorderLayout(0, 0));
	}
	public void setDisplayParams( Component contents, int x, int y )
	{
		reset(contents, x, y);
	}
	
	
	public void reset(Component contents, int ownerX, int ownerY) {
		removeComponent();
		// Size comes from the preferred size before the component is added; pack runs only if the
		// window is already showing.
		setSize(contents.getPreferredSize());
		setLocation(ownerX, ownerY);
		getContentPane().add(contents, BorderLayout.CENTER);
		contents.invalidate();
		if( isVisible() )
			pack();//添加后重新计算并调整本窗口组件大小
	}
	private void removeComponent()
	{
		Component[] childComp = getContentPane().getComponents();
		if( childComp != null )
		{
			for( int i = 0; i < childComp.length; i++ )
			{
				getContentPane().remove(childComp[i]);
			}
		}
	}
	
	@Override
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Only an Escape press whose source is this window itself closes it.
		if( keyID == KeyEvent.KEY_PRESSED &&
			keyCode == KeyEvent.VK_ESCAPE &&
			source == this )
		{
			//如果是ESCAPE按退键退出，则菜单消失
			setVisible(false);
			return KEY_EVENT_CONSUMED;
		}
		return KEY_EVENT_NEED_DESPATCH;
	}
	@Override
	public int respondMouseEvent(int mouseID, int mouseButton, int clickCount,
			Object source)
	{
		//判断鼠标点击位置，如果没有点在弹出窗口或其中子窗口上，即关闭本窗
		if( source instanceof Component )
		{
			Component co = (Component)source;
			//判断焦点是否属于弹出式窗口
			if( !isFocusInPopupWindow(co) )
			{
				setVisible(false);
			}
		}
		return 0;
	}
	
	private boolean isFocusInPopupWindow(Component source)
	{
		//看下源头是不是就是本窗口
		Component pSource = source;
		// Walks up getParent: reaching this window means the source is inside it, and reaching
		// null means it is outside.
		while( pSource != null && pSource != this )
		{
			pSource = pSource.getParent();
		}
		if( pSource == this )
			return true;
		else
			return false;
	}
}
