/*
 * Keeps a size, a corner diameter and one rounding flag per corner, and uses them both to paint a
 * rounded background and to decide whether a point lies inside that shape. paintRoundRectangle and
 * contains prepare the shape the same way. They subtract the component's border insets from the
 * stored width and height, grow any side smaller than the diameter up to the diameter, and shift
 * it according to StandardByLeft and StandardByTop. Each corner setter recomputes ShowRoundBounds,
 * so after any of them it is true exactly when some corner is round.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class RoundRect
{
	private int D_HorizonGap = 5;
	private int D_VerticalGap = 5;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private int Diameter = 0; // 直径
	private boolean ShowRoundBounds = false;
	private boolean LeftTopIsRound = false;
	private boolean RightTopIsRound = false;
	private boolean LeftBottomIsRound = false;
	private boolean RightBottomIsRound = false;
	private boolean StandardByLeft = true; // 当尺寸小于直径时，是否以左边为基准画辐
	private boolean StandardByTop = true; // 当尺寸小于直径时，是否以上边为基准画辐

	/**
	 * Tests the point against the inset-reduced rectangle anchored at 0,0. Then, for each round
	 * corner, it rejects the point when it falls in that corner's radius-sized box but outside the
	 * corner circle. Example: diameter 20, size 100 by 50, no border, all corners round; point 2,2
	 * is in the top-left 10 by 10 box, and the circle test gives 8*8+8*8=128, which exceeds
	 * 10*10=100, so the point is rejected.
	 */
	public boolean contains(JComponent c, int x, int y)
	{
		Border border = c.getBorder();
		Insets inset;

		if (border == null)
			inset = new Insets(0, 0, 0, 0);
		else
			inset = border.getBorderInsets(c);

		int RectWidth = width - inset.left - inset.right;
		int RectHeight = height - inset.top - inset.bottom;

		// 不在外矩形内则不包含在内
		if (!isRectContian(x, y, 0, 0, RectWidth, RectHeight))
			return false;

		if (!ShowRoundBounds)
			return true;

		// 尺寸小于直径时按直径处理
		if (RectWidth < Diameter)
		{
			RectWidth = Diameter;
			// Moving the point by RectWidth - width matches paintRoundRectangle, which draws
			// shifted by width - RectWidth when the shape is not anchored left.
			if (!StandardByLeft)
				x += (RectWidth - width);
		}

		if (RectHeight < Diameter)
		{
			RectHeight = Diameter;
			if (!StandardByTop)
				y += (RectHeight - height);
		}

		// With Diameter 0 the corner boxes have zero size, so isRectContian never matches them and
		// no point is cut away.
		int w = Diameter / 2;
		int h = Diameter / 2;

		if (LeftTopIsRound)
			if (isRectContian(x, y, 0, 0, w, h))
				if (!isEllipseContain(x, y, 0, 0, Diameter, Diameter))
					return false;

		if (RightTopIsRound)
			if (isRectContian(x, y, RectWidth - w, 0, w, h))
				if (!isEllipseContain(x, y, RectWidth - Diameter, 0, Diameter, Diameter))
					return false;

		if (LeftBottomIsRound)
			if (isRectContian(x, y, 0, RectHeight - h, w, h))
				if (!isEllipseContain(x, y, 0, RectHeight - Diameter, Diameter, Diameter))
					return false;

		if (RightBottomIsRound)
			if (isRectContian(x, y, RectWidth - w, RectHeight - h, w, h))
				if (!isEllipseContain(x, y, RectWidth - Diameter, RectHeight - Diameter, Diameter, Diameter))
					return false;

		return true;

	}

	/**
	 * Returns the diameter, in pixels, of the rectangle's corner arc.
	 * 
	 * @return the rectangle's corner arc diameter in pixels.
	 */
	public int getDiameter()
	{
		return Diameter;
	}

	/**
	 * @return the stored height.
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * Returns the radius, in pixels, of the rectangle's corner arc. Equivalent to diameter/2.
	 * 
	 * @return the rectangle's corner arc radius in pixels.
	 */
	public int getRadius()
	{
		return (Diameter / 2);
	}

	/**
	 * Returns the size (width and height).
	 */
	public Dimension getSize()
	{
		return new Dimension(width, height);
	}

	/**
	 * @return the stored width.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Scales the horizontal offset by h/w so the ellipse becomes a circle of radius h/2, then
	 * compares the squared distance to the centre. For w 40, h 20 and a point at 0,10 relative to
	 * the ellipse, dx = (0-20)*0.5 = -10 and dy = 0, and 100 <= 100 counts as inside.
	 */
	private boolean isEllipseContain(int x, int y, int Ellips_x, int Ellips_y, int w, int h)
	{
		x = x - Ellips_x;
		y = y - Ellips_y;
		double a = w / 2.0;
		double b = h / 2.0;
		double dx = (x - a) * ((double) h / w);
		double dy = y - b;
		if ((dx * dx) + (dy * dy) <= b * b)
			return true;
		return false;
	}

	/**
	 * Checks if the size of the RoundRectangle is empty.
	 * 
	 * @return <b>true</b> if size is empty.
	 */
	public boolean isEmpty()
	{
		return (width <= 0) || (height <= 0);
	}

	public boolean isLeftBottomIsRound()
	{
		return LeftBottomIsRound;
	}

	public boolean isLeftTopIsRound()
	{
		return LeftTopIsRound;
	}

	/**
	 * Ranges are half-open: a point at Rect_x + w or Rect_y + h is outside.
	 */
	private boolean isRectContian(int x, int y, int Rect_x, int Rect_y, int w, int h)
	{
		x = x - Rect_x;
		y = y - Rect_y;
		if (x < 0 || x >= w)
			return false;

		if (y < 0 || y >= h)
			return false;

		return true;
	}

	public boolean isRightBottomIsRound()
	{
		return RightBottomIsRound;
	}

	public boolean isRightTopIsRound()
	{
		return RightTopIsRound;
	}

	public boolean isShowRoundBounds()
	{
		return ShowRoundBounds;
	}

	public boolean isStandardByLeft()
	{
		return StandardByLeft;
	}

	public boolean isStandardByTop()
	{
		return StandardByTop;
	}

	/**
	 * 画圆角矩形，无圆角时填充普通矩形
	 */
	public void paintRoundRect(JComponent c, Graphics g, boolean hasStandard)
	{
		// x and y are never assigned in this class, so the plain fill always starts at 0,0.
		if (this.isShowRoundBounds())
			BasicPaintBrush.drawRoundRectFill(g, x, y, width, height, Diameter, Diameter, LeftTopIsRound,
					LeftBottomIsRound, RightTopIsRound, RightBottomIsRound, hasStandard, StandardByLeft, StandardByTop,
					c.getBackground());
		else
		{
			g.setColor(c.getBackground());
			g.fillRect(x, y, width, height);
		}

	}

	public void paintRoundRectangle(JComponent c, Graphics g)
	{
		int RectX = 0;
		int RectY = 0;
		Color background = c.getBackground();
		Border border = c.getBorder();
		Insets inset;

		if (border == null)
			inset = new Insets(0, 0, 0, 0);
		else
			inset = border.getBorderInsets(c);

		int RectWidth = width - inset.left - inset.right;
		int RectHeight = height - inset.top - inset.bottom;

		// 尺寸小于直径时按直径处理
		if (RectWidth < Diameter)
		{
			RectWidth = Diameter;
			if (StandardByLeft)
				RectX = 0;
			else
				RectX = width - RectWidth;
		}

		if (RectHeight < Diameter)
		{
			RectHeight = Diameter;
			if (StandardByTop)
				RectY = 0;
			else
				RectY = height - RectHeight;
		}

		g.translate(RectX, RectY);
		g.setColor(background);
		// The whole shape is filled with every corner rounded; the patches below square off the
		// corners whose flag is false.
		g.fillRoundRect(inset.left, inset.top, RectWidth, RectHeight, Diameter, Diameter);

		if (!LeftTopIsRound || !LeftBottomIsRound || !RightTopIsRound || !RightBottomIsRound)
		{
			// One pixel more than the radius so each patch fully covers its arc; with diameter 20
			// an 11-pixel square covers the 10-pixel arc.
			int Radius = Diameter / 2 + 1;
			g.translate(inset.left, inset.top);
			if (!LeftTopIsRound)
				g.fillRect(0, 0, Radius, Radius);
			if (!RightTopIsRound)
				g.fillRect(RectWidth - Radius, 0, Radius, Radius);
			if (!LeftBottomIsRound)
				g.fillRect(0, RectHeight - Radius, Radius, Radius);
			if (!RightBottomIsRound)
				g.fillRect(RectWidth - Radius, RectHeight - Radius, Radius, Radius);
			// Translations are undone in reverse order so the Graphics leaves with the origin it
			// came in with.
			g.translate(-inset.left, -inset.top);
		}

		g.translate(-RectX, -RectY);

	}

	/**
	 * 只记录宽高，位置被忽略
	 */
	public void setBounds(int x, int y, int w, int h)
	{
		this.width = w;
		this.height = h;
	}

	public void setDiameter(int diameter)
	{
		Diameter = diameter;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setLeftBottomIsRound(boolean LeftBottomIsRound)
	{
		this.LeftBottomIsRound = LeftBottomIsRound;
		this.ShowRoundBounds = LeftBottomIsRound || this.LeftTopIsRound || this.RightBottomIsRound || this.RightTopIsRound;
	}

	public void setLeftTopIsRound(boolean LeftTopIsRound)
	{
		this.LeftTopIsRound = LeftTopIsRound;
		this.ShowRoundBounds = this.LeftBottomIsRound || this.LeftTopIsRound || this.RightBottomIsRound || this.RightTopIsRound;
	}

	public void setRightBottomIsRound(boolean RightBottomIsRound)
	{
		this.RightBottomIsRound = RightBottomIsRound;
		this.ShowRoundBounds = this.LeftBottomIsRound || this.LeftTopIsRound || this.RightBottomIsRound || this.RightTopIsRound;
	}

	public void setRightTopIsRound(boolean RightTopIsRound)
	{
		this.RightTopIsRound = RightTopIsRound;
		this.ShowRoundBounds = this.LeftBottomIsRound || this.LeftTopIsRound || this.RightBottomIsRound || this.RightTopIsRound;
	}

	public void setStandardByLeft(boolean StandardByLeft)
	{
		this.StandardByLeft = StandardByLeft;
	}

	public void setStandardByTop(boolean StandardByTop)
	{
		this.StandardByTop = StandardByTop;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

}
