/*
 * Paints a label's own image and text on top of what JLabel draws, in one of five layouts chosen
 * by style: text right of, left of, above or below the image, or laid over it. paint reads the
 * current size, font and foreground and passes them to one layout method. That method works out an
 * image rectangle and a text rectangle, draws the image stretched with paintIcon and draws the
 * text with PaintText. PaintText pulls lines from getNextLineString, which moves the shared index
 * cursor through sting and either wraps at the given width or cuts a single line short with an
 * ellipsis.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * <p>
 * Description: ImageLabel
 * </p>
 * 
 */
public class ImageLabel extends JLabel
{
    private ImageIcon LabelIcon;// Label图片

    private String sting = ""; // 字符串

    private int TextIconGap = 2; // 图片和字符串的间隔距离

    /**
     * Any value other than the five TEXT_ constants leaves paint with only what JLabel itself
     * draws.
     */
    private int style = TEXT_AT_RIGHT_OF_ICON;// 文字在图片的位置左右(0是右边，1是左边，2顶部，3是底部，4在图片上)

    private boolean has_shadow = false;// 是否有阴影

    private boolean MutilLine = false;// 是否多行

    private int LineGap = 1;// 行间距

    private boolean IconUseDefine = false;// 是否使用自己的图片的显示空间(false表示用父窗口的整个空间)

    private boolean TextUseDefine = false;// 是否使用自己的文字的显示空间(false表示用父窗口的整个空间)

    /**
     * paintTextRightAtIcon uses this as the image width whatever IconUseDefine holds.
     */
    private int IconDisplayWidth = 20;// 图标显示的宽度,只有IconUseDefine为true的时候此值才有效

    /**
     * paintTextButtomAtIcon uses this as the image height whatever IconUseDefine holds.
     */
    private int IconDisplayHeight = 20;// 图标显示的高度,

    /**
     * paintTextLeftAtIcon uses this as the text width whatever TextUseDefine holds.
     */
    private int TextDisplayWidth = 20;// 文字显示的宽度,

    /**
     * paintTextTopAtIcon uses this as the text height whatever TextUseDefine holds.
     */
    private int TextDisplayHeight = 20;// 文字显示的高度,

    /**
     * Read only by paintTextUponIcon, together with TextVerticalSeekValue.
     */
    private int TextHorizonSeekValue = 0;// 图片上文本在水平位置的偏移量(可以为负数)

    private int TextVerticalSeekValue = 0;// 图片上文本在垂直位置的偏移量(可以为负数)

    /**
     * Refreshed from getForeground() at the start of every paint.
     */
    private Color TextColor = Color.black;// 字体颜色

    private Color TextShadowColor = Color.black;// 阴影字体颜色

    /**
     * Cursor into sting shared by PaintText and getNextLineString: PaintText resets it to 0, each
     * line moves it past the characters returned, and it equals sting.length() once nothing is
     * left.
     */
    private int index = 0;// 字符串显示到第几个字符

    public static final int TEXT_AT_RIGHT_OF_ICON = 0;// 文本位于图标的右边

    public static final int TEXT_AT_LEFT_OF_ICON = 1;// 文本位于图标的左边

    public static final int TEXT_AT_TOP_OF_ICON = 2;// 文本位于图标的上边

    public static final int TEXT_AT_BOTTOM_OF_ICON = 3;// 文本位于图标的下边

    public static final int TEXT_UPON_ICON = 4;// 文本位于图标的上面

    /**
     * Errors from jbInit are printed rather than thrown, so construction goes on.
     */
    public ImageLabel()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public int getIconDisplayHeight()
    {
        return IconDisplayHeight;
    }

    public int getIconDisplayWidth()
    {
        return IconDisplayWidth;
    }

    public ImageIcon getLabelIcon()
    {
        return LabelIcon;
    }

    public int getLineGap()
    {
        return LineGap;
    }

    /**
     * 得到下一行的String
     * 
     * @return String
     */
    private String getNextLineString(FontMetrics fm, int width)
    {
        String text = "";
        int cnt = sting.length();
        // No characters left after the cursor, so the caller stops drawing lines.
        if (index == cnt) return null;
        int w = 0;
        int i = 0;
        // Adds character widths from the cursor; i ends at the first character that would pass
        // width, or at cnt when the rest fits, because charAt(cnt) throws and breaks the loop.
        for (i = index; i <= cnt; i++)
        {
            char ch;
            try
            {
                ch = sting.charAt(i);
            }
            catch (Exception e)
            {
                break;
            }
            w += fm.charWidth(ch);
            if (w > width) break;
        }
        int _index = index;
        // Even the first character is wider than width, so nothing fits and the caller stops
        // drawing.
        if (index == i) return null;
        if (!MutilLine)
        {
            // A single line that does not fit drops its last two fitting characters for "...":
            // 10-pixel characters, width 50 and "abcdefgh" stop at i=5, back off to 3 and give
            // "abc...".
            if(i<cnt){
                text= "...";
                i-=2;
                if(i<0) i=0;
            }
            // Moving the cursor to the end makes the next call return null, so single-line mode
            // draws one line.
            index = cnt;
        } else
        {
            // Multi-line mode resumes at the first character that did not fit; the example above
            // yields "abcde", then "fgh", then null.
            index = i;
        }
        text = sting.substring(_index, i) + text;
        return text;
    }

    public String getSting()
    {
        return sting;
    }

    public int getStyle()
    {
        return style;
    }

    public Color getTextColor()
    {
        return TextColor;
    }

    public int getTextDisplayHeight()
    {
        return TextDisplayHeight;
    }

    public int getTextDisplayWidth()
    {
        return TextDisplayWidth;
    }

    /**
     * 得到文本的高度
     * 
     * @param fm
     *            FontMetrics
     * @param width
     *            int 控件的宽度
     * @return int
     */
    private int getTextHeight(FontMetrics fm, int width)
    {
        if (sting == null) return 0;
        // A single line counts as one font height however long the string is.
        if (!MutilLine) return fm.getHeight();
        int cnt = sting.length();
        int w = 0;
        int row = 0;
        // Repeats the wrapping of getNextLineString to count rows: with 10-pixel characters, width
        // 50 and eight characters, the sixth closes row one and the last three make row two,
        // giving two font heights without LineGap.
        for (int i = 0; i <= cnt; i++)
        {
            char ch;
            try
            {
                ch = sting.charAt(i);
            }
            catch (Exception e)
            {
                break;
            }
            w += fm.charWidth(ch);
            if (w > width)
            {
                row++;
                if (w > fm.charWidth(ch)) i--; // a character wider than the text takes a row of its own
                w = 0;
            }
        }
        // Counts the last, partly filled row.
        if (w > 0) row++;
        return row * fm.getHeight();
    }

    public int getTextHorizonSeekValue()
    {
        return TextHorizonSeekValue;
    }

    public int getTextIconGap()
    {
        return TextIconGap;
    }

    public Color getTextShadowColor()
    {
        return TextShadowColor;
    }

    public int getTextVerticalSeekValue()
    {
        return TextVerticalSeekValue;
    }

    /**
     * 得到文本的宽度
     * 
     * @param fm
     *            FontMetrics
     * @param width
     *            int 控件的宽度
     * @return int
     */
    private int getTextWidth(FontMetrics fm, int width)
    {
        if (sting == null) return 0;
        // Measures the string as one line and caps it at the area width, so centring never works
        // with more than the area.
        int w = fm.stringWidth(sting);
        if (w > width)
        {
            return width;
        } else
        {
            return w;
        }
    }

    public boolean isHas_shadow()
    {
        return has_shadow;
    }

    public boolean isIconUseDefine()
    {
        return IconUseDefine;
    }

    public boolean isMutilLine()
    {
        return MutilLine;
    }

    public boolean isTextUseDefine()
    {
        return TextUseDefine;
    }

    private void jbInit() throws Exception
    {
        // Opaque so JLabel fills the background before the custom drawing goes on top.
        setOpaque(true);
        // Clears JLabel's own text; only sting is drawn, by the layout methods.
        setText("");
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    public void paint(Graphics g)
    {
        // JLabel paints first so the image and text drawn afterwards end up on top.
        super.paint(g);
        Dimension d = getSize();
        Font font = this.getFont();
        FontMetrics fm = this.getFontMetrics(font);
        TextColor = this.getForeground();
        switch (style)
        {
            case TEXT_AT_RIGHT_OF_ICON:
                this.paintTextRightAtIcon(g, fm, font, d);
                break;
            case TEXT_AT_LEFT_OF_ICON:
                this.paintTextLeftAtIcon(g, fm, font, d);
                break;
            case TEXT_UPON_ICON:
                this.paintTextUponIcon(g, fm, font, d);
                break;
            case TEXT_AT_BOTTOM_OF_ICON:
                this.paintTextButtomAtIcon(g, fm, font, d);
                break;
            case TEXT_AT_TOP_OF_ICON:
                this.paintTextTopAtIcon(g, fm, font, d);
                break;
        }
    }

    /**
     * 作用:画图标
     * 
     * @param g
     *            Graphics
     * @param x
     *            int
     * @param y
     *            int
     * @param width
     *            int
     * @param height
     *            int
     * @return Dimension 返回图标的实际显示大小
     */
    private Dimension paintIcon(Graphics g, int x, int y, int width, int height)
    {
        Dimension d = new Dimension(0, 0);
        // Without an image nothing is drawn and a zero size comes back, so callers place the text
        // as if the image had no extent.
        if (LabelIcon == null) return d;
        g.drawImage(LabelIcon.getImage(), x, y, width, height, this);
        d.width = width;
        d.height = height;
        return d;
    }

    /**
     * 画文本
     * 
     * @param x
     *            int
     * @param y
     *            int
     * @return Dimension
     */
    private Dimension PaintText(
            Graphics g, int x, int y, Font font, int height, int width)
    {
        Dimension d = new Dimension(0, 0);
        if (sting == null) return d;
        int row = 0;
        int original_y = y;
        // Resets the shared cursor so each paint starts again from the first character.
        index = 0;
        FontMetrics fm = this.getFontMetrics(font);
        int h = fm.getHeight();
        // Turns the top of the text area into the first baseline, raised 2 pixels.
        y = y + fm.getAscent() - 2;
        g.setFont(font);
        String text = null;
        String temp_text = this.getNextLineString(fm, width);
        while (temp_text != null)
        {
            text = temp_text;
            // The shadow goes down first, one pixel right and down, so the main text covers all
            // but its offset edge.
            if (has_shadow)
            {
                g.setColor(TextShadowColor);
                g.drawString(text, x + 1, y + 1);
            }
            g.setColor(TextColor);
            g.drawString(text, x, y);
            row++;
            y += h + LineGap;
            // Stops once the next baseline is more than height below the area's top; the test
            // follows drawing, so the last line can cross the bottom.
            if (y - original_y > height) break;
            temp_text = this.getNextLineString(fm, width);
        }
        // Callers place the image from this size: multi-line gives the area width by rows times
        // font height, single-line the width of the drawn line, ellipsis included.
        if (MutilLine)
        {
            d.width = width;
            d.height = row * h;
        } else
        {
            if (text == null)
                d.width = 0;
            else
                d.width = fm.stringWidth(text);
            d.height = h;
        }
        return d;
    }

    /**
     * 作用:文字在图片的底部时的画法
     * 
     * @param g
     */
    private void paintTextButtomAtIcon(
            Graphics g, FontMetrics fm, Font font, Dimension d)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = IconDisplayHeight;
        if (IconUseDefine)
        {
            width = IconDisplayWidth;
            x = (d.width - width) / 2;
        } else
        {
            width = d.width;
            x = 0;
        }
        Dimension real_d = this.paintIcon(g, x, y, width, height);
        // Text starts below the height paintIcon reports plus the gap, so with no image it starts
        // at TextIconGap.
        y = real_d.height + TextIconGap;
        int w;
        if (TextUseDefine)
        {
            width = TextDisplayWidth;
            height = TextDisplayHeight;
        } else
        {
            width = d.width;
            height = d.height - y;
        }
        w = this.getTextWidth(fm, width);
        // Centres the text in its area, clamped at the area's left edge, then adds the area's own
        // offset in the label: label 200, area 100 and text 60 give 20 + 50 = 70.
        x = (width - w) / 2;
        if (x < 0) x = 0;
        x += (d.width - width) / 2;
        this.PaintText(g, x, y, font, height, width);
    }

    /**
     * 作用:文字在图片的左时的画法
     * 
     * @param g
     */
    private void paintTextLeftAtIcon(
            Graphics g, FontMetrics fm, Font font, Dimension d)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        if (TextUseDefine)
        {
            width = TextDisplayWidth;
            height = TextDisplayHeight;
        } else
        {
            width = TextDisplayWidth;
            height = d.height;
        }
        int h = this.getTextHeight(fm, width);
        // Same centring, done vertically with the wrapped text height: area 40 in a 100-high label
        // with 20 of text gives 10 + 30 = 40.
        y = (height - h) / 2;
        if (y < 0) y = 0;
        y += (d.height - height) / 2;
        x = 0;
        Dimension real_d = this.PaintText(g, x, y, font, height, width);
        // The image starts after the width PaintText used, which for single-line text is the drawn
        // string's width.
        x = real_d.width + TextIconGap;
        if (IconUseDefine)
        {
            width = IconDisplayWidth;
            height = IconDisplayHeight;
            y = (d.height - height) / 2;
        } else
        {
            // Without a defined size the image fills the remaining width and the full height.
            width = d.width - x;
            height = d.height;
            y = 0;
        }
        this.paintIcon(g, x, y, width, height);
    }

    /**
     * 作用:文字在图片的右时的画法
     * 
     * @param g
     */
    private void paintTextRightAtIcon(
            Graphics g, FontMetrics fm, Font font, Dimension d)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        width = IconDisplayWidth;
        // IconUseDefine only decides the height: IconDisplayHeight centred vertically, or the full
        // label height from the top.
        if (IconUseDefine)
        {
            height = IconDisplayHeight;
            y = (d.height - height) / 2;
        } else
        {
            height = d.height;
            y = 0;
        }
        Dimension real_d = this.paintIcon(g, x, y, width, height);
        x = real_d.width + TextIconGap;
        if (TextUseDefine)
        {
            width = TextDisplayWidth;
            height = TextDisplayHeight;
        } else
        {
            // Without TextUseDefine the text takes all the width right of the image and gap.
            width = d.width - x;
            height = d.height;
        }
        int h = this.getTextHeight(fm, width);
        y = (height - h) / 2;
        if (y < 0) y = 0;
        y += (d.height - height) / 2;
        this.PaintText(g, x, y, font, height, width);
    }

    /**
     * 作用:文字在图片的顶部时的画法
     * 
     * @param g
     */
    private void paintTextTopAtIcon(
            Graphics g, FontMetrics fm, Font font, Dimension d)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = TextDisplayHeight;
        if (TextUseDefine)
        {
            width = TextDisplayWidth;
        } else
        {
            width = d.width;
        }
        int w = this.getTextWidth(fm, width);
        x = (width - w) / 2;
        if (x < 0) x = 0;
        x += (d.width - width) / 2;
        Dimension real_d = this.PaintText(g, x, y, font, height, width);
        // PaintText reports rows times font height, so the gap is measured from there, not from
        // TextDisplayHeight.
        y = real_d.height + TextIconGap;
        if (IconUseDefine)
        {
            width = IconDisplayWidth;
            height = IconDisplayHeight;
            x = (d.width - width) / 2;
        } else
        {
            width = d.width;
            // Without a defined size the image fills the full width and the height left below the
            // text.
            height = d.height - y;
            x = 0;
        }
        this.paintIcon(g, x, y, width, height);
    }

    /**
     * 作用：绘制在图标上
     * 
     * @param g
     */
    private void paintTextUponIcon(
            Graphics g, FontMetrics fm, Font font, Dimension d)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        if (IconUseDefine)
        {
            width = IconDisplayWidth;
            height = IconDisplayHeight;
            x = (d.width - width) / 2;
            y = (d.height - height) / 2;
        } else
        {
            width = d.width;
            height = d.height;
            x = 0;
            y = 0;
        }
        // The image is drawn before the text so the text lies over it.
        this.paintIcon(g, x, y, width, height);
        if (TextUseDefine)
        {
            width = TextDisplayWidth;
            height = TextDisplayHeight;
        } else
        {
            width = d.width;
            height = d.height;
        }
        int w = this.getTextWidth(fm, width);
        int h = this.getTextHeight(fm, width);
        // Centres the text, moves it by the seek offsets, clamps at the area's edge, then adds the
        // area's offset: area 100 in a 200 label, text 60 and offset -30 give -10, clamped to 0,
        // plus 50 = 50.
        x = (width - w) / 2;
        x += TextHorizonSeekValue;
        if (x < 0) x = 0;
        x += (d.width - width) / 2;
        y = (height - h) / 2;
        y += TextVerticalSeekValue;
        if (y < 0) y = 0;
        y += (d.height - height) / 2;
        this.PaintText(g, x, y, font, height, width);
    }

    public void setHas_shadow(boolean has_shadow)
    {
        this.has_shadow = has_shadow;
    }

    public void setIconDisplayHeight(int IconDisplayHeight)
    {
        this.IconDisplayHeight = IconDisplayHeight;
    }

    public void setIconDisplayWidth(int IconDisplayWidth)
    {
        this.IconDisplayWidth = IconDisplayWidth;
    }

    public void setIconUseDefine(boolean IconUseDefine)
    {
        this.IconUseDefine = IconUseDefine;
    }

    public void setLabelIcon(ImageIcon LabelIcon)
    {
        this.LabelIcon = LabelIcon;
    }

    public void setLineGap(int LineGap)
    {
        this.LineGap = LineGap;
    }

    public void setMutilLine(boolean MutilLine)
    {
        this.MutilLine = MutilLine;
    }

    public void setSting(String sting)
    {
        this.sting = sting;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public void setTextColor(Color TextColor)
    {
        this.TextColor = TextColor;
        // Setting the foreground too makes the color last, since paint copies the foreground into
        // TextColor.
        setForeground(TextColor);
    }

    public void setTextDisplayHeight(int TextDisplayHeight)
    {
        this.TextDisplayHeight = TextDisplayHeight;
    }

    public void setTextDisplayWidth(int TextDisplayWidth)
    {
        this.TextDisplayWidth = TextDisplayWidth;
    }

    public void setTextHorizonSeekValue(int TextHorizonSeekValue)
    {
        this.TextHorizonSeekValue = TextHorizonSeekValue;
    }

    public void setTextIconGap(int TextIconGap)
    {
        this.TextIconGap = TextIconGap;
    }

    public void setTextShadowColor(Color TextShadowColor)
    {
        this.TextShadowColor = TextShadowColor;
    }

    public void setTextUseDefine(boolean TextUseDefine)
    {
        this.TextUseDefine = TextUseDefine;
    }

    public void setTextVerticalSeekValue(int TextVerticalSeekValue)
    {
        this.TextVerticalSeekValue = TextVerticalSeekValue;
    }
}
