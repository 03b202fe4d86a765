/*
 * Edits an int property limited to a fixed set of values. Three parallel arrays map each value to
 * a display tag and to a Java source initializer, and both text conversions go through the same
 * index lookup.
 */
package com.oblenia.propertyeditor;

import java.beans.PropertyEditorSupport;

public class RIntPropertyEditor extends PropertyEditorSupport{

	private String[] tags;
	private int[] values;
	private String[] javaInitStrings;

	public RIntPropertyEditor(String[] tags, int[] values, String[] javaInitStrings) {
		this.tags = tags;
		this.values = values;
		this.javaInitStrings = javaInitStrings;
	}

	/**
	 * Linear search for the current value; the first match wins on duplicates, and -1 comes back
	 * when the value is not an Integer or is not listed.
	 */
	private int indexOfValue() {
		Object value = getValue();
		for (int i = 0; i < values.length; i++) {
			if (value instanceof Integer && ((Integer)value).intValue() == values[i])
				return i;
		}
		return -1;
	}

	public String[] getTags() {
		return tags;
	}

	public String getAsText() {
		int i = indexOfValue();
		return i < 0 ? null : tags[i];
	}

	public void setAsText(String text) throws IllegalArgumentException {
		for (int i = 0; i < tags.length; i++) {
			if (tags[i].equals(text)) {
				setValue(Integer.valueOf(values[i]));
				return;
			}
		}
		throw new IllegalArgumentException(text);
	}

	public String getJavaInitializationString() {
		int i = indexOfValue();
		// A value that is not listed falls back to its plain string form.
		return i < 0 ? String.valueOf(getValue()) : javaInitStrings[i];
	}
}
