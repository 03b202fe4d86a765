/*
 * Describes RNumberField to JavaBeans tools: it adds JTextField's own bean info, gives no icon and
 * lists six properties, hiding Layout and text from property sheets.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RNumberFieldBeanInfo extends SimpleBeanInfo {
	/**
	 * Every descriptor and the superclass lookup start from this class.
	 */
	private final Class<RNumberField> beanClass = RNumberField.class;

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.SimpleBeanInfo#getAdditionalBeanInfo()
	 */
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		// Introspection failure is rethrown as an Error carrying only the message text.
		try {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.SimpleBeanInfo#getBeanDescriptor()
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		return bd;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.SimpleBeanInfo#getIcon(int)
	 */
	@Override
	public Image getIcon(int nIconKind) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each descriptor names its accessors explicitly; a missing method makes the constructor
		// throw IntrospectionException, turned into an Error below.
		try {
			PropertyDescriptor maximum = new PropertyDescriptor("maximum",
					beanClass, "getMaximum", "setMaximum");
			PropertyDescriptor minimum = new PropertyDescriptor("minimum",
					beanClass, "getMinimum", "setMinimum");
			PropertyDescriptor increment = new PropertyDescriptor("increment",
					beanClass, "getIncrement", "setIncrement");
			PropertyDescriptor value = new PropertyDescriptor("value",
					beanClass, "getValue", "setValue");
			// Hidden from property sheets; in RNumberField the layout is set to null in the
			// constructor and setText does nothing.
			PropertyDescriptor Layout = new PropertyDescriptor("Layout",
					beanClass, "getLayout", "setLayout");
			Layout.setHidden(true);

			PropertyDescriptor text = new PropertyDescriptor("text",
					beanClass, "getText", "setText");
			text.setHidden(true);

			PropertyDescriptor[] rv = { maximum, minimum, increment, value,
					Layout, text };
			return rv;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
}
