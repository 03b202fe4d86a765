/*
 * A JButton whose hit area, corner rounding and background painting are all delegated to one
 * RoundRect kept in step with the component's bounds. The constructor installs a
 * RoundBoundButtonBorder and turns off opacity through the superclass, because the local setOpaque
 * override ignores every later call. On each paint the RoundRect background goes down first,
 * unless the transparent flag is set, and the normal button painting then draws over it.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.border.Border;

public class RoundBoundButton extends JButton implements RoundBound {
	/**
	 * Gets its bounds only through the setBounds overrides below; contains and paint read from it,
	 * so it must see every bounds change.
	 */
	RoundRect roundRect = new RoundRect();

	private boolean transparent = false;

	public RoundBoundButton() {
		Border border = new RoundBoundButtonBorder(Color.gray,Color.black,Color.white,Color.white);
		super.setBorder(border);
		// Calls the superclass directly because this class's own setOpaque does nothing.
		super.setOpaque(false);
	}

	public boolean contains(int x, int y) {
		// Mouse hits are decided by RoundRect, so clicks outside the shape it reports do not reach
		// the button.
		return roundRect.contains(this, x, y);
	}

	public int getDiameter() {
		return roundRect.getDiameter();
	}

	public int getRadius() {
		return roundRect.getRadius();
	}

	public boolean isLeftBottomRound() {
		return roundRect.isLeftBottomIsRound();
	}

	public boolean isLeftTopRound() {
		return roundRect.isLeftTopIsRound();
	}

	public boolean isRightBottomRound() {
		return roundRect.isRightBottomIsRound();
	}

	public boolean isRightTopRound() {
		return roundRect.isRightTopIsRound();
	}

	public boolean isShowRound() {
		return roundRect.isShowRoundBounds();
	}

	/**
	 * Returns the same value as isShowRound; both read isShowRoundBounds.
	 */
	public boolean isShowRoundBounds() {
		return roundRect.isShowRoundBounds();
	}

	public boolean isStandardByLeft() {
		return roundRect.isStandardByLeft();
	}

	public boolean isStandardByTop() {
		return roundRect.isStandardByTop();
	}

	public boolean isTransparent() {
		return transparent;
	}

	@Override
	public void paint(Graphics g) {
		// Transparent only skips this background; super.paint still draws the label, icon and
		// border.
		if (!this.transparent)
			roundRect.paintRoundRect(this, g, false);
		super.paint(g);
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Superclass first, then the RoundRect copy, so the two bounds never differ after this
		// call.
		roundRect.setBounds(x, y, w, h);
	}

	@Override
	public void setBounds(Rectangle r) {
		// Routes through the int overload so the RoundRect update is not skipped.
		this.setBounds(r.x, r.y, r.width, r.height);
	}

	public void setDiameter(int diameter) {
		roundRect.setDiameter(diameter);
	}

	public void setLeftBottomRound(boolean showRound) {
		roundRect.setLeftBottomIsRound(showRound);
	}

	public void setLeftTopRound(boolean showRound) {
		roundRect.setLeftTopIsRound(showRound);
	}

	// don't opaque
	public void setOpaque(boolean isOpaque) {
	}

	public void setRightBottomRound(boolean showRound) {
		roundRect.setRightBottomIsRound(showRound);
	}

	public void setRightTopRound(boolean showRound) {
		roundRect.setRightTopIsRound(showRound);
	}

	public void setStandardByLeft(boolean StandardByLeft) {
		roundRect.setStandardByLeft(StandardByLeft);
	}

	public void setStandardByTop(boolean StandardByTop) {
		roundRect.setStandardByTop(StandardByTop);
	}

	public void setTransparent(boolean Transparent) {
		this.transparent = Transparent;
	}
}
