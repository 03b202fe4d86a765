/*
 * Describes RBevelBorder to JavaBeans tools: six properties with explicit accessor names, a custom
 * editor for the bevel type, and the superclass's bean info merged in through
 * getAdditionalBeanInfo. Icons are loaded by kind from the filename fields, and both introspection
 * lookups return null after printing the stack trace if introspection fails.
 */
package com.oblenia.borders;

import com.oblenia.propertyeditor.RBevelTypePropertyEditor;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RBevelBorderBeanInfo extends SimpleBeanInfo {

    Class beanClass = RBevelBorder.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public RBevelBorderBeanInfo() { }

    /**
     * Hands the introspector the superclass's descriptors so inherited properties are listed
     * alongside those declared here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each kind returns null unless its filename field is set, and an unknown kind falls through
     * to null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            return (iconColor16x16Filename != null) ? loadImage(iconColor16x16Filename) : null;
        case BeanInfo.ICON_COLOR_32x32:
            return (iconColor32x32Filename != null) ? loadImage(iconColor32x32Filename) : null;
        case BeanInfo.ICON_MONO_16x16:
            return (iconMono16x16Filename != null) ? loadImage(iconMono16x16Filename) : null;
        case BeanInfo.ICON_MONO_32x32:
            return (iconMono32x32Filename != null) ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The constructor checks that the named getter and setter exist and throws
            // IntrospectionException otherwise, which makes the whole array null.
            PropertyDescriptor _bevelType = new PropertyDescriptor("bevelType", beanClass, "getBevelType", "setBevelType");
            _bevelType.setDisplayName("BevelType");
            // Builder tools edit bevelType with this editor rather than a default one.
            _bevelType.setPropertyEditorClass(RBevelTypePropertyEditor.class);
            PropertyDescriptor _bold = new PropertyDescriptor("bold", beanClass, "isBold", "setBold");
            PropertyDescriptor _roundCorner = new PropertyDescriptor("roundCorner", beanClass, "isRoundCorner", "setRoundCorner");
            PropertyDescriptor _arcHeight = new PropertyDescriptor("arcHeight", beanClass, "getArcHeight", "setArcHeight");
            // A null write method makes the color read-only in builder tools.
            PropertyDescriptor _highlightColor = new PropertyDescriptor("highlightColor", beanClass, "getHighlightColor", null);
            PropertyDescriptor _shadowColor = new PropertyDescriptor("shadowColor", beanClass, "getShadowColor", null);
            PropertyDescriptor[] pds = new PropertyDescriptor[] { _bevelType, _bold, _roundCorner, _arcHeight, _highlightColor, _shadowColor };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
