package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;

/**
 * The empty KeyBoardRespond lets this tree be registered as a key-board listener without reacting.
 */
public class RTree extends JTree implements KeyBoardListener{
	
	private boolean needRespondSpace = false;
	
	private boolean needRespond = true;
	
	/**
	 * Hides the listenerList inherited from JComponent, so key-board listeners are kept apart from
	 * Swing's own.
	 */
	protected EventListenerList	listenerList = new EventListenerList();

	/**
	 * addKeyBoardListener
	 *
	 * @param l KeyBoardListener
	 */
	public void addKeyBoardListener(KeyBoardListener l) {
		listenerList.add(KeyBoardListener.class, l);
	}

	/**
	 * fireKeyBoardRespond
	 *
	 * @param e KeyEvent
	 */
	protected void fireKeyBoardRespond(KeyEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == KeyBoardListener.class) {
				if (e == null) {
					return;
				}
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	/**
	 * isNeedRespondSpace
	 *
	 * @return boolean
	 */
	public boolean isNeedRespondSpace() {
		return needRespondSpace;
	}

	/**
	 * KeyBoardRespond
	 *
	 * @param e KeyEvent
	 */
	public void KeyBoardRespond(KeyEvent e) {
	}

	/**
	 * processKeyEvent
	 *
	 * @param e KeyEvent
	 */
	protected void processKeyEvent(KeyEvent e) {
		// Listeners hear every key event, even ones swallowed below. Action keys and keys with
		// Alt, Shift or Ctrl then go straight to JTree, so Shift+Space still reaches it.
		fireKeyBoardRespond(e);
		/** 功能键和组合键直接交给父类处理*/
		if (e.isActionKey() || e.isAltDown() || e.isShiftDown() || e.isControlDown()){
            super.processKeyEvent(e);
			return;
		}
		if (e.getID() == KeyEvent.KEY_TYPED && !needRespond){
			return;
		}
		// After a swallowed space event, needRespond stays false, so the KEY_TYPED space that
		// follows is dropped too. The next non-typed event resets the flag.
		needRespond = true;
		if (e.getKeyCode() == KeyEvent.VK_SPACE && !needRespondSpace) {
			needRespond = false;
			return;
		}
		super.processKeyEvent(e);
	}

	/**
	 * removeKeyBoardListener
	 *
	 * @param l KeyBoardListener
	 */
	public void removeKeyBoardListener(KeyBoardListener l) {
		listenerList.remove(KeyBoardListener.class, l);
	}

	/**
	 * setNeedRespondSpace
	 *
	 * @param needRespondSpace boolean
	 */
	public void setNeedRespondSpace(boolean needRespondSpace) {
		this.needRespondSpace = needRespondSpace;
	}
	
	/**
	 *  刷新组件时，以线程同步的方式绘制
	 *
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		// Painting holds the AWT tree lock, so it cannot interleave with other code synchronized
		// on that lock.
		synchronized (getTreeLock()) {
			super.paint(g);
		}
	}

}
