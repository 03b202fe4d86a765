/*
 * A panel drawn as a label: a rounded background or a one-to-three-part image strip, then an
 * optional icon and text laid out by hand with its own gaps, alignment constants and font. paint
 * draws all of this before the panel's own painting, so any border and children end up on top. A
 * RoundRect, fed by setBounds, supplies the width, height and hit test that both painting and
 * contains use. getPreferredSize sums the same gaps, icon and text metrics that paint uses, so it
 * matches the painted layout.
 */
package com.oblenia.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicGraphicsUtils;

//label-like panel,just Transparency or a image,I don't want opaque it
public class RoundBoundContainLabel extends JPanel implements RoundBound {
	/**
	 * Holds the size and corner settings used by contains and paintRound; setBounds is its only
	 * source of width and height.
	 */
	RoundRect roundRect = new RoundRect();

	/**
	 * Horizontal offset of the icon, or of the text when there is no icon, from the left inset.
	 */
	private int leftGap = 0;
	/**
	 * Added before the text even when no icon is set, in both paint and preferred size.
	 */
	private int iconTextGap = 0;
	/**
	 * Distance from the top or bottom inset under TOP or BOTTOM alignment; centred layout ignores
	 * it.
	 */
	private int verticalGap = 0;

	/**
	 * Values for iconAlignType and textAlignType; any other value falls into the default branch
	 * and is centred.
	 */
	public static final int VERTICAL_CENTER = 0;
	public static final int VERTICAL_TOP = 1;
	public static final int VERTICAL_BOTTOM = 2;

	private int iconAlignType = VERTICAL_CENTER;
	private int textAlignType = VERTICAL_CENTER;

	private String text = null;
	private ImageIcon icon = null;
	private ImageIcon midBackImage = null;
	private ImageIcon leftBackImage = null;
	private ImageIcon rightBackImage = null;
	/**
	 * getFont returns this field, so painting and sizing use it; setFont updates it together with
	 * the superclass font.
	 */
	private Font font = new Font("Dialog", Font.PLAIN, 11);

	private boolean transparent = false;

	/**
	 * Zero means no mnemonic; otherwise a character code searched for in text when drawing.
	 */
	private int mnemonic = 0;

	/**
	 * The superclass call is required because this class's setOpaque is a no-op.
	 */
	public RoundBoundContainLabel() {
		// don't opaque
		super.setOpaque(false);
	}

	public boolean contains(int x, int y) {
		return roundRect.contains(this, x, y);
	}

	public int getDiameter() {
		return roundRect.getDiameter();
	}

	public Font getFont() {
		return font;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public int getIconAlignType() {
		return iconAlignType;
	}

	public int getIconTextGap() {
		return iconTextGap;
	}

	public ImageIcon getLeftBackImage() {
		return leftBackImage;
	}

	public int getLeftGap() {
		return leftGap;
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

	public String getText() {
		return text;
	}

	public int getTextAlignType() {
		return textAlignType;
	}

	public int getVerticalGap() {
		return verticalGap;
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

	/**
	 * Draws the background unless transparent, then the icon and text, which are drawn even when
	 * transparent.
	 */
	protected void paintRound(Graphics g) {
		if (!transparent) {
			int x = 0;
			int h = roundRect.getHeight();
			// With no images at all, a plain rounded rectangle is drawn, and only if RoundRect
			// shows round bounds.
			if (leftBackImage == null && midBackImage == null
					&& rightBackImage == null) {
				if (roundRect.isShowRoundBounds())
					roundRect.paintRoundRectangle(this, g);
			} else {
				Image image = null;
				int w;
				if (leftBackImage != null) {
					image = leftBackImage.getImage();
					// A left image on its own is stretched over the full width; with other parts
					// present it keeps its own width.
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
					if (rightBackImage != null) {
						// The middle image fills the space left between the other two, e.g. width
						// 100, left 10, right 12 gives x = 10 and w = 78.
						w = roundRect.getWidth() - x
								- rightBackImage.getIconWidth();
					} else {
						w = roundRect.getWidth() - x;
					}
					g.drawImage(image, x, 0, w, h, this);
					x += w;
				}
				if (rightBackImage != null) {
					image = rightBackImage.getImage();
					// Without a middle image the right image fills the rest, e.g. width 100 and
					// left 10 gives x = 10, w = 90; with one it keeps its own width.
					if (midBackImage == null) {
						w = roundRect.getWidth() - x;
					} else {
						w = rightBackImage.getIconWidth();
					}
					g.drawImage(image, x, 0, w, h, this);
				}
			}
		}
		if (icon != null || text != null) {
			Insets insets = getInsets();
			// Icon and text are laid out left to right from this x; the text has no centring in
			// the horizontal direction.
			int x = leftGap + insets.left;
			int y;
			if (icon != null) {
				int h = icon.getIconHeight();
				switch (iconAlignType) {
				case VERTICAL_TOP:
					y = verticalGap + insets.top;
					break;
				case VERTICAL_BOTTOM:
					y = roundRect.getHeight() - h;
					y = y - (verticalGap + insets.bottom);
					break;
				default:
					// Centres inside the insets, e.g. height 40, icon 16, insets 2 and 2: (40 - 16
					// - 4) / 2 + 2 = 12.
					y = (roundRect.getHeight() - h - insets.top - insets.bottom)
							/ 2 + insets.top;
				}
				// Clamps an icon taller than the space to the top edge instead of a negative y.
				if (y < 0)
					y = 0;
				icon.paintIcon(this, g, x, y);
				// Moves x past the icon so the text starts after it.
				x += icon.getIconWidth();
			}
			if (text != null) {
				g.setColor(getForeground());
				// The caller's font is saved here and restored after drawing the text.
				Font fold = g.getFont();
				g.setFont(font);
				x += iconTextGap;
				int h = BasicTools.getStringHeight(font, this);
				switch (textAlignType) {
				case VERTICAL_TOP:
					y = h;
					y += verticalGap + insets.top;
					break;
				case VERTICAL_BOTTOM:
					y = roundRect.getHeight();
					y = y - (verticalGap + insets.bottom);
					break;
				default:
					y = (roundRect.getHeight() + h - insets.top - insets.bottom)
							/ 2 + insets.top;
				}
				y = y - (BasicTools.getStringDescent(font, this) + 1);
				// indexOf is case-sensitive, so a mnemonic present only in the other case takes
				// the plain branch with no underline.
				if (mnemonic == 0 || text.indexOf(mnemonic) < 0) {
					if (isEnabled())
						g.drawString(text, x, y);
					else {
						// Disabled look: a brighter copy, then a darker copy one pixel up and
						// left, both from the background colour, not the foreground.
						g.setColor(getBackground().brighter());
						g.drawString(text, x, y);
						g.setColor(getBackground().darker());
						g.drawString(text, x - 1, y - 1);
					}
				} else {
					// BasicGraphicsUtils draws the string like drawString and underlines the
					// mnemonic character.
					if (isEnabled())
						BasicGraphicsUtils.drawString(g, text, mnemonic, x, y);
					else {
						g.setColor(getBackground().brighter());
						BasicGraphicsUtils.drawString(g, text, mnemonic, x, y);
						g.setColor(getBackground().darker());
						BasicGraphicsUtils.drawString(g, text, mnemonic, x - 1,
								y - 1);
					}
				}
				g.setFont(fold);
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		// Custom drawing comes first so the panel's own painting, such as borders and children,
		// lands on top.
		paintRound(g);
		super.paint(g);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		roundRect.setBounds(x, y, width, height);
	}

	@Override
	public void setBounds(Rectangle r) {
		this.setBounds(r.x, r.y, r.width, r.height);
	}

	public void setDiameter(int diameter) {
		roundRect.setDiameter(diameter);
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// Keeps the field used by paint and getPreferredSize in step with the superclass font.
		this.font = font;
	}

	public void setMnemonic(int mnemonic) {
		this.mnemonic = mnemonic;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public void setIconAlignType(int iconAlignType) {
		this.iconAlignType = iconAlignType;
	}

	public void setIconTextGap(int iconTextGap) {
		this.iconTextGap = iconTextGap;
	}

	public void setLeftBackImage(ImageIcon leftBackImage) {
		this.leftBackImage = leftBackImage;
	}

	public void setLeftBottomRound(boolean showRound) {
		roundRect.setLeftBottomIsRound(showRound);
	}

	public void setLeftGap(int leftGap) {
		this.leftGap = leftGap;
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

	public void setText(String text) {
		this.text = text;
	}

	public void setTextAlignType(int TextAlignType) {
		this.textAlignType = TextAlignType;
	}

	public void setTransparent(boolean Transparent) {
		this.transparent = Transparent;
	}

	public void setVerticalGap(int VerticalGap) {
		this.verticalGap = VerticalGap;
	}

	@Override
	public Dimension getPreferredSize() {
		// Sums insets, twice verticalGap, leftGap, iconTextGap, icon width and text width; height
		// takes the larger of icon height and text height plus descent. Example: no insets,
		// leftGap 4, gap 2, verticalGap 2, icon 16x16, text 40 wide, 12 high, descent 3: width 62,
		// height 4 + 16 = 20.
		Dimension size = new Dimension(0, 0);
		// Check the border.
		Insets inset = getInsets();
		if (inset != null) {
			size.width += inset.left;
			size.width += inset.right;
			size.height += inset.bottom;
			size.height += inset.top;
		}
		// Add the top and bottom margins.
		size.height += 2 * verticalGap;
		// Add the left margin and the icon-text gap.
		size.width += this.leftGap;
		// Counted even without an icon, matching paintRound.
		size.width += this.iconTextGap;
		// Contribution from icon.
		int w = 0;
		int h = 0;
		if (this.icon != null) {
			w = Math.max(w, this.icon.getIconWidth());
			h = Math.max(h, this.icon.getIconHeight());
		}
		// Text contribution.
		String str = this.getText();
		if (str != null) {
			w += BasicTools.getStringLength(str, font, this); // the text is drawn after the icon
			h = Math.max(h, BasicTools.getStringHeight(font, this)
					+ BasicTools.getStringDescent(font, this));
		}
		size.width += w;
		size.height += h;
		// The result is never smaller than the JPanel's own preferred size, for example one set by
		// a layout of children.
		Dimension pSize = super.getPreferredSize();
		size.width = Math.max(size.width, pSize.width);
		size.height = Math.max(size.height, pSize.height);
		return size;
	}
}
