/*
 * Static painting helper that fills a rounded rectangle, then squares off the chosen corners by
 * painting over them in the same colour.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Graphics;

public class BasicPaintBrush
{
	/**
	 * 填充圆角矩形，只有指定的角为圆角，其余为直角；
	 * hasStandard时尺寸小于直径按直径处理，以左(上)边或右(下)边为基准
	 */
	public static void drawRoundRectFill(Graphics g, int x, int y, int w, int h, int arcW, int arcH,
			boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom, boolean hasStandard,
			boolean standardByLeft, boolean standardByTop, Color bg)
	{
		if (hasStandard)
		{
			// A box narrower than the arc is widened to the arc width. When it is anchored on the
			// right, x moves left so the right edge stays put: w 4 with arcW 10 moves x left by 6.
			if (w < arcW)
			{
				if (!standardByLeft)
					x -= (arcW - w);
				w = arcW;
			}
			if (h < arcH)
			{
				if (!standardByTop)
					y -= (arcH - h);
				h = arcH;
			}
		}

		Color old = g.getColor();
		g.setColor(bg);
		g.fillRoundRect(x, y, w, h, arcW, arcH);

		// Each patch is half the arc plus one pixel, enough to cover the curve; arcW 10 gives a
		// 6-pixel patch.
		int rw = arcW / 2 + 1;
		int rh = arcH / 2 + 1;
		if (!leftTop)
			g.fillRect(x, y, rw, rh);
		if (!rightTop)
			g.fillRect(x + w - rw, y, rw, rh);
		if (!leftBottom)
			g.fillRect(x, y + h - rh, rw, rh);
		if (!rightBottom)
			g.fillRect(x + w - rw, y + h - rh, rw, rh);
		g.setColor(old);
	}
}
