/*
 * Describes RCalendar for bean tools: it exposes the dateFormat, date, time and kind properties,
 * attaches custom editors to dateFormat and kind, and hides Layout. Inherited JPanel properties
 * come from the superclass bean info.
 */
package com.oblenia.swing;

import com.oblenia.propertyeditor.RCalendarDateFormatPropertyEditor;
import com.oblenia.propertyeditor.RCalendarKindPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RCalendarBeanInfo extends SimpleBeanInfo
{
	/**
	 * Every descriptor below is built against this class.
	 */
	private final Class<RCalendar> beanClass = RCalendar.class;

	// Returns the superclass's BeanInfo.
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			// The superclass's bean info is returned as additional info, so tools also list the
			// inherited JPanel properties.
			BeanInfo bi[] =
			{
			    Introspector.getBeanInfo(beanClass.getSuperclass())
			};
			return bi;
		}
		catch (IntrospectionException e)
		{
			// Introspection failure becomes an unchecked Error, because these overrides cannot
			// throw checked exceptions.
			throw new Error(e.toString());
		}
	}

	// Returns BeanDescriptor for this bean.
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		return bd;
	}

	// Returns the bean's icon; none is provided.
	public Image getIcon(int nIconKind)
	{
		return null;
	}

	// Get Property Descriptors
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The constructor looks up the named getter and setter on RCalendar and throws
			// IntrospectionException if either is missing.
			PropertyDescriptor dateFormat = new PropertyDescriptor("dateFormat", beanClass, "getDateFormat", "setDateFormat");
			dateFormat.setDisplayName("DateFormat");
			dateFormat.setPropertyEditorClass(RCalendarDateFormatPropertyEditor.class);

			// date and time have no display name or editor set here, so tools fall back to their
			// defaults.
			PropertyDescriptor date = new PropertyDescriptor("date", beanClass, "getDate", "setDate");
			PropertyDescriptor time = new PropertyDescriptor("time", beanClass, "getTime", "setTime");

			PropertyDescriptor kind = new PropertyDescriptor("kind", beanClass, "getKind", "setKind");
			kind.setDisplayName("Kind");
			kind.setPropertyEditorClass(RCalendarKindPropertyEditor.class);

			// 这个属性只是为了隐藏标签设置属性 Layout 的标签，
			// 不对属性进行具体的设置、编辑等
			PropertyDescriptor Layout = new PropertyDescriptor("Layout", beanClass, "getLayout", "setLayout");
			// Marked hidden so tools do not offer Layout as an editable property.
			Layout.setHidden(true);

			PropertyDescriptor rv[] =
			{ dateFormat, date, time, kind, Layout };
			return rv;
		}
		catch (IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
}
