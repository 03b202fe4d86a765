/*
 * Describes TextIPInput to JavaBeans tools. getPropertyDescriptors builds five property
 * descriptors, each tied to an accessor method named explicitly. getIcon returns an image loaded
 * from whichever of four filename fields matches the requested icon kind.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextIPInputBeanInfo extends SimpleBeanInfo {

  Class beanClass = TextIPInput.class;

  //内部标题图像文件
  //需要定义自己的标题图像文件名
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors() {
      try {
          // enable has only a write method (setEnabled) and mayEdit only setMayEdit, so tools see
          // both as write-only; inputAll is read-only through isInputAll.
          PropertyDescriptor enable = new PropertyDescriptor("enable", beanClass,null, "setEnabled");
          PropertyDescriptor inputAll = new PropertyDescriptor("inputAll", beanClass,"isInputAll",null);
          PropertyDescriptor IPInt = new PropertyDescriptor("IPInt", beanClass,"getIPInt","setIPInt");
          PropertyDescriptor IPString = new PropertyDescriptor("IPString", beanClass,"getIPString","setIPString");
          PropertyDescriptor mayEdit = new PropertyDescriptor("mayEdit", beanClass,null,"setMayEdit");
          PropertyDescriptor pds[] = {enable,inputAll,IPInt,IPString,mayEdit};
          return pds;

          }
          catch (IntrospectionException ex) {
          // PropertyDescriptor throws IntrospectionException when a named method is missing on
          // TextIPInput. Returning null then makes the Introspector fall back to its own
          // reflective analysis.
          ex.printStackTrace();
          return null;
          }
  }

  @Override
  public Image getIcon(int iconKind) {
      // Returns null for an unknown kind or when the matching filename field is null; otherwise
      // loadImage reads the named resource relative to this class.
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
}
