/*
 * Metal combo box UI whose popup is an RSelectableComboPopup, so clicked rows toggle checkboxes.
 */
package com.oblenia.swing.selectableCombobox;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

class RMetalSelectableComboBoxUI extends MetalComboBoxUI {
    @Override
    protected ComboPopup createPopup() {
        return new RSelectableComboPopup(comboBox);
    }

}
