/*
 * Callback interface that receives ValueChangeEvent notifications through its single ValueChanged
 * method.
 */
package com.oblenia.event;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener
{

	public abstract void ValueChanged(ValueChangeEvent e);
	
}
