/*
 * Paints a bevel border by hand as one ring, or two nested rings when bold. Each ring has top/left
 * and bottom/right edges in the highlight or shadow colour, chosen by whether the bevel type is
 * raised, and may have quarter-circle corners. The insets follow the ring count. The border
 * reports itself opaque only with square corners, since round corners leave the corner pixels
 * unpainted.
 */
package com.oblenia.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

/**
 * A bevel border whose type may change after creation (0 raised, 1 lowered),
 * 1 pixel wide or 2 when bold, with square or round corners.
 */
public class RBevelBorder extends BevelBorder {

    private boolean bold = false;
    private boolean roundCorner = false;
    private int arcHeight = 6;

    public RBevelBorder() {
            super(RAISED, Color.white, Color.gray);
    }

    /**
     * Writes the inherited bevelType field directly; paintBorder compares it only to RAISED, so
     * any other value paints as lowered.
     */
    public void setBevelType(int bevelType) {
            this.bevelType = bevelType;
    }

    public boolean isBold() {
            return bold;
    }

    public void setBold(boolean bold) {
            this.bold = bold;
    }

    public boolean isRoundCorner() {
            return roundCorner;
    }

    public void setRoundCorner(boolean roundCorner) {
            this.roundCorner = roundCorner;
    }

    public int getArcHeight() {
            return arcHeight;
    }

    public void setArcHeight(int arcHeight) {
            this.arcHeight = arcHeight;
    }

    /**
     * Only the superclass's inner highlight and outer shadow are used; with the constructor's
     * colours they are white and gray.
     */
    public Color getHighlightColor() {
            return getHighlightInnerColor();
    }

    public Color getShadowColor() {
            return getShadowOuterColor();
    }

    /**
     * Both insets match the number of rings paintBorder draws: 1, or 2 when bold.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
            int n = bold ? 2 : 1;
            insets.set(n, n, n, n);
            return insets;
    }

    public boolean isBorderOpaque() {
            return !roundCorner;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Color topLeft = (bevelType == RAISED) ? getHighlightColor() : getShadowColor();
            Color bottomRight = (bevelType == RAISED) ? getShadowColor() : getHighlightColor();
            // The corner radius is half the arc height, so the default 6 gives r = 3 and a 6 by 6
            // box for each arc; straight edges are shortened by r at each end to meet the arcs.
            int r = roundCorner ? arcHeight / 2 : 0;
            Color oldColor = g.getColor();
            // Each pass draws one ring inset by i pixels, so the second bold ring sits just inside
            // the first.
            for (int i = 0; i < (bold ? 2 : 1); i++) {
                    int x1 = x + i, y1 = y + i;
                    int x2 = x + width - 1 - i, y2 = y + height - 1 - i;
                    g.setColor(topLeft);
                    g.drawLine(x1 + r, y1, x2 - r, y1);
                    g.drawLine(x1, y1 + r, x1, y2 - r);
                    // The top-left arc spans 90 to 180 degrees and the top-right arc spans 0 to
                    // 90, both in the top/left colour; the bottom arcs below use the other colour.
                    if (r > 0) {
                            g.drawArc(x1, y1, 2 * r, 2 * r, 90, 90);
                            g.drawArc(x2 - 2 * r, y1, 2 * r, 2 * r, 0, 90);
                    }
                    g.setColor(bottomRight);
                    g.drawLine(x1 + r, y2, x2 - r, y2);
                    g.drawLine(x2, y1 + r, x2, y2 - r);
                    if (r > 0) {
                            g.drawArc(x1, y2 - 2 * r, 2 * r, 2 * r, 180, 90);
                            g.drawArc(x2 - 2 * r, y2 - 2 * r, 2 * r, 2 * r, 270, 90);
                    }
            }
            // Restores the caller's colour, because this method draws on the caller's Graphics and
            // not on a copy.
            g.setColor(oldColor);
    }
}
