/*
 * Swing Popup that, when shown with show(int), hides itself after delay milliseconds through a
 * Swing Timer. hide stops the timer, which otherwise repeats.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Popup;
import javax.swing.Timer;

public class RPopup2 extends Popup implements ActionListener
{
	private Timer t = null;

	public RPopup2(Component owner, Component contents, int x, int y)
	{
		super(owner, contents, x, y);
	}

	@Override
	public void hide()
	{
		super.hide();
		if (t != null)
		{
			t.stop();
		}
	}

	public void show(int delay)
	{
		if (t != null)
		{
			// Stopping the old timer keeps an earlier show from hiding this one early.
			t.stop();
		}
		t = new Timer(delay, this);
		show();
		t.start();
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.hide();
	}
	
}
