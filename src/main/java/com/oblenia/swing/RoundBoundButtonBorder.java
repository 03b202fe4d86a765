/*
 * Paints a button border that defers to the BasicBorders button border unless the component is a
 * RoundBound showing round corners. In that case it draws two nested rings: the outer in light
 * highlight and dark shadow, the inner in highlight and shadow. The top/left and bottom/right
 * colours swap while the button is pressed and armed, and each corner is round only where the
 * component asks for it, using its diameter.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicBorders;

/**
 * 圆角按钮的边框：凸起，按下时凹陷，圆角按组件的RoundBound设置
 */
public class RoundBoundButtonBorder extends BasicBorders.ButtonBorder
{
	public RoundBoundButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight)
	{
		super(shadow, darkShadow, highlight, lightHighlight);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		if (!(c instanceof RoundBound) || !((RoundBound) c).isShowRound())
		{
			super.paintBorder(c, g, x, y, width, height);
			return;
		}
		RoundBound rb = (RoundBound) c;
		boolean pressed = false;
		if (c instanceof AbstractButton)
		{
			ButtonModel model = ((AbstractButton) c).getModel();
			// Both flags are needed because armed turns false when the mouse leaves a held button,
			// so the border then paints raised again.
			pressed = model.isPressed() && model.isArmed();
		}
		int d = rb.getDiameter();
		// A square corner gets diameter 0, so its edges run into the corner and no arc is drawn
		// there.
		int lt = rb.isLeftTopRound() ? d : 0;
		int rt = rb.isRightTopRound() ? d : 0;
		int lb = rb.isLeftBottomRound() ? d : 0;
		int rbt = rb.isRightBottomRound() ? d : 0;
		Color oldColor = g.getColor();
		paintEdges(g, x, y, width, height, lt, rt, lb, rbt, pressed ? darkShadow : lightHighlight,
				pressed ? lightHighlight : darkShadow);
		paintEdges(g, x + 1, y + 1, width - 2, height - 2, lt, rt, lb, rbt, pressed ? shadow : highlight,
				pressed ? highlight : shadow);
		g.setColor(oldColor);
	}

	private void paintEdges(Graphics g, int x, int y, int w, int h, int lt, int rt, int lb, int rb,
			Color topLeft, Color bottomRight)
	{
		int x2 = x + w - 1;
		int y2 = y + h - 1;
		g.setColor(topLeft);
		// Edges stop half a diameter short of a round corner, where the arc takes over; diameter 8
		// shortens that end of the edge by 4.
		g.drawLine(x + lt / 2, y, x2 - rt / 2, y);
		g.drawLine(x, y + lt / 2, x, y2 - lb / 2);
		if (lt > 0)
			g.drawArc(x, y, lt, lt, 90, 90);
		if (rt > 0)
			g.drawArc(x2 - rt, y, rt, rt, 0, 90);
		g.setColor(bottomRight);
		g.drawLine(x + lb / 2, y2, x2 - rb / 2, y2);
		// The right edge starts below the top-right corner in the bottom/right colour, while the
		// top-right arc itself was drawn in the top/left colour.
		g.drawLine(x2, y + rt / 2, x2, y2 - rb / 2);
		if (lb > 0)
			g.drawArc(x, y2 - lb, lb, lb, 180, 90);
		if (rb > 0)
			g.drawArc(x2 - rb, y2 - rb, rb, rb, 270, 90);
	}
}
