package com.oblenia.swing;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

/**
 * Motif look-and-feel combo box UI whose drop-down is the calendar popup, with a fixed serial
 * version id.
 */
class MotifDateComboBoxUI extends MotifComboBoxUI {
    private static final long serialVersionUID = 1L;

    @Override
    protected ComboPopup createPopup() {
        return new RDateComboPopup(comboBox);
    }

}
