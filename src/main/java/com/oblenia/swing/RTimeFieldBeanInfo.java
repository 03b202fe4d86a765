/*
 * Describes RTimeField to JavaBeans tools by listing six properties by accessor name: enable and
 * mayEdit are write-only, hour, minute and second are read-only, and time is read-write.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RTimeFieldBeanInfo extends SimpleBeanInfo {

	Class<RTimeField> beanClass = RTimeField.class;
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each descriptor checks that the named methods exist on RTimeField. If any is
			// missing, an IntrospectionException is thrown and null is returned, which makes the
			// Introspector fall back to reflection.
			PropertyDescriptor _enable = new PropertyDescriptor("enable",
					beanClass, null, "setEnable");
			PropertyDescriptor _hour = new PropertyDescriptor("hour",
					beanClass, "getHour", null);
			PropertyDescriptor _mayEdit = new PropertyDescriptor("mayEdit",
					beanClass, null, "setMayEdit");
			PropertyDescriptor _minute = new PropertyDescriptor("minute",
					beanClass, "getMinute", null);
			PropertyDescriptor _second = new PropertyDescriptor("second",
					beanClass, "getSecond", null);
			PropertyDescriptor _time = new PropertyDescriptor("time",
					beanClass, "getTime", "setTime");
			PropertyDescriptor[] pds = new PropertyDescriptor[] { _enable,
					_hour, _mayEdit, _minute, _second, _time };
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Icon resource names start null. getIcon returns null for a kind whose name is unset and
	 * otherwise loads it with SimpleBeanInfo.loadImage relative to this class.
	 */
	String iconColor16x16Filename;

	String iconColor32x32Filename;

	String iconMono16x16Filename;

	String iconMono32x32Filename;

	public RTimeFieldBeanInfo() {
	}

	@Override
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
					: null;
		case ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
					: null;
		case ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
					: null;
		case ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
					: null;
		}
		// Unknown icon kinds yield no icon.
		return null;
	}
}
