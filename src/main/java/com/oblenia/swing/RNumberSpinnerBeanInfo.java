package com.oblenia.swing;

import com.oblenia.propertyeditor.RUpDownOrientationPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes the spinner's editable properties to bean builder tools.
 */
public class RNumberSpinnerBeanInfo extends SimpleBeanInfo
{

	private final Class<RNumberSpinner> beanClass = RNumberSpinner.class;


	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			// JPanel's bean info is added so that inherited properties stay visible alongside the
			// ones listed here.
			BeanInfo rv[] = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
			return rv;
		}
		catch (IntrospectionException e)
		{
			// The checked IntrospectionException is rethrown as an Error, so callers of this
			// override need no throws clause.
			throw new Error(e.toString());
		}
	}


	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		return bd;
	}




	/**
	 * This method returns an image object that can be used to
	 * represent the bean in toolboxes, toolbars, etc.
	 * <p>
	 * No icon is provided for this bean, so this always returns null.
	 *
	 * @param  nIconKind  The kind of icon requested.  This should be
	 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
	 *    ICON_MONO_16x16, or ICON_MONO_32x32.
	 * @return  An image object representing the requested icon, or null.
	 */

	public Image getIcon(int nIconKind)
	{
		return null;
	}




	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			final PropertyDescriptor maximum = new PropertyDescriptor("maximum", beanClass, "getMaximum", "setMaximum");
			final PropertyDescriptor minimum = new PropertyDescriptor("minimum", beanClass, "getMinimum", "setMinimum");
			final PropertyDescriptor value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
			final PropertyDescriptor orientation = new PropertyDescriptor("orientation", beanClass, "getOrientation", "setOrientation");

			// Orientation is a bare int constant, so a dedicated editor presents it as a choice.
			orientation.setPropertyEditorClass(RUpDownOrientationPropertyEditor.class);


			final PropertyDescriptor editable = new PropertyDescriptor("editable", beanClass, "isEditable", "setEditable");
			final PropertyDescriptor increment = new PropertyDescriptor("increment", beanClass, "getIncrement", "setIncrement");


			final PropertyDescriptor Layout = new PropertyDescriptor("Layout", beanClass, "getLayout", "setLayout");
			// Layout is kept in the descriptor list but hidden from tool property sheets.
			Layout.setHidden(true);



			PropertyDescriptor[] rv =
				{
					maximum,
					minimum,
					value,
					orientation,
					editable,
					increment,
					Layout };
			return rv;
		}
		catch (IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}

}
