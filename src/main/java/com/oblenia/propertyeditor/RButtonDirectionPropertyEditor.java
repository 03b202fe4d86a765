package com.oblenia.propertyeditor;

public class RButtonDirectionPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"UP","DOWN","LEFT","RIGHT"};
	private static int[] intValues = {0,1, 2, 3};
	private static String[] sourceCodeStrings = {
		"com.oblenia.swing.RDirectionButton.DIRECTION_UP", "com.oblenia.swing.RDirectionButton.DIRECTION_DOWN"
		, "com.oblenia.swing.RDirectionButton.DIRECTION_LEFT","com.oblenia.swing.RDirectionButton.DIRECTION_RIGHT"};

	public RButtonDirectionPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
