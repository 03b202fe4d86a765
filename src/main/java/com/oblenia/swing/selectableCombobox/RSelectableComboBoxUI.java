/*
 * Basic combo box UI that swaps in RSelectableComboPopup, so popup clicks toggle item checkboxes
 * rather than choosing one.
 */
package com.oblenia.swing.selectableCombobox;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

@SuppressWarnings("rawtypes")
class RSelectableComboBoxUI extends BasicComboBoxUI {
            @Override
            protected ComboPopup createPopup() {
                return new RSelectableComboPopup(comboBox);
            }

}
