/*
 * Wraps an existing FontMetrics and reshapes its figures with an RFontMetricsInterface. Character
 * and string widths gain a per-character offset, and ascent, descent and leading are either
 * shifted by a value or replaced by it. Everything else is forwarded unchanged, so bounds, line
 * metrics, the widths table and max advance do not reflect the adjustments.
 */
package com.oblenia.awt;

import com.oblenia.Interface.RFontMetricsInterface;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

public class RFontMetrics extends FontMetrics {
    RFontMetricsInterface metricsProperty = null;
    FontMetrics fontMetrics = null;
    /**
     * Takes the font of the wrapped metrics; the property object is first used by the adjusted
     * getters, not here.
     */
    public RFontMetrics(FontMetrics font_metrics, RFontMetricsInterface metrics_property) {
        super(font_metrics.getFont());
        fontMetrics = font_metrics;
        metricsProperty = metrics_property;
    }
    /**
     * Adds the offset to the wrapped width, e.g. 7 + 2 = 9; a negative offset narrows the
     * character.
     */
    public int charWidth (int ch) {
        return fontMetrics.charWidth(ch) + metricsProperty.getCharWidthOffset();
    }
    /**
     * Delegates to the int version so the offset is applied once.
     */
    public int charWidth (char ch) {
        return charWidth((int) ch);
    }
    /**
     * With the flag set the value is an offset, e.g. 12 + (-1) = 11; otherwise the value itself is
     * returned as the ascent. Descent and leading follow the same rule.
     */
    public int getAscent () {
        if (metricsProperty.isAscentOffset()) {
            return fontMetrics.getAscent() + metricsProperty.getAscentValue();
        } else {
            return metricsProperty.getAscentValue();
        }
    }
    public int getDescent() {
        if (metricsProperty.isDescentOffset()) {
            return fontMetrics.getDescent() + metricsProperty.getDescentValue();
        } else {
            return metricsProperty.getDescentValue();
        }
    }
    /**
     * Returns the font captured at construction from the wrapped metrics.
     */
    public Font getFont() {
        return super.getFont();
    }
    public int getLeading() {
        if (metricsProperty.isLeadingOffset()) {
            return fontMetrics.getLeading() + metricsProperty.getLeadingValue();
        } else {
            return metricsProperty.getLeadingValue();
        }
    }
    public LineMetrics getLineMetrics(char[] chars, int beginIndex, int limit,
                                      Graphics context) {
        return fontMetrics.getLineMetrics(chars, beginIndex, limit, context);
    }
    public LineMetrics getLineMetrics(CharacterIterator ci, int beginIndex,
                                      int limit, Graphics context) {
        return fontMetrics.getLineMetrics(ci, beginIndex, limit, context);
    }
    public LineMetrics getLineMetrics(String str, Graphics context) {
        return fontMetrics.getLineMetrics(str, context);
    }
    public LineMetrics getLineMetrics(String str, int beginIndex, int limit,
                                      Graphics context) {
        return fontMetrics.getLineMetrics(str, beginIndex, limit, context);
    }
    public int getMaxAdvance() {
        return fontMetrics.getMaxAdvance();
    }
    public Rectangle2D getMaxCharBounds(Graphics context) {
        return fontMetrics.getMaxCharBounds(context);
    }
    public Rectangle2D getStringBounds(char[] chars, int beginIndex, int limit,
                                       Graphics context) {
        return fontMetrics.getStringBounds(chars, beginIndex, limit, context);
    }
    public Rectangle2D getStringBounds(CharacterIterator ci, int beginIndex,
                                       int limit, Graphics context) {
        return fontMetrics.getStringBounds(ci, beginIndex, limit, context);
    }
    public Rectangle2D getStringBounds(String str, Graphics context) {
        return fontMetrics.getStringBounds(str, context);
    }
    public Rectangle2D getStringBounds(String str, int beginIndex, int limit,
                                       Graphics context) {
        return fontMetrics.getStringBounds(str, beginIndex, limit, context);
    }
    public int[] getWidths() {
        return fontMetrics.getWidths();
    }
    public boolean hasUniformLineMetrics() {
        return fontMetrics.hasUniformLineMetrics();
    }
    /**
     * A null string measures 0; otherwise the offset is added once per char, e.g. "abc" at 21 with
     * offset 2 gives 27. A surrogate pair counts as two chars here.
     */
    public int stringWidth(String str) {
        if (str == null) {
            return 0;
        }
        return fontMetrics.stringWidth(str) + str.length() *
                metricsProperty.getCharWidthOffset();
    }
}
