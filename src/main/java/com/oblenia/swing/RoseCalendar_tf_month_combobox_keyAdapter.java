/*
 * Forwards key presses in the month field to tf_month_combobox_keyPressed on the stored
 * RoseCalendar.
 */
package com.oblenia.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RoseCalendar_tf_month_combobox_keyAdapter extends KeyAdapter {
   RoseCalendar adaptee;
   RoseCalendar_tf_month_combobox_keyAdapter(RoseCalendar adaptee) {
      this.adaptee = adaptee;
   }
   public void keyPressed(KeyEvent e) {
      adaptee.tf_month_combobox_keyPressed(e);
   }
}
