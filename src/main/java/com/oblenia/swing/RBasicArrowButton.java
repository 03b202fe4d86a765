/*
 * Arrow button whose minimum, preferred and maximum sizes are held in fields: the getters return
 * the fields, and each setter passes the value to the superclass and stores it.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.plaf.basic.BasicArrowButton;

public class RBasicArrowButton extends BasicArrowButton{

	private static final long serialVersionUID = 1L;
	/**
	 * Filled from the superclass once its constructor has run, so the sizes start as the arrow
	 * button's own defaults; a setter given null makes the matching getter return null.
	 */
	private Dimension maxSize = super.getMaximumSize();
	private Dimension preSize = super.getPreferredSize();
	private Dimension minSize = super.getMinimumSize();

	public RBasicArrowButton(int direction) {
		super(direction);
	}

	public RBasicArrowButton(int direction, Color background, Color shadow,
			Color darkShadow, Color highlight) {
		super(direction, background, shadow, darkShadow, highlight);
	}
	
	/**
	 * 设置最大尺寸
	 * @param maximumSize
	 */
	public void setMaximumSize(Dimension maximumSize){
		super.setMaximumSize(maximumSize);
		maxSize=maximumSize;
	}
	
	/**
	 * 设置最小尺寸
	 * @param minimumSize
	 */
	public void setMinimumSize(Dimension minimumSize){
		super.setMinimumSize(minimumSize);
		minSize=minimumSize;
	}
	
	/**
	 * 设置首选尺寸
	 * @param preferredSize
	 */
	public void setPreferredSize(Dimension preferredSize){
		super.setPreferredSize(preferredSize);
		preSize=preferredSize;
	}
	
	public Dimension getPreferredSize(){
		return preSize;
	}
	
	public Dimension getMinimumSize(){
		return minSize;
	}
	
	public Dimension getMaximumSize(){
		return maxSize;
	}

}
