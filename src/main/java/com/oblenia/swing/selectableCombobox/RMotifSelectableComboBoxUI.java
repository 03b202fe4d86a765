/*
 * Motif combo box UI that swaps in RSelectableComboPopup, so popup clicks toggle item checkboxes
 * instead of picking one item.
 */
package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

class RMotifSelectableComboBoxUI extends MotifComboBoxUI {
    private static final long serialVersionUID = 1L;

    @Override
    protected ComboPopup createPopup() {
        return new RSelectableComboPopup(comboBox);
    }

}
