/*
 * Integer property editor for bevel border type, handing RIntPropertyEditor three index-aligned
 * arrays: display names, BevelBorder constants and the matching source expressions.
 */
package com.oblenia.propertyeditor;

import javax.swing.border.BevelBorder;

public class RBevelTypePropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"RAISED","LOWERED"};
	private static int[] intValues = {BevelBorder.RAISED,BevelBorder.LOWERED};
	private static String[] sourceCodeStrings = {
		"javax.swing.border.BevelBorder.RAISED","javax.swing.border.BevelBorder.LOWERED"};

	public RBevelTypePropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
