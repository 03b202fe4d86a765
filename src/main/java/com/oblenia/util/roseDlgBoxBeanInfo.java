/*
 * Describes roseDlgBox to JavaBeans tools: it exposes no properties and offers icons only for the
 * kinds whose filename field is set.
 */
package com.oblenia.util;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class roseDlgBoxBeanInfo extends SimpleBeanInfo {

	Class<roseDlgBox> beanClass = roseDlgBox.class;
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// An empty array, rather than null, tells introspection the bean has no properties instead
		// of asking it to discover them.
		PropertyDescriptor[] pds = new PropertyDescriptor[0];
		return pds;
	}

	@Override
	public Image getIcon(int iconKind) {
		// Unknown kinds and unset filenames both yield null; loadImage reads the file as a
		// resource relative to this class.
		switch (iconKind) {
		case ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
		case ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		case ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
		case ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}
}
