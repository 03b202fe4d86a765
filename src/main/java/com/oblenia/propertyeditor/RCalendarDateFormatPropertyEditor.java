package com.oblenia.propertyeditor;

public class RCalendarDateFormatPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"SHORT", "LONG"};
	private static int[] intValues = {0, 1};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RCalendar.DF_SHORT", "com.oblenia.swing.RCalendar.DF_LONG"};

	public RCalendarDateFormatPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
