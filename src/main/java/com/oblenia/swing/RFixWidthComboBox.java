/*
 * Pins a combo box's preferred size: setPreferredSize copies the given width and height into a
 * stored size, and getPreferredSize returns that stored size while isFixWidth is true. Otherwise
 * the normally computed size is returned. Until a size is set, the stored size stays 0 by 0.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * 宽度不允许变化的复合框
 * 
 */
public class RFixWidthComboBox extends JComboBox {
	boolean isFixWidth = false;
	Dimension preferSize = new Dimension(0, 0);
	BorderLayout borderLayout1 = new BorderLayout();

	public RFixWidthComboBox() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Dimension getPreferredSize() {
		synchronized (getTreeLock()) {
			if (isFixWidth) {
				return preferSize;
			} else {
				return super.getPreferredSize();
			}// end if
		}// end synchronized
	}// end function

	public boolean isIsFixWidth() {
		return isFixWidth;
	}

	private void jbInit() throws Exception {
	}

	public void setIsFixWidth(boolean isFixWidth) {
		this.isFixWidth = isFixWidth;
	}

	public void setPreferredSize(Dimension d) {
		synchronized (getTreeLock()) {
			// Copying the fields, rather than keeping d, means later changes to the caller's
			// Dimension do not move the pinned size.
			preferSize.width = d.width;
			preferSize.height = d.height;
			super.setPreferredSize(d);
		}// end synchronized
	}// end function
}
