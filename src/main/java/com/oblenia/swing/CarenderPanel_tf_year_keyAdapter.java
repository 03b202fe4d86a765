/*
 * Routes each key-press event into CarenderPanel.tf_year_keyPressed, so the handling code stays in
 * the panel.
 */
package com.oblenia.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CarenderPanel_tf_year_keyAdapter extends KeyAdapter
{
	CarenderPanel adaptee;

	CarenderPanel_tf_year_keyAdapter(CarenderPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent e)
	{
		adaptee.tf_year_keyPressed(e);
	}
}
