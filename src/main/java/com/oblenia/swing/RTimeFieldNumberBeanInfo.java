/*
 * Describes thirteen bean properties of RTimeFieldNumber for builder tools, pairing each name with
 * its accessor methods by name, and supplies optional icons. owerText is write-only and textEmpty
 * is read-only, since each gets only a setter or only a getter.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RTimeFieldNumberBeanInfo extends SimpleBeanInfo {
	
	/**
	 * Class on which every descriptor below looks up its accessor methods.
	 */
	Class<RTimeFieldNumber> beanClass = RTimeFieldNumber.class;
	/**
	 * Icon resource names read by getIcon; a null name means no icon of that kind.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;
	
	/**
	 * Each PropertyDescriptor constructor checks that the named methods exist on beanClass. If any
	 * check fails, the IntrospectionException is printed and null is returned, which the BeanInfo
	 * contract treats as a request for automatic introspection.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			//定义addZero属性
			PropertyDescriptor _addZero = 
				new PropertyDescriptor("addZero", beanClass, "isAddZero", "setAddZero");
			//定义isGaindFocusSelAll属性
			PropertyDescriptor _gaindFocusSelAll = 
				new PropertyDescriptor("gaindFocusSelAll", beanClass, "isGaindFocusSelAll", "setGaindFocusSelAll");
			//定义increment属性
			PropertyDescriptor _increment = 
				new PropertyDescriptor("increment", beanClass, "getIncrement", "setIncrement");
			//定义limitValue属性
			PropertyDescriptor _limitValue = 
				new PropertyDescriptor("limitValue", beanClass, "isLimitValue", "setLimitValue");
			//定义limitWidth属性
			PropertyDescriptor _limitWidth = 
				new PropertyDescriptor("limitWidth", beanClass, "isLimitWidth", "setLimitWidth");
			//定义maxValue属性
			PropertyDescriptor _maxValue = 
				new PropertyDescriptor("maxValue", beanClass, "getMaxValue", "setMaxValue");
			//定义maxWidth属性
			PropertyDescriptor _maxWidth = 
				new PropertyDescriptor("maxWidth", beanClass, "getMaxWidth", "setMaxWidth");
			//定义mayEdit属性
			PropertyDescriptor _mayEdit = 
				new PropertyDescriptor("mayEdit", beanClass, "isMayEdit", "setMayEdit");
			//定义minValue属性
			PropertyDescriptor _minValue = 
				new PropertyDescriptor("minValue", beanClass, "getMinValue", "setMinValue");
			//定义owerText属性
			PropertyDescriptor _owerText = 
				new PropertyDescriptor("owerText", beanClass, null, "setOwerText");
			//定义textEmpty属性
			PropertyDescriptor _textEmpty = 
				new PropertyDescriptor("textEmpty", beanClass, "isTextEmpty", null);
			//定义transmitFocus属性
			PropertyDescriptor _transmitFocus = 
				new PropertyDescriptor("transmitFocus", beanClass, "isTransmitFocus", "setTransmitFocus");
			//定义value属性
			PropertyDescriptor _value = 
				new PropertyDescriptor("value", beanClass, "getValue", "setValue");

			PropertyDescriptor[] pds = new PropertyDescriptor[] {
					_addZero,
					_gaindFocusSelAll,
					_increment,
					_limitValue,
					_limitWidth,
					_maxValue,
					_maxWidth,
					_mayEdit,
					_minValue,
					_owerText,
					_textEmpty,
					_transmitFocus,
					_value};

			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 获取icon
	 * @param iconKind int
	 * @return Image
	 */
	public Image getIcon(int iconKind) {
		// Each icon kind maps to its own filename field; a null filename, or any other kind,
		// yields no icon. loadImage resolves the name as a resource relative to this class.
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

		default:
			return null;
		}

	}
}
