/*
 * A small button that paints a filled triangle pointing up, down, left or right over the normal
 * button look, and never shows text. Every focus query returns one flag, false until
 * setFocusRequest(true). A pressed arrow is shifted by one pixel, and a disabled one is drawn
 * darker with a highlight line.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicBorders;

public class RDirectionButton extends JButton {

  public static final int DIRECTION_UP = 0;
  public static final int DIRECTION_DOWN = DIRECTION_UP + 1;
  public static final int DIRECTION_LEFT = DIRECTION_DOWN + 1;
  public static final int DIRECTION_RIGHT = DIRECTION_LEFT + 1;
  protected boolean focus = false;
  protected int direction;

  public RDirectionButton() {
    super();
    setRequestFocusEnabled(false);
    setFocusPainted(false);
    setMnemonic(0);
    setLayout(null);
    getInsets();
    // Initial size only; a layout manager may resize it, and paint scales the arrow from the
    // actual size.
    setSize(13, 10);
    initialize();
  }

  private void drawDisable(Graphics g, int x[], int y[], int direction) {
    // Draws a light line one pixel beside one edge of the triangle, giving the disabled arrow an
    // embossed look.
    g.setColor(getHighlightColor());
    switch (direction) {
    case DIRECTION_UP:
      g.drawLine(x[1], y[1] + 1, x[2], y[2] + 1);
      break;
    case DIRECTION_DOWN:
      g.drawLine(x[0] + 1, y[0], x[2] + 1, y[2]);
      break;
    case DIRECTION_LEFT:
      g.drawLine(x[1] + 1, y[1], x[2] + 1, y[2]);
      break;
    case DIRECTION_RIGHT:
      g.drawLine(x[0] + 1, y[0], x[2] + 1, y[2]);
      break;
    }
  }

  public int getDirection() {
    return direction;
  }

  public Color getHighlightColor() {
    UIDefaults table = UIManager.getLookAndFeelDefaults();
    return table.getColor("controlLtHighlight");
  }

  /**
   * Always empty, so text set on the button is never displayed.
   */
  public String getText() {
    return "";
  }

  public boolean hasFocus() {
    return focus;
  }

  private void initialize() {
    direction = DIRECTION_UP;
    setBorder(new CompoundBorder(BasicBorders.getButtonBorder(), null));
  }

  public boolean isFocusPainted() {
    return focus;
  }

  public boolean isFocusTraversable() {
    return focus;
  }

  public boolean isRequestFocusEnabled() {
    return focus;
  }

  public void paint(Graphics g) {
    boolean shift = false;
    super.paint(g);
    int x[] = new int[3];
    int y[] = new int[3];
    int w = getWidth() - 2;
    int h = getHeight() - 2;
    int t_hei;
    if (direction == DIRECTION_UP || direction == DIRECTION_DOWN) {
      // The triangle's half-width is a third of the height for vertical arrows or of the width for
      // horizontal ones, clamped to 1 to 3. At the default 13x10, pointing up: w=11, h=8, t_hei=2,
      // apex (5,3), base (3,5) to (7,5).
      t_hei = h / 3;
    }
    else {
      t_hei = w / 3;
    }
    if (t_hei < 1)
      t_hei = 1;
    else
      if (t_hei > 3)
        t_hei = 3;
    switch (direction) {
    case DIRECTION_UP:
      x[0] = w / 2;
      x[1] = x[0] - t_hei;
      x[2] = x[0] + t_hei;
      y[0] = (h - t_hei) / 2;
      y[1] = y[0] + t_hei;
      y[2] = y[0] + t_hei;
      break;
    case DIRECTION_DOWN:
      x[0] = w / 2;
      x[1] = x[0] - t_hei;
      x[2] = x[0] + t_hei;
      y[0] = (h - t_hei) / 2 + t_hei;
      y[1] = y[0] - t_hei;
      y[2] = y[0] - t_hei;
      break;
    case DIRECTION_LEFT:
      x[0] = (w - t_hei) / 2;
      x[1] = x[0] + t_hei;
      x[2] = x[0] + t_hei;
      y[0] = h / 2;
      y[1] = y[0] - t_hei;
      y[2] = y[0] + t_hei;
      break;
    case DIRECTION_RIGHT:
      x[0] = (w - t_hei) / 2 + t_hei;
      x[1] = x[0] - t_hei;
      x[2] = x[0] - t_hei;
      y[0] = h / 2;
      y[1] = y[0] - t_hei;
      y[2] = y[0] + t_hei;
      break;
    }
    // A pressed arrow is offset by (1,1) to look pushed in.
    if (getModel().isEnabled() && getModel().isPressed()) {
      shift = true;
      g.translate(1, 1);
    }
    if (isEnabled())
      g.setColor(getForeground());
    else
      g.setColor(getBackground().darker());
    // Drawing the outline as well as the fill includes the edge pixels that fillPolygon alone
    // leaves out.
    g.drawPolygon(x, y, 3);
    g.fillPolygon(x, y, 3);
    if (!isEnabled())
      drawDisable(g, x, y, direction);
    // Undoes the translation so the Graphics is left as it came.
    if (shift)
      g.translate(-1, -1);
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setFocusRequest(boolean flag) {
    focus = flag;
  }

  public void setText(String s) {
    super.setText(s);
  }

}
