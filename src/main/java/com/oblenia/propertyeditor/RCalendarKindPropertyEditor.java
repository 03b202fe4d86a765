/*
 * Integer property editor for RCalendar kind, handing RIntPropertyEditor three index-aligned
 * arrays: display names, the DATE and TIME constants and their source expressions.
 */
package com.oblenia.propertyeditor;

import com.oblenia.swing.RCalendar;

public class RCalendarKindPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"DATE", "TIME"};
	private static int[] intValues = {RCalendar.KIND_DATE, RCalendar.KIND_TIME};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RCalendar.KIND_DATE", "com.oblenia.swing.RCalendar.KIND_TIME"};

	public RCalendarKindPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
