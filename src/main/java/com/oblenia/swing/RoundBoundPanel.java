/*
 * A panel drawn and hit-tested as a rectangle with optionally rounded corners, with that shape
 * held in a RoundRect. setBounds passes its size to the RoundRect. paint fills the rounded
 * background from it before normal painting unless transparent is set. contains asks it, so points
 * in a cut-off corner miss the panel. The corner and diameter accessors only forward to the
 * RoundRect.
 */
package com.oblenia.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class RoundBoundPanel extends JPanel implements RoundBound
{
	RoundRect roundRect = new RoundRect();
	
	private boolean transparent = false;

	public RoundBoundPanel()
	{
		super();
	    // Goes to super because this class's own setOpaque ignores every call; staying non-opaque
	    // lets the parent show through outside the rounded corners.
	    super.setOpaque(false);
	}
	
	public boolean contains(int x, int y)
	{
		return roundRect.contains(this, x, y);
	}

	public int getDiameter()
	{
		return roundRect.getDiameter();
	}

	public int getRadius()
	{
		return roundRect.getRadius();
	}

	public boolean isLeftBottomRound()
	{
		return roundRect.isLeftBottomIsRound();
	}

	public boolean isLeftTopRound()
	{
		return roundRect.isLeftTopIsRound();
	}

	public boolean isRightBottomRound()
	{
		return roundRect.isRightBottomIsRound();
	}

	public boolean isRightTopRound()
	{
		return roundRect.isRightTopIsRound();
	}

	public boolean isShowRound()
	{
		return roundRect.isShowRoundBounds();
	}

	public boolean isStandardByLeft()
	{
		return roundRect.isStandardByLeft();
	}

	public boolean isStandardByTop()
	{
		return roundRect.isStandardByTop();
	}

	public boolean isTransparent()
	{
		return transparent;
	}
	
	public void paint(Graphics g)
	{
		// The rounded background goes first so that the children and border painted by super.paint
		// land on top of it.
		if (!transparent)
		    roundRect.paintRoundRectangle(this, g); 
		super.paint(g);
	}

	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// Without this the RoundRect keeps width and height at 0, and its contains then rejects
		// every point.
		roundRect.setBounds(x, y, width, height);
	}

	@Override
	public void setBounds(Rectangle r)
	{
		setBounds(r.x, r.y, r.width, r.height);
	}

	public void setDiameter(int diameter)
	{
		roundRect.setDiameter(diameter);
	}

	public void setLeftBottomRound(boolean showRound)
	{
		roundRect.setLeftBottomIsRound(showRound);
	}

	public void setLeftTopRound(boolean showRound)
	{
		roundRect.setLeftTopIsRound(showRound);
	}

	@Override
	public void setOpaque(boolean isOpaque)
	{
	    // 忽略外部设置，始终保持非不透明（在构造时已设置为 false）
	}

	public void setRightBottomRound(boolean showRound)
	{
		roundRect.setRightBottomIsRound(showRound);
	}

	public void setRightTopRound(boolean showRound)
	{
		roundRect.setRightTopIsRound(showRound);
	}

	public void setStandardByLeft(boolean StandardByLeft)
	{
		roundRect.setStandardByLeft(StandardByLeft);
	}

	public void setStandardByTop(boolean StandardByTop)
	{
		roundRect.setStandardByTop(StandardByTop);
	}

	public void setTransparent(boolean transparent)
	{
		this.transparent = transparent;
	}
}
