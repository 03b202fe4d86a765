/*
 * A flat button that draws its bevel border only while the mouse is over it. The border is raised
 * on hover and on left release, lowered on left press, and hidden on exit or when the button is
 * disabled. The button listens to its own mouse events and reports itself as never focusable,
 * focused or selected, so no focus ring or selected look is drawn.
 */
package com.oblenia.swing;

import com.oblenia.borders.RBevelBorder;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class RSpeedButton extends JButton implements MouseListener {
  /**
   * A single border instance whose bevel type the mouse handlers switch.
   */
  RBevelBorder border = new RBevelBorder();

  public RSpeedButton() {
    setLayout(null);
    setBorder(border);
    setSize(22, 22);
    // The button starts with its border hidden; mouseEntered shows it.
    setBorderPainted(false);

    addMouseListener(this);
  }

  /**
   * hasFocus
   *
   * @return boolean
   */
  public boolean hasFocus() {
    return false;
  }

  /**
   * isFocusPainted
   *
   * @return boolean
   */
  public boolean isFocusPainted() {
    return false;
  }

  /**
   * isFocusTraversable
   *
   * @return boolean
   */
  public boolean isFocusTraversable() {
    return false;
  }

  /**
   * isRequestFocusEnabled
   *
   * @return boolean
   */
  public boolean isRequestFocusEnabled() {
    return false;
  }

  /**
   * isSelected
   *
   * @return boolean
   */
  public boolean isSelected() {
    return false;
  }


  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
    if (!isBorderPainted() && isEnabled()) {
      // Entering while the button is still pressed keeps the current bevel type instead of raising
      // it.
      if (!getModel().isPressed()) {
        border.setBevelType(RBevelBorder.RAISED);
      }

      setBorderPainted(true);

      repaint();
    }
  }

  public void mouseExited(MouseEvent e) {
    if (isBorderPainted()) {
      setBorderPainted(false);
      repaint();
    }
  }

  public void mousePressed(MouseEvent e) {
    // Acts only while the border shows, so a press on a disabled or unhovered button changes
    // nothing.
    if (SwingUtilities.isLeftMouseButton(e) && isBorderPainted() && isEnabled()) {
      border.setBevelType(RBevelBorder.LOWERED);
      repaint();
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (SwingUtilities.isLeftMouseButton(e) && isBorderPainted() && isEnabled()) {
      border.setBevelType(RBevelBorder.RAISED);
      repaint();
    }
  }

  /**
   * setEnabled
   *
   * @param flag boolean
   */
  public void setEnabled(boolean flag) {
    super.setEnabled(flag);

    // Disabling hides a visible border at once, since hover handling will not show it while the
    // button is disabled.
    if (flag == false && isBorderPainted()) {
      setBorderPainted(false);
      repaint();
    }
  }

}
