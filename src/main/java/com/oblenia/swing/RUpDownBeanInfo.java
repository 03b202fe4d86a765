/*
 * Bean metadata for RUpDown used by visual builders. It exposes the value, bounds, step and
 * associate as properties and gives orientation its own editor. It hides the layout property and
 * chains the JPanel BeanInfo so that inherited properties still appear. Introspection failures
 * come out as Error.
 */
package com.oblenia.swing;

import com.oblenia.propertyeditor.RUpDownOrientationPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RUpDownBeanInfo extends SimpleBeanInfo {
	private final Class<RUpDown> beanClass = RUpDown.class;

	/**
	 * Returning the superclass BeanInfo lets introspection merge JPanel's own properties with the
	 * explicit list below.
	 */
	public BeanInfo[] getAdditionalBeanInfo(){
		try {
			BeanInfo rv[] = new BeanInfo[1];
			rv[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return rv;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		return bd;
	}
	public Image getIcon(int nIconKind) {
		return null;
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
	        try {
	        	// The property is named increment but maps to the unit-increment accessors; each
	        	// descriptor constructor checks by reflection that the named methods exist on
	        	// RUpDown.
	        	PropertyDescriptor increment = new PropertyDescriptor("increment", beanClass, "getUnitIncrement", "setUnitIncrement");
	        	PropertyDescriptor maximum = new PropertyDescriptor("maximum", beanClass, "getMaximum", "setMaximum");
	        	PropertyDescriptor minimum = new PropertyDescriptor("minimum", beanClass, "getMinimum", "setMinimum");
	        	PropertyDescriptor orientation = new PropertyDescriptor("orientation", beanClass, "getOrientation", "setOrientation");
	        	orientation.setPropertyEditorClass(RUpDownOrientationPropertyEditor.class);
	            PropertyDescriptor value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
	            PropertyDescriptor associate = new PropertyDescriptor("associate", beanClass, "getAssociate", "setAssociate");
	            PropertyDescriptor Layout=new PropertyDescriptor("Layout", beanClass, "getLayout", "setLayout");
	            // Hidden, so builders do not offer to replace the layout, which setOrientation
	            // casts to GridLayout.
	            Layout.setHidden(true);
	            
	            PropertyDescriptor rv[] = {increment,maximum,minimum,orientation, value,associate,Layout};
	            return rv;
	
	        } catch (IntrospectionException e) {
	                throw new Error(e.toString());
	        }
	}
}
