/*
 * Forwards mouse clicks on the calendar panel to this_mouseClicked, which opens the date popup.
 */
package com.oblenia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RoseCalendar_this_mouseAdapter extends MouseAdapter {
   RoseCalendar adaptee;
   RoseCalendar_this_mouseAdapter(RoseCalendar adaptee) {
      this.adaptee = adaptee;
   }
   public void mouseClicked(MouseEvent e) {
      adaptee.this_mouseClicked(e);
   }
}
