/*
 * Integer property editor for RDirectionButton direction, handing RIntPropertyEditor three
 * index-aligned arrays: display names, the four direction constants and their fully qualified
 * source expressions; adding a direction means extending all three arrays at the same index.
 */
package com.oblenia.propertyeditor;

import com.oblenia.swing.RDirectionButton;

public class RButtonDirectionPropertyEditor extends RIntPropertyEditor{

	private static String[] resourceStrings = {"UP","DOWN","LEFT","RIGHT"};
	private static int[] intValues = {RDirectionButton.DIRECTION_UP,RDirectionButton.DIRECTION_DOWN, RDirectionButton.DIRECTION_LEFT, RDirectionButton.DIRECTION_RIGHT};
	private static String[] sourceCodeStrings = {
		"com.oblenia.swing.RDirectionButton.DIRECTION_UP", "com.oblenia.swing.RDirectionButton.DIRECTION_DOWN"
		, "com.oblenia.swing.RDirectionButton.DIRECTION_LEFT","com.oblenia.swing.RDirectionButton.DIRECTION_RIGHT"};

	public RButtonDirectionPropertyEditor() {
		super(resourceStrings,intValues,sourceCodeStrings);
	}
}
