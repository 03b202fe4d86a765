/*
 * Windows combo box UI whose popup is an RSelectableComboPopup, so clicked rows toggle checkboxes.
 */
package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

class RWindowsSelectableComboBoxUI extends WindowsComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new RSelectableComboPopup(comboBox);
	}

}
