/*
 * Routes each focus-lost event into CarenderPanel.tf_year_focusLost, so the handling code stays in
 * the panel.
 */
package com.oblenia.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CarenderPanel_tf_year_focusAdapter extends FocusAdapter
{
	CarenderPanel adaptee;

	CarenderPanel_tf_year_focusAdapter(CarenderPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void focusLost(FocusEvent e)
	{
		adaptee.tf_year_focusLost(e);
	}
}
