package com.oblenia.propertyeditor;

public class RCalendarKindPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"DATE", "TIME"};
	private static int[] intValues = {0, 1};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RCalendar.KIND_DATE", "com.oblenia.swing.RCalendar.KIND_TIME"};

	public RCalendarKindPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
