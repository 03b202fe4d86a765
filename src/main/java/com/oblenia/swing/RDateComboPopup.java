/*
 * Shows a calendar panel in a combo-box popup. Opening it loads the combo box's date into the
 * panel, and a panel change writes the date back and closes the popup.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The drop-down of RDateComboBox: an RCalendarPanel in place of the list.
 */
public class RDateComboPopup extends BasicComboPopup implements ChangeListener {

    private static final long serialVersionUID = 1L;
    private RCalendarPanel panel = new RCalendarPanel();

    public RDateComboPopup(JComboBox combo) {
        super(combo);
        // removeAll drops the list scroller that BasicComboPopup builds, leaving the panel as the
        // only child.
        removeAll();
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
        panel.addChangeListener(this);
    }

    @Override
    public void show() {
        panel.setSelectedDate(((RDateComboBox) comboBox).getSelectedDate());
        super.show();
    }

    // a day was clicked
    public void stateChanged(ChangeEvent e) {
        comboBox.setSelectedItem(panel.getSelectedDate());
        hide();
    }
}
