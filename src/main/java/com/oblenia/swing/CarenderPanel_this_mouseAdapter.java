/*
 * Routes each mouse-press event into CarenderPanel.this_mousePressed, so the handling code stays
 * in the panel.
 */
package com.oblenia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CarenderPanel_this_mouseAdapter extends MouseAdapter
{
	CarenderPanel adaptee;

	CarenderPanel_this_mouseAdapter(CarenderPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e)
	{
		adaptee.this_mousePressed(e);
	}
}
