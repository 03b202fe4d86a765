package com.oblenia.propertyeditor;

public class RUpDownOrientationPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"VERTICAL","HORIZONTAL"};
	private static int[] intValues = {1,0};
	private static String[] sourceCodeStrings = {"com.oblenia.swing.RUpDown.VERTICAL","com.oblenia.swing.RUpDown.HORIZONTAL"};

	public RUpDownOrientationPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
