/*
 * Listener interface whose single method receives an AWT KeyEvent to respond to.
 */
package com.oblenia.event;

import java.awt.event.KeyEvent;
import java.util.EventListener;

public interface KeyBoardListener extends EventListener
{
	
    public abstract void KeyBoardRespond(KeyEvent e);

    
}
