/*
 * Spin control made of two arrow buttons that steps an integer held by an associated RNumberField.
 * Value, minimum, maximum and step size all live in that field and are only read and written
 * through it. A left press steps once straight away, then starts a worker thread that waits 600 ms
 * and then posts a further step to the event thread every 80 ms. Release, disabling or an
 * interrupt ends the repeating. Each real step notifies the registered AdjustmentListeners with a
 * unit increment or decrement event.
 */
package com.oblenia.swing;

import java.awt.Adjustable;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class RUpDown extends JPanel implements Runnable, Adjustable {
	/**
	 * 	辅助类，处理上下按钮的鼠标事件
	 *
	 */
	class SymMouse extends MouseAdapter {
		public void mousePressed(MouseEvent event) {
			Object object = event.getSource();
			if (object == btn_up) {
				RUpDown.this.btnUp_mousePressed(event);
			} else if (object == btn_down) {
				RUpDown.this.btnUp_mousePressed(event);
			}
		}

		public void mouseReleased(MouseEvent event) {
			Object object = event.getSource();
			if (object == btn_up) {
				RUpDown.this.btnUp_mouseReleased(event);
			} else if (object == btn_down) {
				RUpDown.this.btnUp_mouseReleased(event);
			}
		}
	}

	/**
	 * Worker for auto-repeat; each press creates a new one, and stop interrupts it and clears this
	 * reference.
	 */
	Thread thread = null;
	/**
	 * Direction the worker steps in; OP_NONE ends its loop.
	 */
	private int operation = OP_NONE;
	private static  final int OP_NONE = 0;
    private static  final int OP_INC = 1;
    private static  final int OP_DEC = 2;
    
	protected EventListenerList listenerList = new EventListenerList();
	protected transient AdjustmentEvent adjustmentEvent = null;
	
	RDirectionButton btn_up = new RDirectionButton();
	RDirectionButton btn_down = new RDirectionButton();
	
	/**
	 * Backing field that stores value, bounds and increment; after setAssociate, every getter and
	 * setter here goes to the new field instead.
	 */
	protected RNumberField associate = new RNumberField();
	protected int orientation = Adjustable.VERTICAL;

/**
 * 构造函数
 *
 */
public RUpDown() {
	// Writes a zero maximum and a zero step into the default associate before the buttons are laid
	// out.
	this.setMaximum(0);
	this.setUnitIncrement(0);
	setLayout(new GridLayout(2, 1, 1, 1));
	setSize(13,19);
	add(btn_up);
	// Only the second button is turned to point down; the first keeps RDirectionButton's default
	// direction.
	btn_down.setDirection(RDirectionButton.DIRECTION_DOWN);
	add(btn_down);
	SymMouse aSymMouse = new SymMouse();
	btn_up.addMouseListener(aSymMouse);
	btn_down.addMouseListener(aSymMouse);
	initialize();
}
public void addAdjustmentListener(AdjustmentListener l) {
	listenerList.add(AdjustmentListener.class, l);
}
/**
 * Only a left press while enabled counts. UP or RIGHT steps up and any other direction steps down;
 * one step is taken at once, then auto-repeat starts. The event is consumed so later listeners do
 * not act on the same press.
 */
void btnUp_mousePressed(MouseEvent event) {
     Object source = event.getSource();
        if (isEnabled()) {
			if (!SwingUtilities.isLeftMouseButton(event)) {
				return;
			}
            if (source instanceof RDirectionButton) {
            	RDirectionButton btn = (RDirectionButton)source; 
            	if (btn.getDirection() == RDirectionButton.DIRECTION_UP || btn.getDirection() == RDirectionButton.DIRECTION_RIGHT) {
                	//inc
                	inc();
                	startInc();
                } else {
                	//dec
                	dec();
                	startDec();
                }
                event.consume();
         }
    }
}
/**
 * Any left release while enabled ends auto-repeat, whichever button it came from.
 */
void btnUp_mouseReleased(MouseEvent event) {
	if (isEnabled()) {
		if (!SwingUtilities.isLeftMouseButton(event)) {
			return;
		}
			stop();
	}
}
/**
 * Step size is the distance to the minimum capped at the increment, so the value lands on the
 * minimum instead of passing it. Example: minimum 0, value 3, increment 5 gives step 3 and value
 * 0; the next call sees step 0 and returns without firing an event.
 */
private void dec() {
	// Locks on this, the same monitor that inc and the start and stop methods use.
	synchronized (this) {
		int value = getValue();
		int step = value - getMinimum();
		int increment = associate.getIncrement();
		step = step >= increment ? increment : step;

		if (step == 0) {
			return;
		}
		value = value - step;
		setValue(value);
		fireAdjustmentValueChanged(AdjustmentEvent.UNIT_DECREMENT);
	}

}
/** tells the AdjustmentListeners that the value stepped */
protected void fireAdjustmentValueChanged(int type) {
	// The event carries the value after the step has been written.
	adjustmentEvent = new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, getValue());
	Object[] listeners = listenerList.getListenerList();
	// EventListenerList stores class and listener in pairs, so walking back two at a time from the
	// end reaches the newest listener first and tests the class slot of each pair.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
		if (listeners[i] == AdjustmentListener.class)
			((AdjustmentListener) listeners[i + 1]).adjustmentValueChanged(adjustmentEvent);
	}
}
public RNumberField getAssociate() {
	return associate;
}
public int getBlockIncrement() {
	return 0;
}
public int getMaximum() {
	return associate.getMaximum();
}
public int getMinimum() {
	return associate.getMinimum();
}
public int getOrientation() {
	return orientation;
}
public int getUnitIncrement() {
	return associate.getIncrement();
}
public int getValue() {
	return associate.getValue();
}
public int getVisibleAmount() {
	return 0;
}
/**
 * Mirror of dec toward the maximum: the step is the room left below the maximum, capped at the
 * increment. Example: maximum 10, value 8, increment 5 gives step 2 and value 10; at 10 the step
 * is 0 and no event fires.
 */
private void inc() {
	synchronized (this) {
		int value = getValue();
		int step = getMaximum() - value;
		int increment = associate.getIncrement();
		step = step >= increment ? increment : step;
		if (step == 0) {
			return;
		}
		value = value + step;
		setValue(value);
		fireAdjustmentValueChanged(AdjustmentEvent.UNIT_INCREMENT);
	}
}
private void initialize(){ 
}
public void removeAdjustmentListener(AdjustmentListener l) {
	listenerList.remove(AdjustmentListener.class, l);	
}
/**
 * The 600 ms pause means a short click yields only the single step taken on press. Steps go to the
 * event thread through invokeLater, so the associate is changed on that thread. An interrupt from
 * stop during either sleep makes it return at once; otherwise the loop ends once operation is back
 * to OP_NONE.
 */
public void run() {
    try {
      Thread.sleep(600);
     } catch (Exception E) {
       return;
     }

    while(operation!=OP_NONE)
    {
      if(operation==OP_INC)
    	SwingUtilities.invokeLater(this::inc);
      else
    	SwingUtilities.invokeLater(this::dec);

      try { Thread.sleep(80); } catch (Exception E){return;}
    }
  }
/**
 * Null is ignored, so there is always a field to delegate to.
 */
public void setAssociate(RNumberField associate) {
	if (associate == null) {
		return;
	}
	this.associate = associate;
}
public void setBlockIncrement(int b) {
	
}
/**
 * Disabling also stops auto-repeat, because the release handler ignores events while disabled and
 * could not stop it afterwards.
 */
public void setEnabled(boolean b) {
	btn_up.setEnabled(b);
	btn_down.setEnabled(b);
	if (!b)
		stop();
	super.setEnabled(b);	
}
public void setMaximum(int maximum) {
	associate.setMaximum(maximum);
}
public void setMinimum(int minimum) {
	associate.setMinimum(minimum);
}
/**
 * Only a change touches the layout. The layout is cast to GridLayout, so this throws if another
 * kind of layout was set. HORIZONTAL puts the buttons side by side and VERTICAL stacks them; any
 * other number is stored but leaves the grid as it was.
 */
public void setOrientation(int orientation) {
	if(this.orientation!=orientation)
	{
	  this.orientation=orientation;
	GridLayout layout = (GridLayout) this.getLayout();
	switch(orientation)
	{
	   case HORIZONTAL:layout.setColumns(2);
	   				   layout.setRows(1);
	   				   break;
	   case VERTICAL:  layout.setColumns(1);
	   				   layout.setRows(2);
	   				   break;
	   default:break;
	}
	}
}
public void setUnitIncrement(int increment) {
	associate.setIncrement(increment);
}
public void setValue(int value){
		associate.setValue(value);	
}
public void setVisibleAmount(int v) {
	
}
private void startDec()
  {
    // threads cannot be restarted, so we need to recreate
	synchronized (this) {
		// Set before start so that the new worker sees the direction on its first loop check.
		operation = OP_DEC;
		thread = new Thread(this);
		thread.start();
	}
  }

  private void startInc()
  {
	  synchronized (this) {
		operation = OP_INC;
		thread = new Thread(this);
		thread.start();
	}
  }
  /**
   * Clearing operation ends the worker loop at its next check, and the interrupt wakes it from a
   * sleep so it returns without posting another step.
   */
  private void stop()
  {
	synchronized (this) {
		operation=OP_NONE;
		if(thread!=null)
		{
			thread.interrupt();
			thread=null;
		}

	}
  }

}
