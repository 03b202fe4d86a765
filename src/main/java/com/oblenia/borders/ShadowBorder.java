package com.oblenia.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

/**
 * Paints up to eight shadow pieces: the four edge icons stretched along their side and the four
 * corner icons at natural size. Each side's inset is the shadow thickness plus the gap.
 */
public class ShadowBorder extends AbstractBorder {
    private int leftGap = 0;
    private int rightGap = 0;
    private int topGap = 0;
    private int bottomGap = 0;
    private int shadowTopHeight = 0;
    private int shadowLeftWidth = 0;
    private int shadowBottomHeight = 0;
    private int shadowRightWidth = 0;
    private ImageIcon topIcon = null;
    private ImageIcon leftTopIcon = null;
    private ImageIcon leftIcon = null;
    private ImageIcon leftBottomIcon = null;
    private ImageIcon rightTopIcon = null;
    private ImageIcon rightIcon = null;
    private ImageIcon rightBottomIcon = null;
    private ImageIcon bottomIcon = null;
    private boolean isDrawIcon = true;
    private boolean bRecalculate = true;

    /**
     * Must init this class with instances of ImageIcon;
     * if no shadow surrounds a component, just set the icon
     * to be null.
     */
    public ShadowBorder(ImageIcon top, ImageIcon rightTop,
		    ImageIcon right, ImageIcon rightBottom,
		    ImageIcon bottom, ImageIcon leftBottom,
		    ImageIcon left, ImageIcon leftTop) throws Exception
    {

	topIcon = top;
	rightTopIcon = rightTop;
	rightIcon = right;
	rightBottomIcon = rightBottom;
	bottomIcon = bottom;
	leftBottomIcon = leftBottom;
	leftIcon = left;
	leftTopIcon = leftTop;

	// Painting is switched off only when all eight icons are null.
	if (top == null && rightTop == null &&
	    right == null && rightBottom == null &&
	    bottom == null && leftBottom == null &&
	    left == null && leftTop == null)
	    {
	        isDrawIcon = false;
	    } else {
	        isDrawIcon = true;
	    }

        // Thickness comes from the edge icons here; corner icons never set it.
        mayRecalculateShadowWidthAndHeight();
    }

    /**
     * Reserves shadow space in the insets without painting anything. Edge icons replace these
     * thicknesses only after they are set and a paint runs with drawing on.
     */
    public ShadowBorder(int topHeight, int leftWidth, int rightWidth,
    	    		int bottomHeight)
    {
    	shadowTopHeight = topHeight;
    	shadowLeftWidth = leftWidth;
    	shadowBottomHeight = bottomHeight;
    	shadowRightWidth = rightWidth;
        isDrawIcon = false;
    }


    /**
     * Return the insets for this border.
     *
     * @param c The component for which this border insets value applies
     */
    public Insets getBorderInsets(Component c) {
	// Example: shadowTopHeight 6 and topGap 2 give a top inset of 8. After an icon setter, these
	// values stay old until the next paint with drawing on recalculates them.
	return new Insets(shadowTopHeight + topGap, shadowLeftWidth + leftGap, shadowBottomHeight + bottomGap, shadowRightWidth + rightGap);
    }

    /**
     * Fills and returns the given object instead of allocating one; insets must be non-null.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
	insets.top = shadowTopHeight + topGap;
	insets.left = shadowLeftWidth + leftGap;
	insets.right = shadowRightWidth + rightGap;
	insets.bottom = shadowBottomHeight + bottomGap;

	return insets;
    }

    public ImageIcon getTopIcon() { return topIcon; }
    public ImageIcon getLeftTopIcon() { return leftTopIcon; }
    public ImageIcon getLeftIcon() { return leftIcon; }
    public ImageIcon getLeftBottomIcon() { return leftBottomIcon; }
    public ImageIcon getRightTopIcon() { return rightTopIcon; }
    public ImageIcon getRightIcon() { return rightIcon; }
    public ImageIcon getRightBottomIcon() { return rightBottomIcon; }
    public ImageIcon getBottomIcon() { return bottomIcon; }

    public int getShadowLeftWidth() { return shadowLeftWidth; }
    public int getShadowBottomHeight() { return shadowBottomHeight; }
    public int getShadowRightWidth() { return shadowRightWidth; }
    public int getShadowTopHeight() { return shadowTopHeight; }

    /**
     * @return false -- because a shadow is semi-tranparent,
     *         this method must return false.
     */
    public boolean isBorderOpaque() {
	return false;
    }

    public void paintBorder(Component c, Graphics g,
	                    int x, int y,
			            int width, int height) {
	// With drawing off, nothing is painted, but getBorderInsets still reserves the shadow space.
	if (isDrawIcon) {
	    // Need recalculate the width and height of the shadow
	    // if the shadow components are changed.
	    mayRecalculateShadowWidthAndHeight();

	    paintShadow(c, g, x, y, width, height);
	}
    }

    protected void paintShadow(Component c, Graphics g,
			               int x, int y,
			               int width, int height) {
	Rectangle bounds = new Rectangle();
	Image image;
	// Pieces are placed relative to the border's origin. The translate at the end undoes this so
	// the caller's Graphics is left as it was found.
	g.translate(x, y);

	// The top edge spans the width between the gaps, minus the corners. Example: width 100, gaps 0
	// and 8-pixel corners give x 8 and width 84.
	if (topIcon != null) {
	    bounds.x = leftGap;
	    bounds.y = topGap;
	    bounds.width = width - leftGap - rightGap;
	    bounds.height = shadowTopHeight;

	    if (leftTopIcon != null) {
		bounds.width -= leftTopIcon.getIconWidth();
		bounds.x += leftTopIcon.getIconWidth();
	    }

	    if (rightTopIcon != null) {
 		bounds.width -= rightTopIcon.getIconWidth();
	    }

	    image = topIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	// A corner is drawn only when at least one edge it joins is present; the same holds for the
	// other three corners.
	if (rightTopIcon != null &&
	    (topIcon != null || rightIcon != null)) {
	    bounds.x = width - rightGap;
	    bounds.y = topGap;
	    bounds.height = rightTopIcon.getIconHeight();
	    bounds.width = rightTopIcon.getIconWidth();

	    // Right-aligned, so the corner's right side sits at width - rightGap.
	    bounds.x -= rightTopIcon.getIconWidth();
	    image = rightTopIcon.getImage();
	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	if (rightIcon != null) {
	    // The strip is scaled to shadowRightWidth, not to rightIcon's own width; the two agree
	    // only after a recalculation.
	    bounds.x = width - shadowRightWidth - rightGap;
	    bounds.y = topGap;
	    bounds.width = shadowRightWidth;
	    bounds.height = height - topGap - bottomGap;

	    if (rightTopIcon != null) {
		bounds.y += rightTopIcon.getIconHeight();
		bounds.height -= rightTopIcon.getIconHeight();
	    }

	    if (rightBottomIcon != null) {
		bounds.height -= rightBottomIcon.getIconHeight();
	    }

	    image = rightIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	if (rightBottomIcon != null &&
	    (rightIcon != null || bottomIcon != null)) {
	    bounds.x = width - rightGap;
	    // Bottom-aligned against height - bottomGap, and right-aligned like the top-right corner.
	    bounds.y = height - bottomGap;
	    bounds.width = rightBottomIcon.getIconWidth();

	    bounds.x -= rightBottomIcon.getIconWidth();
	    bounds.height = rightBottomIcon.getIconHeight();
	    bounds.y -= rightBottomIcon.getIconHeight();

	    image = rightBottomIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	if (bottomIcon != null) {
	    bounds.x = leftGap;
	    // The bottom strip shrinks by the corner widths, as the top strip does.
	    bounds.y = height - shadowBottomHeight - bottomGap;
	    bounds.width = width - leftGap - rightGap;
	    bounds.height = shadowBottomHeight;

	    if (rightBottomIcon != null) {
		    bounds.width -= rightBottomIcon.getIconWidth();
       }

	    if (leftBottomIcon != null) {
		bounds.width -= leftBottomIcon.getIconWidth();
		bounds.x += leftBottomIcon.getIconWidth();
	    }

	    image = bottomIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	if (leftBottomIcon != null &&
	    (leftIcon != null || bottomIcon != null)) {
	    bounds.x = leftGap;
	    bounds.y = height - bottomGap;
	    bounds.width = leftBottomIcon.getIconWidth();

	    bounds.y -= leftBottomIcon.getIconHeight();
	    bounds.height = leftBottomIcon.getIconHeight();

	    image = leftBottomIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	// The left strip's height is the height minus both vertical gaps and the heights of the left
	// corners.
	if (leftIcon != null) {
	    bounds.x = leftGap;
	    bounds.y = topGap;
	    bounds.width = shadowLeftWidth;
	    bounds.height = height - topGap - bottomGap;

	    if (leftTopIcon != null) {
		bounds.height -= leftTopIcon.getIconHeight();
		bounds.y += leftTopIcon.getIconHeight();
	    }

	    if (leftBottomIcon != null) {
		bounds.height -= leftBottomIcon.getIconHeight();
	    }

	    image = leftIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}

	// Drawn last, so it covers any earlier piece it overlaps.
	if (leftTopIcon != null &&
	    (leftIcon != null || topIcon != null)) {
	    bounds.x = leftGap;
	    bounds.y = topGap;
	    bounds.width = leftTopIcon.getIconWidth();
	    bounds.height = leftTopIcon.getIconHeight();

	    image = leftTopIcon.getImage();

	    g.drawImage(image, bounds.x, bounds.y,
			bounds.width, bounds.height, c);
	}
	g.translate(-x, -y);
    }

    /**
     * Set the icon of the top of the shadow
     * @param topIcon The icon.
     */
    public void setTopIcon(ImageIcon topIcon) {
	this.topIcon = topIcon;
	// Raising the flag makes the next paint take the top thickness from the new icon. Setting null
	// keeps the old thickness.
	bRecalculate = true;
    }
    /**
     * Set the icon of the left-top conner of the shadow
     * @param leftTopIcon The icon.
     */
    public void setLeftTopIcon(ImageIcon leftTopIcon) {
	this.leftTopIcon = leftTopIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the left-center area of the shadow
     * @param leftIcon The icon.
     */
    public void setLeftIcon(ImageIcon leftIcon) {
	this.leftIcon = leftIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the left-bottom conner of the shadow
     * @param leftBottomIcon The icon.
     */
    public void setLeftBottomIcon(ImageIcon leftBottomIcon) {
	this.leftBottomIcon = leftBottomIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the right-top conner of the shadow
     * @param rightTopIcon The icon.
     */
    public void setRightTopIcon(ImageIcon rightTopIcon) {
	this.rightTopIcon = rightTopIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the right of the shadow
     * @param rightIcon The icon.
     */
    public void setRightIcon(ImageIcon rightIcon) {
	this.rightIcon = rightIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the right-bottom conner of the shadow
     * @param rightBottomIcon The icon.
     */
    public void setRightBottomIcon(ImageIcon rightBottomIcon) {
	this.rightBottomIcon = rightBottomIcon;
        bRecalculate = true;
    }
    /**
     * Set the icon of the bottom of the shadow
     * @param bottomIcon The icon.
     */
    public void setBottomIcon(ImageIcon bottomIcon) {
	this.bottomIcon = bottomIcon;
        bRecalculate = true;
    }
    /**
     * Set the left-shadow's width. When a left icon is set, the width
     * is recalculated from that icon's width before painting.
     *
     * @param shadowLeftWidth The width of left shadow.
     */
    public void setShadowLeftWidth(int shadowLeftWidth) {
	// Does not raise bRecalculate, so this value holds until an icon setter triggers a
	// recalculation while a left icon is present.
	this.shadowLeftWidth = shadowLeftWidth;
    }
    /**
     * Set the bottom-shadow's height. When a bottom icon is set, the height
     * is recalculated from that icon's height before painting.
     *
     * @param shadowBottomHeight The height of bottom shadow.
     */
    public void setShadowBottomHeight(int shadowBottomHeight) {
	this.shadowBottomHeight = shadowBottomHeight;
    }
    /**
     * Set the right-shadow's width. When a right icon is set, the width
     * is recalculated from that icon's width before painting.
     *
     * @param shadowRightWidth The width of right shadow.
     */
    public void setShadowRightWidth(int shadowRightWidth) {
	this.shadowRightWidth = shadowRightWidth;
    }
    /**
     * Set the top-shadow's height. When a top icon is set, the height
     * is recalculated from that icon's height before painting.
     *
     * @param shadowTopHeight The height of top shadow.
     */
     public void setShadowTopHeight(int shadowTopHeight) {
	this.shadowTopHeight = shadowTopHeight;
    }
    /**
     * Set the left-gap's width, the space left free between the
     * left edge of the border and the left shadow.
     *
     * @param leftGap The width of left-gap -- DEFAULT VALUE IS 0.
     */
    public void setLeftGap(int leftGap) {
	this.leftGap = leftGap;
    }


    /**
     * Get the width of left-gap.
     *
     * @return The width of left-gap.
     */
    public int getLeftGap() { return leftGap; }

    /**
     * Set the right-gap's width, the space left free between the
     * right edge of the border and the right shadow.
     *
     * @param rightGap The width of right-gap -- DEFAULT VALUE IS 0.
     */
    public void setRightGap(int rightGap) {
	this.rightGap = rightGap;
    }


    /**
     * Get the width of right-gap.
     *
     * @return The width of right-gap.
     */
    public int getRightGap() { return rightGap; }

    /**
     * Set the top-gap's height, the space left free between the
     * top edge of the border and the top shadow.
     *
     * @param topGap The height of top-gap -- DEFAULT VALUE IS 0.
     */
    public void setTopGap(int topGap) {
	this.topGap = topGap;
    }


    /**
     * Get the height of top-gap.
     *
     * @return The height of top-gap.
     */
    public int getTopGap() { return topGap; }

    /**
     * Set the bottom-gap's height, the space left free between the
     * bottom edge of the border and the bottom shadow.
     *
     * @param bottomGap The height of bottom-gap -- DEFAULT VALUE IS 0.
     */
    public void setBottomGap(int bottomGap) {
	this.bottomGap = bottomGap;
    }


    /**
     * Get the height of bottom-gap.
     *
     * @return The height of bottom-gap.
     */
    public int getBottomGap() {
	return bottomGap;
    }

    /**
     * Set whether the icons of this border are painted.
     *
     * @param isDrawIcon If true, the icons will be drawn, or else not.
     */
    public void setIsDrawIcon(boolean isDrawIcon) {
	// The icons are not checked. Turning drawing on with all icons null draws nothing, since each
	// piece is guarded against null.
	this.isDrawIcon = isDrawIcon;
    }


    /**
     * @return True if the icons of this class are set to be drawn.
     */
    public boolean getIsDrawIcon() {
	return this.isDrawIcon;
    }

    /**
     * This method checks if the shadow components' icons are changed,
     * if they are, than recalcuate the width and height of the shadow.
     *
     */
    private void mayRecalculateShadowWidthAndHeight() {

	// A null edge icon leaves its thickness unchanged, so values set by hand survive for that
	// side.
	if (bRecalculate) {
	    if (topIcon != null)
		shadowTopHeight = topIcon.getIconHeight();
	    if (rightIcon != null)
		shadowRightWidth = rightIcon.getIconWidth();
	    if (bottomIcon != null)
		shadowBottomHeight = bottomIcon.getIconHeight();
	    if (leftIcon != null)
		shadowLeftWidth = leftIcon.getIconWidth();

	    // Cleared so later paints skip this work until an icon setter raises the flag again.
	    bRecalculate = false;
        }
    }
}
