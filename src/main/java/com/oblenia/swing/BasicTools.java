/*
 * Static font measurement helpers. They ask the given component for a font's metrics and return
 * line height, descent or string width in pixels.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.Font;

public class BasicTools
{
	public static int getStringHeight(Font font, Component c)
	{
		return c.getFontMetrics(font).getHeight();
	}

	public static int getStringDescent(Font font, Component c)
	{
		return c.getFontMetrics(font).getDescent();
	}

	public static int getStringLength(String str, Font font, Component c)
	{
		return c.getFontMetrics(font).stringWidth(str);
	}
}
