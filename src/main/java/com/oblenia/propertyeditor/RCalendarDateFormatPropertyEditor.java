/*
 * Integer property editor for RCalendar date format, handing RIntPropertyEditor three
 * index-aligned arrays: display names, the SHORT and LONG constants and their source expressions.
 */
package com.oblenia.propertyeditor;

import com.oblenia.swing.RCalendar;

public class RCalendarDateFormatPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"SHORT", "LONG"};
	private static int[] intValues = {RCalendar.DF_SHORT, RCalendar.DF_LONG};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RCalendar.DF_SHORT", "com.oblenia.swing.RCalendar.DF_LONG"};

	public RCalendarDateFormatPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
