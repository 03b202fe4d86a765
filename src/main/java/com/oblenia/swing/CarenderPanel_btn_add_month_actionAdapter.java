/*
 * Forwards each ActionEvent, registered on btn_add_month in jbInit, to the panel's
 * btn_add_month_actionPerformed handler.
 */
package com.oblenia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CarenderPanel_btn_add_month_actionAdapter implements ActionListener
{
    CarenderPanel adaptee;

    CarenderPanel_btn_add_month_actionAdapter(CarenderPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btn_add_month_actionPerformed(e);
    }
}
