package com.oblenia.swing;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * Windows look-and-feel combo box UI whose drop-down is the calendar popup instead of a list.
 */
class WindowsDateComboBoxUI extends WindowsComboBoxUI {
    @Override
    protected ComboPopup createPopup() {
        return new RDateComboPopup(comboBox);
    }

}
