/*
 * Routes each mouse-click event into CarenderPanel.lb_year_mouseClicked, so the handling code
 * stays in the panel.
 */
package com.oblenia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CarenderPanel_lb_year_mouseAdapter extends MouseAdapter
{
	CarenderPanel adaptee;

	CarenderPanel_lb_year_mouseAdapter(CarenderPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e)
	{
		adaptee.lb_year_mouseClicked(e);
	}
}
