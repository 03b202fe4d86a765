/*
 * Installs one process-wide AWT event listener that routes key events, and optionally mouse press
 * and wheel events, to the project's own callback interfaces. For each event it climbs from the
 * source's parent to the nearest focus cycle root, noting any combo box, cell editor or RPopup on
 * the way and whether the focus owner sits on that path. Key events are offered first to the
 * source, then to that root; F1 shows help and Escape hides the shared floating component. A mouse
 * press outside the focused chain is passed to the nearest mouse-aware ancestor of the focus
 * owner.
 */
package com.oblenia.event;

import com.oblenia.Interface.InterfaceFocus;
import com.oblenia.Interface.InterfaceHelpOnline;
import com.oblenia.Interface.InterfaceKeyEvent;
import com.oblenia.Interface.InterfaceMouseEvent;
import com.oblenia.swing.RFloatComponent;
import com.oblenia.swing.RPopup;
import com.oblenia.util.roseShowHelpOnline;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.text.JTextComponent;

/**
 * 用于接收全局的AWT事件，并且转发。
 */
public class RoseAWTEvent
{
	/**
	 * Created on first use by getInstance; it holds no state beyond being the owner of the
	 * listener.
	 */
	private static RoseAWTEvent instance = null;
	
	private class eventAWT implements AWTEventListener
	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.AWTEventListener#eventDispatched(java.awt.AWTEvent)
		 */
		public void eventDispatched(AWTEvent event)
		{
			boolean needShowHelp = false;
			Object source = event.getSource();
			
			if (!(source instanceof Component))
				return;

			// Mouse releases, clicks, moves and drags stop here, so only presses and wheel turns
			// do the ancestor walk.
			if (event instanceof MouseEvent && ((MouseEvent) event).getID() != MouseEvent.MOUSE_PRESSED && ((MouseEvent) event).getID() != MouseEvent.MOUSE_WHEEL)
			{
				return;
			}

			Component comp = (Component) source;
			JComboBox cmb = null;
			CellEditor cle = null;
			Component ctmp = comp;
			RPopup popup = null;
			// The walk starts at the parent, so the popup and focus checks skip the source itself,
			// while the combo and cell-editor checks start at the source through ctmp.
			Container rootAncestor = comp.getParent();
			boolean isSourceInFocus = false;
			Component foComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

			for (;;)
			{
				if (cmb == null && ctmp instanceof JComboBox)
					cmb = (JComboBox) ctmp;

				if (cle == null && ctmp instanceof CellEditor)
					cle = (CellEditor) ctmp;

				if (popup == null && rootAncestor instanceof RPopup)
					popup = (RPopup) rootAncestor;

				// True when the focus owner is an ancestor of the source, up to and including the
				// root.
				if (foComp == rootAncestor && rootAncestor != null)
				{
					isSourceInFocus = true;
				}

				// Stops at the first focus cycle root, or when no parent is left, in which case
				// psource below is null.
				if (rootAncestor != null && rootAncestor.isFocusCycleRoot() == false)
				{
					ctmp = rootAncestor;
					rootAncestor = rootAncestor.getParent();
				}
				else
					break;
			}

			Container psource = rootAncestor;

			if (event instanceof KeyEvent)
			{
				String indexPage = null;
				boolean needResponseKeyEvent = true;
				int keyRet = 0;
				int keyID = ((KeyEvent) event).getID();
				char keyChar = ((KeyEvent) event).getKeyChar();
				int keyCode = ((KeyEvent) event).getKeyCode();

				// Hides the shared floating component on every Escape release, even if a later
				// step consumes the event.
				if (keyID == KeyEvent.KEY_RELEASED && keyCode == KeyEvent.VK_ESCAPE)
				{
					RFloatComponent floatComp = RFloatComponent.getSharedInstance();
					floatComp.hide();
				}

				if (keyID == KeyEvent.KEY_RELEASED && keyCode == KeyEvent.VK_F1)
				{
					if (comp instanceof InterfaceHelpOnline)
					{
						indexPage = ((InterfaceHelpOnline) comp).getHelpPage(source);
						needShowHelp = true;
					}
					else if (psource instanceof InterfaceHelpOnline)
					{
						indexPage = ((InterfaceHelpOnline) psource).getHelpPage(psource);
						needShowHelp = true;
					}
					else
						needShowHelp = false;

				}

				// An open or editable combo box, or a cell editor, in the chain keeps the key
				// event from being forwarded, so they handle keys themselves; F1 help still runs.
				if ((cmb != null && (cmb.isPopupVisible() || cmb.isEditable())) || (cle != null))
					needResponseKeyEvent = false;

				if (source instanceof JRootPane)
				{
					needResponseKeyEvent = false;
				}
				else if (source instanceof JTextComponent)
				{
				}

				// Enter press and release both count here; if the source refuses to lose focus,
				// the event is consumed and help and forwarding are skipped.
				if(source instanceof InterfaceFocus && keyCode == KeyEvent.VK_ENTER)
				{
					if (((InterfaceFocus)source).notifyFocusEvent(FocusEvent.FOCUS_LOST) == false)
					{
						((KeyEvent) event).consume();
						return;
					}
				}

				if (needResponseKeyEvent && (source instanceof InterfaceKeyEvent))
				{
					keyRet = ((InterfaceKeyEvent) source).respondKeyboardEvent(keyID, keyCode, keyChar, source);
					if (keyRet == InterfaceKeyEvent.KEY_EVENT_CONSUMED)
					{
						((KeyEvent) event).consume();
						needResponseKeyEvent = false;
					}
				}

				// The root still receives the original source as the last argument; a CONSUMED
				// return from the source skips this step.
				if (needResponseKeyEvent && (psource instanceof InterfaceKeyEvent))
				{
					keyRet = ((InterfaceKeyEvent) psource).respondKeyboardEvent(keyID, keyCode, keyChar, source);
					if (keyRet == InterfaceKeyEvent.KEY_EVENT_CONSUMED)
					{
						((KeyEvent) event).consume();
						needResponseKeyEvent = false;
					}
				}

				// Help opens after forwarding, whether or not a handler consumed the key.
				if (needShowHelp == true)
				{
					roseShowHelpOnline.showCurrentHelpPage(indexPage);
				}

			}
			else if (event instanceof MouseEvent)
			{
				MouseEvent mevent = (MouseEvent) event;
				// A press or wheel turn anywhere outside an RPopup hides the floating component,
				// except on a menu item.
				if (popup == null && (mevent.getID() == MouseEvent.MOUSE_PRESSED || mevent.getID() == MouseEvent.MOUSE_WHEEL) && (!(source instanceof JMenuItem)))
				{
					RFloatComponent floatComp = RFloatComponent.getSharedInstance();
					floatComp.hide();
				}

				// Runs only for presses on something that is neither the focus owner nor inside
				// it; e.g. clicking another field while an editor has focus reports the click to
				// that editor.
				if ((mevent.getID() == MouseEvent.MOUSE_PRESSED) && foComp != null && source != foComp && isSourceInFocus ==false)
				{
					Component cbComp = foComp;
					InterfaceMouseEvent editor = null;
					// Climbs from the focus owner; an open combo popup met first ends the climb
					// with no callback.
					do
					{
						if ((cbComp instanceof JComboBox) && ((JComboBox) cbComp).isPopupVisible())
							break;
						else if (editor == null && (cbComp instanceof InterfaceMouseEvent))
						{
							editor = (InterfaceMouseEvent) cbComp;
							break;
						}

						cbComp = cbComp.getParent();
					}
					while (cbComp != null);
					if (editor != null)
						editor.respondMouseEvent(mevent.getID(), mevent.getButton(), mevent.getClickCount(), source);
				}

			}
		}
	}
	
	/**
	 * Each registration call adds a new listener; reusing the instance does not stop repeated
	 * registration.
	 */
	private static RoseAWTEvent getInstance()
	{
		if(instance==null)
			instance = new RoseAWTEvent();
		
		return instance;
	}
	
	/**
	 * 注册全局的键盘事件
	 *
	 */
	public static void registerGlobalKeyEvent()
	{
		getInstance().InitKeyEvent(false);
	}

	/**
	 * 注册全局的键盘事件
	 * @param needMouseEvent 是否需要注册鼠标事件，注意：如果注册全局的鼠标事件会引起全局所有的鼠标事件都会在这里被检测
	 */
	public static void registerGlobalKeyEvent(boolean needMouseEvent)
	{
		getInstance().InitKeyEvent(needMouseEvent);
	}

	
	/**
	 * With needMouseEvent false the mask is only window-focus and key events, so the mouse branch
	 * never runs.
	 */
	private void InitKeyEvent(boolean needMouseEvent)
	{
		Toolkit.getDefaultToolkit().addAWTEventListener(
				new eventAWT(),
				AWTEvent.WINDOW_FOCUS_EVENT_MASK
				| AWTEvent.KEY_EVENT_MASK
				|(needMouseEvent? AWTEvent.MOUSE_WHEEL_EVENT_MASK
				| AWTEvent.MOUSE_EVENT_MASK:0)
				);
	}
}
