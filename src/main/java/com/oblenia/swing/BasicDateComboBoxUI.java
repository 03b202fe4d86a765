/*
 * Basic look-and-feel combo box UI whose drop-down is the calendar popup instead of a list.
 */
package com.oblenia.swing;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

class BasicDateComboBoxUI extends BasicComboBoxUI {
    @Override
    protected ComboPopup createPopup() {
        return new RDateComboPopup(comboBox);
    }

}
