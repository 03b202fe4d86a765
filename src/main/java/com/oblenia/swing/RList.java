/*
 * A list that reports every incoming key event to registered KeyBoardListeners before doing its
 * own handling. By default it keeps the space bar away from the standard list key handling. Action
 * keys and events with Alt, Shift or Ctrl held always pass through, and setNeedRespondSpace(true)
 * lets space through as well.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.event.EventListenerList;

public class RList
    extends JList {
  private boolean needRespondSpace = false;
  /**
   * Cleared when a space event is swallowed, so that a following KEY_TYPED event is also dropped.
   * The next event that is not KEY_TYPED sets it again.
   */
  private boolean needRespond = true;
  protected EventListenerList listenerList = new EventListenerList();
  public RList() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void addKeyBoardListener(KeyBoardListener l) {
    listenerList.add(KeyBoardListener.class, l);
  }

  protected void fireKeyBoardRespond(KeyEvent e) {
    Object[] listeners = listenerList.getListenerList();
    // Listener entries come in class/instance pairs, so stepping back by two from the end visits
    // each listener, the last added first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == KeyBoardListener.class) {
        if (e == null)
          return;
        ( (KeyBoardListener)listeners[i + 1]).KeyBoardRespond(e);
      }
    }
  }

  public boolean isNeedRespondSpace() {
    return needRespondSpace;
  }

  private void jbInit() throws Exception {
  }

  protected void processKeyEvent(KeyEvent e) {
    fireKeyBoardRespond(e);
    if (e.isActionKey() || e.isAltDown() || e.isShiftDown() || e.isControlDown()) {
      super.processKeyEvent(e);
      return;
    }
    // KEY_TYPED events carry VK_UNDEFINED as key code, so the space test below only sees pressed
    // and released events. This check drops a typed event that arrives while the flag is cleared,
    // for example right after a swallowed space press.
    if (e.getID() == KeyEvent.KEY_TYPED && !needRespond) {
      return;
    }
    needRespond = true;
    if (e.getKeyCode() == KeyEvent.VK_SPACE && !needRespondSpace) {
      needRespond = false;
      return;
    }
    super.processKeyEvent(e);

  }

  public void removeKeyBoardListener(KeyBoardListener l) {
    listenerList.remove(KeyBoardListener.class, l);
  }

  public void setNeedRespondSpace(boolean needRespondSpace) {
    this.needRespondSpace = needRespondSpace;
  }

  /**
   * Painting holds the AWT tree lock, so it cannot interleave with other code that synchronises on
   * that lock.
   */
  public void paint(Graphics g) {
    synchronized (getTreeLock())
    {
      super.paint(g);
    }

  }

}
