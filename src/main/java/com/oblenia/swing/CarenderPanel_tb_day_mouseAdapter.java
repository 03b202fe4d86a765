/*
 * Routes each mouse-press event into CarenderPanel.tb_day_mousePressed, so the handling code stays
 * in the panel.
 */
package com.oblenia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CarenderPanel_tb_day_mouseAdapter extends MouseAdapter
{
	CarenderPanel adaptee;

	CarenderPanel_tb_day_mouseAdapter(CarenderPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e)
	{
		adaptee.tb_day_mousePressed(e);
	}
}
