/*
 * Describes RNumberLimitTextField to JavaBeans tools: JTextField's bean info is added, icons load
 * only for kinds whose file name field is set, and ten property descriptors are listed.
 * Introspection failures print a stack trace and return null instead of throwing.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RNumberLimitTextFieldBeanInfo extends SimpleBeanInfo {

	Class<RNumberLimitTextField> beanClass = RNumberLimitTextField.class;
	/**
	 * Icon file names handed to loadImage, which resolves them relative to this class.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	public BeanInfo[] getAdditionalBeanInfo() {
		// Only the direct superclass is introspected here; Introspector walks further ancestors
		// itself.
		Class<?> superclass = beanClass.getSuperclass();
		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] { superBeanInfo };
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public Image getIcon(int iconKind)
	{
		// Each kind maps to its own file-name field; a null name or an unknown kind yields no
		// icon.
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
					: null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
					: null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
					: null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
					: null;
		}
		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Method names are resolved by reflection here; a name that does not match lands in
			// the catch below.
			PropertyDescriptor _limitValue = new PropertyDescriptor(
					"limitValue", beanClass, "isLimitValue",
			"setLimitValue");
			// Null method names give these descriptors no read or write method, so they expose the
			// names without accessors.
			PropertyDescriptor _LimitValue = new PropertyDescriptor(
					"LimitValue", beanClass, null, null);
			PropertyDescriptor _LimitWidth = new PropertyDescriptor(
					"LimitWidth", beanClass, null, null);
			PropertyDescriptor _maxValue = new PropertyDescriptor("maxValue",
					beanClass, "getMaxValue", "setMaxValue");
			PropertyDescriptor _maxWidth = new PropertyDescriptor("maxWidth",
					beanClass, "getMaxWidth", "setMaxWidth");
			PropertyDescriptor _mayEdit = new PropertyDescriptor("mayEdit",
					beanClass, "isMayEdit", "setMayEdit");
			PropertyDescriptor _minValue = new PropertyDescriptor("minValue",
					beanClass, "getMinValue", "setMinValue");
			PropertyDescriptor _onlyCheckEqualOrNot = new PropertyDescriptor(
					"onlyCheckEqualOrNot", beanClass,
					"isOnlyCheckEqualOrNot", "setOnlyCheckEqualOrNot");
			// A null read method makes text write-only, set through setText.
			PropertyDescriptor _text = new PropertyDescriptor("text", beanClass,
					null, "setText");
			PropertyDescriptor _value = new PropertyDescriptor("value",
					beanClass, "getValue", "setValue");
			PropertyDescriptor[] pds = new PropertyDescriptor[] { _limitValue,
					_LimitValue, _LimitWidth, _maxValue, _maxWidth, _mayEdit,
					_minValue, _onlyCheckEqualOrNot, _text, _value };
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
