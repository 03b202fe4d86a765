/*
 * Bean metadata for TextInputNumberAndDot. getPropertyDescriptors publishes seven read/write
 * properties, each tied to an explicit is/get and set method pair on the field. getIcon maps each
 * of the four standard icon kinds to an optional image filename.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextInputNumberAndDotBeanInfo extends SimpleBeanInfo{
  /**
   * Class against which every descriptor below resolves its accessor names.
   */
  Class beanClass = TextInputNumberAndDot.class;
    //内部标题图像文件
    //需要定义自己的标题图像文件名
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public TextInputNumberAndDotBeanInfo() {
    }

    /**
     * Returns null for an unrecognised kind or a null filename; otherwise loadImage reads the
     * named resource relative to this class.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
              return iconColor16x16Filename != null ? loadImage(
                  iconColor16x16Filename) : null;

            case BeanInfo.ICON_COLOR_32x32:
              return iconColor32x32Filename != null ? loadImage(
                  iconColor32x32Filename) : null;

            case BeanInfo.ICON_MONO_16x16:
              return iconMono16x16Filename != null ? loadImage(
                  iconMono16x16Filename) : null;

            case BeanInfo.ICON_MONO_32x32:
              return iconMono32x32Filename != null ? loadImage(
                  iconMono32x32Filename) : null;
        }
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            // The property names can keep their capitals because the accessor names are passed
            // explicitly instead of being derived from the property name. A missing method throws
            // IntrospectionException.
            PropertyDescriptor LimitValue = new PropertyDescriptor("LimitValue", beanClass,"isLimitValue", "setLimitValue" );
            PropertyDescriptor LimitWidth = new PropertyDescriptor("LimitWidth", beanClass,"isLimitWidth", "setLimitWidth" );
            PropertyDescriptor MaxValue = new PropertyDescriptor("MaxValue", beanClass,"getMaxValue", "setMaxValue" );
            PropertyDescriptor MaxWidth = new PropertyDescriptor("MaxWidth", beanClass,"getMaxWidth", "setMaxWidth" );
            PropertyDescriptor MayInputDot = new PropertyDescriptor("MayInputDot", beanClass,"isMayInputDot", "setMayInputDot" );
            PropertyDescriptor MinValue = new PropertyDescriptor("MinValue", beanClass,"getMinValue", "setMinValue" );
            PropertyDescriptor TransmitFocus = new PropertyDescriptor("TransmitFocus", beanClass,"isTransmitFocus", "setTransmitFocus" );
            PropertyDescriptor pds[] = {LimitValue,LimitWidth,MaxValue,
                MaxWidth,MayInputDot,MinValue,TransmitFocus
                };
            return pds;

        }
        catch (IntrospectionException ex) {
            // A null result makes the Introspector discover properties by reflection instead of
            // using this list.
            ex.printStackTrace();
            return null;
        }
    }
}
