/*
 * Supplies the adjustments RFontMetrics applies: an offset added to each character width, and for
 * ascent, descent and leading a value plus a flag saying whether it is added to the font's value
 * or used alone.
 */
package com.oblenia.Interface;

public interface RFontMetricsInterface {
    // 对CharWidth进行调整(意为添加，如果设为负值则是去掉其宽度)
    int getCharWidthOffset ();

    // 返回Ascent的值，是否作为对原有值的offset取决于isAscentOffset
    int getAscentValue();

    // getAscentValue是否作为对原有值的offset
    boolean isAscentOffset();

    // 返回Descent的值，是否作为对原有值的offset取决于isDescentOffset
    int getDescentValue();

    // getDescentValue是否作为对原有值的offset
    boolean isDescentOffset();

    // 返回Leading的值，是否作为对原有值的offset取决于isLeadingOffset
    int getLeadingValue();

    // getLeadingValue是否作为对原有值的offset
    boolean isLeadingOffset();
}
