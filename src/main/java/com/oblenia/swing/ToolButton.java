/*
 * A flat button whose border stays hidden until the pointer hovers over it while enabled.
 * processMouseEvent turns border painting on at enter and off at exit, and keeps it off while the
 * button is disabled.
 */
package com.oblenia.swing;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.border.Border;

public class ToolButton  extends JButton {

  Border border1;
 
  public ToolButton() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    
    this.setBorderPainted(false);
    this.setFocusPainted(false);
  }

  protected void processMouseEvent(MouseEvent e) 
  {
      int id=e.getID();
      if( isEnabled() )
      {
        switch(id)
        {
        case MouseEvent.MOUSE_ENTERED:
            this.setBorderPainted(true);
            this.repaint();
            break;          
        case MouseEvent.MOUSE_EXITED:
            this.setBorderPainted(false);
            this.repaint();
            break;         
        }
      }   
      else
      {
        if( this.isBorderPainted() )
        {
            this.setBorderPainted(false);
            this.repaint();
        }
      }
      // Runs after the border change, so normal press, click and listener handling still happen.
      super.processMouseEvent(e);
  }
}
