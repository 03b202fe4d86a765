/*
 * A button sized 22 by 22 that draws its own bevel border and reports itself as never focused or
 * selected. It listens to its own mouse events and switches that border between lowered and raised
 * to show a press.
 */
package com.oblenia.swing;

import com.oblenia.borders.RBevelBorder;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class RMultiButton extends JButton  implements MouseListener {
	RBevelBorder border = new RBevelBorder();

	public RMultiButton() {
		super();
		setLayout(null);
		setBorder(border);
		setSize(22,22);
		setBorderPainted(true);
		addMouseListener(this);
	}

	/**
	 * The four focus queries all return false, so no focus ring is painted and the button is
	 * skipped when focus moves.
	 */
	public boolean hasFocus() {
		return false;
	}

	public boolean isFocusPainted() {
		return false;
	}

	public boolean isFocusTraversable() {
		return false;
	}

	public boolean isRequestFocusEnabled() {
		return false;
	}

	public boolean isSelected() {
		return false;
	}

	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * While the model is still pressed, leaving raises the bevel and coming back lowers it again.
	 */
	public void mouseEntered(MouseEvent event) {
		if (isEnabled() == true && (getModel().isPressed())) {
			border.setBevelType(RBevelBorder.LOWERED);
			repaint();
		}
	}

	public void mouseExited(MouseEvent event) {
		if (isEnabled() == true && (getModel().isPressed())) {
			border.setBevelType(RBevelBorder.RAISED);
			repaint();
		}
	}

	/**
	 * Only the left button changes the bevel; other buttons leave it as it is.
	 */
	public void mousePressed(MouseEvent event) {
		if (isEnabled() == true
				&& SwingUtilities.isLeftMouseButton(event) == true) {
			border.setBevelType(RBevelBorder.LOWERED);
			repaint();
		}
	}

	public void mouseReleased(MouseEvent event) {
		if (isEnabled() == true
				&& SwingUtilities.isLeftMouseButton(event) == true) {
			border.setBevelType(RBevelBorder.RAISED);
			repaint();
		}
	}
}
