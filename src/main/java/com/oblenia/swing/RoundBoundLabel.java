/*
 * A JLabel that paints a custom background before the normal label painting: either RoundRect's
 * rounded rectangle or a strip of up to three images. A RoundRect, kept in step by the setBounds
 * overrides, gives both the hit test and the size the strip is stretched to. The orientation field
 * picks whether the left, middle and right images run across the width or down the height, with
 * the same filling rules either way.
 */
package com.oblenia.swing;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class RoundBoundLabel extends JLabel implements RoundBound {
	/**
	 * Only setBounds feeds it its size; contains and paintBackground read from it.
	 */
	RoundRect roundRect = new RoundRect();

	private boolean transparent = false;

	/**
	 * Stretched part of the strip; left and right keep their own size when other parts are
	 * present.
	 */
	private ImageIcon midBackImage = null;
	private ImageIcon leftBackImage = null;
	private ImageIcon rightBackImage = null;

	/**
	 * HORIZONTAL lays the images left to right; VERTICAL puts the left image at the top and the
	 * right image at the bottom.
	 */
	private int orientation = HORIZONTAL;
	
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * The superclass call is needed because this class's setOpaque is a no-op.
	 */
	public RoundBoundLabel() {
		// don't opaque
		super.setOpaque(false);
	}

	public boolean contains(int x, int y) {
		return roundRect.contains(this, x, y);
	}

	public int getDiameter() {
		return roundRect.getDiameter();
	}

	public ImageIcon getLeftBackImage() {
		return leftBackImage;
	}

	public ImageIcon getMidBackImage() {
		return midBackImage;
	}

	public int getRadius() {
		return roundRect.getRadius();
	}

	public ImageIcon getRightBackImage() {
		return rightBackImage;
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

	public boolean isStandardByLeft() {
		return roundRect.isStandardByLeft();
	}

	public boolean isStandardByTop() {
		return roundRect.isStandardByTop();
	}

	public boolean isTransparent() {
		return transparent;
	}

	protected void paintBackground(Graphics g) {
		if (!transparent) {
			// With no images, the rounded rectangle is drawn only if RoundRect shows round bounds.
			if (leftBackImage == null && midBackImage == null && rightBackImage == null) {
				if (roundRect.isShowRoundBounds())
					roundRect.paintRoundRectangle(this, g);
			} else if (this.orientation == HORIZONTAL){
				int x = 0;
				int h = roundRect.getHeight();
				Image image = null;
				int w;
				if (leftBackImage != null) {
					image = leftBackImage.getImage();
					// A left image alone is stretched over the whole width.
					if (midBackImage == null && rightBackImage == null) {
						w = roundRect.getWidth();
					} else {
						w = leftBackImage.getIconWidth();
					}

					g.drawImage(image, x, 0, w, h, this);
					x += w;
				}
				if (midBackImage != null) {
					image = midBackImage.getImage();
					// Middle fills the gap, e.g. width 100, left 10, right 12 gives x = 10 and w =
					// 78.
					if (rightBackImage != null) {
						w = roundRect.getWidth() - x
								- rightBackImage.getIconWidth();
					} else {
						w = roundRect.getWidth() - x;
					}
					g.drawImage(image, x, 0, w, h, this);
					x += w;
				};
				if (rightBackImage != null) {
					image = rightBackImage.getImage();
					// Without a middle image the right image fills the rest; with one it keeps its
					// own width.
					if (midBackImage == null) {
						w = roundRect.getWidth() - x;
					} else {
						w = rightBackImage.getIconWidth();
					};
					g.drawImage(image, x, 0, w, h, this);
				};
			}else {
				// Same rules as the horizontal branch, with heights in place of widths.
				int y = 0;
				int h ;
				Image image = null;
				// Each image in a vertical strip spans the full width.
				int w = roundRect.getWidth();
				if (leftBackImage != null) {
					image = leftBackImage.getImage();
					if (midBackImage == null && rightBackImage == null) {
						h = roundRect.getHeight();
					} else {
						h = leftBackImage.getIconHeight();
					}

					g.drawImage(image, 0, y, w, h, this);
					y += h;
				}
				if (midBackImage != null) {
					image = midBackImage.getImage();
					if (rightBackImage != null) {
						// e.g. height 60, top image 8, bottom image 8 gives the middle y = 8 and h
						// = 44.
						h = roundRect.getHeight() - y
								- rightBackImage.getIconHeight();
					} else {
						h = roundRect.getHeight() - y;
					}
					g.drawImage(image, 0, y, w, h, this);
					y += h;
				};
				if (rightBackImage != null) {
					image = rightBackImage.getImage();
					if (midBackImage == null) {
						h = roundRect.getHeight() - y;
					} else {
						h = rightBackImage.getIconHeight();
					};
					g.drawImage(image, 0, y, w, h, this);
				};
			}
				
		};
	}

	@Override
	public void paint(Graphics g) {
		// The background goes first so the JLabel's text and icon are drawn over it.
		paintBackground(g);
		super.paint(g);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Superclass first, then RoundRect, so both hold the same bounds; the Rectangle overload
		// goes through here too.
		roundRect.setBounds(x, y, width, height);
	}

	@Override
	public void setBounds(Rectangle r) {
		this.setBounds(r.x, r.y, r.width, r.height);
	}

	public void setDiameter(int diameter) {
		roundRect.setDiameter(diameter);
	}

	public void setLeftBackImage(ImageIcon leftBackImage) {
		this.leftBackImage = leftBackImage;
	}

	public void setLeftBottomRound(boolean showRound) {
		roundRect.setLeftBottomIsRound(showRound);
	}

	public void setLeftTopRound(boolean showRound) {
		roundRect.setLeftTopIsRound(showRound);
	}

	public void setMidBackImage(ImageIcon backImage) {
		this.midBackImage = backImage;
	}

	// don't opaque
	public void setOpaque(boolean isOpaque) {
	}

	public void setOrientation(int orientation) {
		// Only the two constants are accepted; any other value throws and leaves the orientation
		// unchanged.
		switch (orientation) {
		case HORIZONTAL:
		case VERTICAL:
			this.orientation = orientation;
			break;
		default:
			throw new IllegalArgumentException(
					"orientation must be one of: VERTICAL, HORIZONTAL");
		}
	}

	public void setRightBackImage(ImageIcon rightBackImage) {
		this.rightBackImage = rightBackImage;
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
