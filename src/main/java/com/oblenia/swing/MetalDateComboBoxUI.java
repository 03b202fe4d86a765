package com.oblenia.swing;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Metal look-and-feel combo box UI whose drop-down is the calendar popup instead of a list.
 */
class MetalDateComboBoxUI extends MetalComboBoxUI {
    @Override
    protected ComboPopup createPopup() {
        return new RDateComboPopup(comboBox);
    }

}
