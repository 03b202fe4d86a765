/*
 * Describes RLicenseArea to JavaBeans introspection. Nine properties are declared explicitly by
 * their getter and setter names. The superclass's BeanInfo is returned as additional info, so the
 * inherited text-area properties are merged in. Icons load only for kinds whose filename field is
 * set.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RLicenseAreaBeanInfo extends SimpleBeanInfo {
 Class<RLicenseArea> beanClass = RLicenseArea.class;
 /**
  * These filenames have no initial value, so getIcon returns null for every kind unless they are
  * assigned.
  */
 String iconColor16x16Filename;
 String iconColor32x32Filename;
 String iconMono16x16Filename;
 String iconMono32x32Filename;

 public RLicenseAreaBeanInfo() {}

 /**
  * The one-element array holds the superclass's BeanInfo. If introspection fails, null is
  * returned, which means no additional BeanInfo.
  */
 public BeanInfo[] getAdditionalBeanInfo() {
     // get BeanInfo of superclass
  BeanInfo[] biArr = new BeanInfo[1];
     Class<?> superClass = beanClass.getSuperclass();
     try {
      biArr[0] = Introspector.getBeanInfo(superClass);
     } catch (IntrospectionException ex) {
      ex.printStackTrace();
      biArr = null;
     }
  return biArr;
 }

 public Image getIcon(int iconKind) {
  switch (iconKind) {
  case BeanInfo.ICON_COLOR_16x16:
  // SimpleBeanInfo.loadImage looks the file up as a resource relative to this class.
  return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
  case BeanInfo.ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
  case BeanInfo.ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
  case BeanInfo.ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
  }
  return null;
 }

 /**
  * If any named method is missing, IntrospectionException is caught and null is returned. A null
  * array tells the Introspector to discover properties by reflection instead.
  */
 public PropertyDescriptor[] getPropertyDescriptors() {
  PropertyDescriptor[] pds = null;
  try {
      PropertyDescriptor _ascentOffset = 
  new PropertyDescriptor("ascentOffset",beanClass,"isAscentOffset","setAscentOffset");
      _ascentOffset.setDisplayName("");
      PropertyDescriptor _ascentValue = 
  new PropertyDescriptor("ascentValue",beanClass,"getAscentValue","setAscentValue");
      PropertyDescriptor _charWidthOffset = 
  new PropertyDescriptor("charWidthOffset",beanClass,"getCharWidthOffset","setCharWidthOffset");
      PropertyDescriptor _descentOffset = 
  new PropertyDescriptor("descentOffset",beanClass,"isDescentOffset","setDescentOffset");
      PropertyDescriptor _descentValue = 
  new PropertyDescriptor("descentValue",beanClass,"getDescentValue","setDescentValue");
      PropertyDescriptor _leadingOffset = 
  new PropertyDescriptor("leadingOffset",beanClass,"isLeadingOffset","setLeadingOffset");
      PropertyDescriptor _leadingValue = 
  new PropertyDescriptor("leadingValue",beanClass,"getLeadingValue","setLeadingValue");
      PropertyDescriptor _managingFocus = 
  new PropertyDescriptor("managingFocus",beanClass,"isManagingFocus","setManagingFocus");
      PropertyDescriptor _permitEnter = 
  new PropertyDescriptor("permitEnter",beanClass,"isPermitEnter","setPermitEnter");

      pds = new PropertyDescriptor[] {
     _ascentOffset, 
           _ascentValue, 
     _charWidthOffset, 
     _descentOffset, 
     _descentValue, 
     _leadingOffset, 
     _leadingValue, 
           _managingFocus, 
           _permitEnter
   };
  }
  catch (IntrospectionException ex) {
   ex.printStackTrace();
  }
  return pds;
 }
}
