package com.oblenia.propertyeditor;

public class RBevelTypePropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"RAISED","LOWERED"};
	private static int[] intValues = {0,1};
	private static String[] sourceCodeStrings = {
		"javax.swing.border.BevelBorder.RAISED","javax.swing.border.BevelBorder.LOWERED"};

	public RBevelTypePropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
