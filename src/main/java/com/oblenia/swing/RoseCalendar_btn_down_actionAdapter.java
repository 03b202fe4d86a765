/*
 * Forwards action events from the drop-down button to btn_down_actionPerformed on the stored
 * RoseCalendar, which opens the popup.
 */
package com.oblenia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoseCalendar_btn_down_actionAdapter implements ActionListener {
   RoseCalendar adaptee;
   RoseCalendar_btn_down_actionAdapter(RoseCalendar adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
   	   adaptee.btn_down_actionPerformed(e);
   }
}
