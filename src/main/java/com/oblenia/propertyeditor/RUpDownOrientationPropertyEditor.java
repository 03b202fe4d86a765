/*
 * Integer property editor for RUpDown orientation, handing RIntPropertyEditor three index-aligned
 * arrays: display names, the VERTICAL and HORIZONTAL constants and their source expressions.
 */
package com.oblenia.propertyeditor;

import com.oblenia.swing.RUpDown;

public class RUpDownOrientationPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"VERTICAL","HORIZONTAL"};
	private static int[] intValues = {RUpDown.VERTICAL,RUpDown.HORIZONTAL};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RUpDown.VERTICAL","com.oblenia.swing.RUpDown.HORIZONTAL"};

	public RUpDownOrientationPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
