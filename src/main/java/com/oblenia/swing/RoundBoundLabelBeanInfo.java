/*
 * Bean metadata for RoundBoundLabel: a fixed list of property descriptors mapped onto its accessor
 * names, and icons loaded from filename fields. Several entries use names that differ from the
 * methods they map to, several share one getter, and some are read-only or write-only. If any
 * descriptor cannot be built, the whole list is replaced by null, which under the JavaBeans rules
 * tells the Introspector to fall back to its own analysis.
 */
package com.oblenia.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RoundBoundLabelBeanInfo extends SimpleBeanInfo {


	

	/**
	 * Every descriptor below looks its methods up on this class.
	 */
	Class<RoundBoundLabel> beanClass = RoundBoundLabel.class;
	/**
	 * While a filename is null, getIcon returns null for that icon kind.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;



	/**
	 * loadImage reads the named resource relative to this class.
	 */
	public Image getIcon(int iconKind) {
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
		// Icon kinds other than the four constants get null.
		return null;
	}

	/**
	 * A null method name makes a property read-only or write-only; the constructor throws
	 * IntrospectionException if a named method is not found.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
		
		// The property name differs from the method: backImageIcon writes the middle background
		// image and has no getter.
		PropertyDescriptor _backImageIcon = new PropertyDescriptor ( "backImageIcon", beanClass, null, "setMidBackImage" );
		PropertyDescriptor _bounds = new PropertyDescriptor ( "bounds", beanClass, null, "setBounds" );
		PropertyDescriptor _diameter = new PropertyDescriptor ( "diameter", beanClass, "getDiameter", "setDiameter" );
		// Read-only here; setTransparent is not exposed.
		PropertyDescriptor _isTransparent = new PropertyDescriptor ( "isTransparent", beanClass, "isTransparent", null );
		// leftBottomIsRound is read-write, leftBottomRound is a read-only alias over the same
		// getter; the right-side pairs below follow the same pattern.
		PropertyDescriptor _leftBottomIsRound = new PropertyDescriptor ( "leftBottomIsRound", beanClass, "isLeftBottomRound", "setLeftBottomRound" );
		PropertyDescriptor _leftBottomRound = new PropertyDescriptor ( "leftBottomRound", beanClass, "isLeftBottomRound", null );
		PropertyDescriptor _leftTopIsRound = new PropertyDescriptor ( "leftTopIsRound", beanClass, "isLeftTopRound", "setLeftTopRound" );
		// Write-only, and it maps to the label's setOpaque, which ignores its argument.
		PropertyDescriptor _opaque = new PropertyDescriptor ( "opaque", beanClass, null, "setOpaque" );
		PropertyDescriptor _radius = new PropertyDescriptor ( "radius", beanClass, "getRadius", null );
		PropertyDescriptor _rightBottomIsRound = new PropertyDescriptor ( "rightBottomIsRound", beanClass, "isRightBottomRound", "setRightBottomRound" );
		PropertyDescriptor _rightBottomRound = new PropertyDescriptor ( "rightBottomRound", beanClass, "isRightBottomRound", null );
		PropertyDescriptor _rightTopIsRound = new PropertyDescriptor ( "rightTopIsRound", beanClass, "isRightTopRound", "setRightTopRound" );
		PropertyDescriptor _rightTopRound = new PropertyDescriptor ( "rightTopRound", beanClass, "isRightTopRound", null );
		// showRound and showRoundBounds both read isShowRound.
		PropertyDescriptor _showRound = new PropertyDescriptor ( "showRound", beanClass, "isShowRound", null );
		PropertyDescriptor _showRoundBounds = new PropertyDescriptor ( "showRoundBounds", beanClass, "isShowRound", null );
		PropertyDescriptor _standardByLeft = new PropertyDescriptor ( "standardByLeft", beanClass, "isStandardByLeft", "setStandardByLeft" );
		PropertyDescriptor _standardByTop = new PropertyDescriptor ( "standardByTop", beanClass, "isStandardByTop", "setStandardByTop" );
		
			// Order here is the order tools receive; it has no effect on lookup.
			PropertyDescriptor[] pds = new PropertyDescriptor[] { 
				 _backImageIcon, _bounds, _diameter, _isTransparent, 
			    _leftBottomIsRound, _leftBottomRound, _leftTopIsRound,
			    _opaque, _radius, _rightBottomIsRound, _rightBottomRound, 
			    _rightTopIsRound,_rightTopRound, _showRound, _showRoundBounds, 
			    _standardByLeft, _standardByTop
		    };
			return pds;
		} catch (IntrospectionException ex) {
			// One failing descriptor discards them all; the method then returns null.
			ex.printStackTrace();
			}
			// A null return means the Introspector analyses the class itself.
			return null;
		}
	}
