/*
 * An integer spinner made of a range-limited RTextField in the centre and up/down buttons stacked
 * on the east side. Pressing a button steps the value once; a background thread started by
 * startInc or startDec then keeps queuing steps on the event thread until a release or
 * setEnabled(false) calls stop. inc and dec clamp each step to the field's maximum or minimum,
 * write the new text and notify ValueChangeListeners. Value changes reported by the text field are
 * forwarded to the same listeners. When key events are enabled, the arrow keys in the field also
 * step the value.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicBorders;

/**
 * 上下按钮的微调框
 */

@SuppressWarnings("serial")
public class RSpinner extends JPanel implements Runnable {

  /**
   * Down button: paints a minus line over the normal button face. A left press steps down once and
   * starts auto-repeat; release stops it.
   */
  public class DecButton extends JButton {
    private boolean keyPressed = false;

    public boolean isFocusTraversable() {
	return false;
    }

   public void paint(Graphics g) {
     // top is just above the vertical middle; e.g. a height of 10 gives a line at y 4.
     int top = getHeight() / 2 - 1;
     super.paint(g);

     // When disabled, the line is drawn etched: dark, with a light copy one pixel lower and to the
     // right.
     if (!isEnabled()) {
	g.setColor(getBackground().darker());
	g.drawLine(2, top, 6, top);
	g.setColor(getBackground().brighter());
	g.drawLine(3, top + 1, 7, top + 1);
     } else {
	g.setColor(getForeground());
	g.drawLine(2, top, 6, top);
     }
   }

    public void processMouseEvent(MouseEvent e) {
	int eid = e.getID();

	super.processMouseEvent(e);

	// super runs first so the button still shows its pressed look; only left-button events on an
	// enabled button step the value.
	if (!isEnabled() || (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
	    return;
	}

	switch (eid) {
	case MouseEvent.MOUSE_PRESSED:
	  dec();
	  startDec();
	  e.consume();
	  break;

	case MouseEvent.MOUSE_RELEASED:
	  stop();
	  break;
	}
    }

  }

 /**
  * Up button: draws a plus sign and handles press and release like DecButton, using inc and
  * startInc.
  */
 public class IncButton extends JButton {
     private boolean keyPressed = false;

     public boolean isFocusTraversable() {
         return false;
     }

     public void paint(Graphics g) {
       // E.g. a height of 10 gives top 2: a horizontal bar at y 4 over x 2 to 6, and a vertical
       // bar at x 4 over y 2 to 6.
       int top = getHeight() / 2 - 3;
       super.paint(g);

       if (!isEnabled()) {
     	g.setColor(getBackground().brighter());
     	g.drawLine(2, top + 3, 6, top + 3);
     	g.drawLine(5, top,     5, top + 4);

     	g.setColor(getBackground().darker());
     	g.drawLine(2, top + 2, 6, top + 2);
     	g.drawLine(4, top,     4, top + 4);
       } else {
     	g.setColor(getForeground());
     	g.drawLine(2, top + 2, 6, top + 2);
     	g.drawLine(4, top,     4, top + 4);
       }
     }

     public void processMouseEvent(MouseEvent e) {
     	int eid = e.getID();

     	super.processMouseEvent(e);

     	if (!isEnabled() || (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
     	    return;
     	}

     	switch (eid) {
     	case MouseEvent.MOUSE_PRESSED:
     	  inc();
     	  startInc();
     	  e.consume();
     	  break;

     	case MouseEvent.MOUSE_RELEASED:
     	  stop();
     	  break;
     	}
     }

   }

   /**
    * Forwards value changes reported by the text field to this spinner's own listeners.
    */
   class NotifyValueChange implements ValueChangeListener {

   public void ValueChanged(ValueChangeEvent e) {
      fireValueChanged();
    }
  }

  protected EventListenerList listenerList = new EventListenerList();
  /**
   * One event object shared by every notification, created on the first fire; marked transient so
   * it is not serialized.
   */
  protected transient ValueChangeEvent valueChangeEvent = null;

  private static final int BTN_WIDTH = 10;

  JPanel btnPanel = new JPanel();
  JButton up      = new JButton();
  JButton down    = new JButton();

  protected RTextField model       = new RTextField();
  /**
   * Auto-repeat thread, replaced on each press and cleared by stop.
   */
  Thread thread             = null;
  /**
   * Current repeat direction, read by run on the background thread; OP_NONE ends the loop.
   */
  private int operation           = OP_NONE;
  private static final int OP_NONE  = 0;
  private static final int OP_INC   = 1;
  private static final int OP_DEC   = 2;


  private static final int SIGN_WIDTH = 5;


  /**
   * Step size used by inc and dec; the last step can be smaller so the value lands exactly on a
   * bound.
   */
  protected int   increment        = 1;

  /**
   * Created lazily by addVetoableChangeListener.
   */
  private VetoableChangeSupport veto = null;

  TitledBorder titledBorder1;
  TitledBorder titledBorder2;

  public RSpinner() {
    this(true);
  }

  /**
   * jbInit lays out placeholder buttons, installComp swaps in the ones from createUpAndDownButton,
   * then reformSize(20) gives each button a preferred height of 10.
   */
  @SuppressWarnings("serial")
  public RSpinner(boolean enableKeyEvent) {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    installComp();
    reformSize(20);

    if (enableKeyEvent) {
        initEvent();
    }

    model.addValueChangeListener(new NotifyValueChange());

    model.setInputType(RTextField.INPUT_SPECIFY_RANGE);
    setIncrement(increment);
  }

  /**
   * Focus and key listeners are attached to the text field, since that is the part that takes
   * focus and keys.
   */
  public void addFocusListener(FocusListener l) {
    model.addFocusListener(l);
  }

  public void addKeyListener(KeyListener kl) {
    model.addKeyListener(kl);
  }

  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    super.addPropertyChangeListener(pcl);
  }

  /**
   * addValueChangeListener
   *
   * @param l ValueChangeListener
   */
  public void addValueChangeListener(ValueChangeListener l) {
    listenerList.add(ValueChangeListener.class, l);
  }

  public void addVetoableChangeListener(VetoableChangeListener vcl) {
    if (veto == null) {
	    veto = new VetoableChangeSupport(this);
    }

    // Listeners are registered under an empty property name, so they only hear vetoable changes
    // fired with that name.
    veto.addVetoableChangeListener("", vcl);
  }

  /**
   * Steps down by increment, or by the smaller gap left to the minimum; e.g. value 3, minimum 0
   * and increment 5 give a step of 3 and a new value of 0. At the minimum the step is 0, so
   * nothing changes or fires.
   */
  private void dec() {
	  synchronized (this) {
      int value = getValue();
      int step = value - model.getMinimumNum();

      step = step >= increment ? increment : step;
      if (step == 0) {
        return;
      }

      model.setText("" + (value - step));
      fireValueChanged();
      if (!hasFocus()) {
        requestFocusInWindow();
      }
	  }
  }

  /**
   * fireValueChanged
   *
   */
  protected void fireValueChanged() {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ValueChangeListener.class) {
        // Lazily create the event:
        if (valueChangeEvent == null) {
          valueChangeEvent = new ValueChangeEvent(this);
        }

        ( (ValueChangeListener) listeners[i + 1]).ValueChanged(valueChangeEvent);
      }
    }
  }

  /**
   * getIncrement
   *
   * @return int
   */
  public int getIncrement() {
    return increment;
  }

  /**
   * getMaximumNum
   *
   * @return int
   */
  public int getMaximumNum() {
    return model.getMaximumNum();
  }

  /**
   * getMinimumNum
   *
   * @return int
   */
  public int getMinimumNum() {
    return model.getMinimumNum();
  }

  /**
   * getValue
   *
   * @return int
   */
  public int getValue() {
    return model.getValue();
  }

  /**
   * Mirrors dec toward the maximum; e.g. value 8, maximum 10 and increment 5 give a step of 2 and
   * a new value of 10.
   */
  private void inc() {
    synchronized (this) {
      int value = getValue();
      int step = model.getMaximumNum() - value;

      step = step >= increment ? increment : step;
      if (step == 0) {
        return;
      }

      model.setText("" + (value + step));
      fireValueChanged();
      if (!hasFocus()) {
        requestFocusInWindow();
      }
    }
  }

  /**
   * Each key press event steps once, so holding an arrow key repeats at the platform's key-repeat
   * rate.
   */
  private void initEvent() {
    model.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_UP ||
            e.getKeyCode() == KeyEvent.VK_KP_UP) {
          inc();
        }
        else if (e.getKeyCode() == KeyEvent.VK_DOWN ||
                 e.getKeyCode() == KeyEvent.VK_KP_DOWN) {
          dec();
        }
      }
    });
  }

  /**
   * Subclasses may supply other buttons, but the array must hold the up button first and the down
   * button second.
   */
  protected JButton[] createUpAndDownButton() {
    return new JButton[] {new RSpinner.IncButton(), new RSpinner.DecButton()};
  }

  private void setUpAndDownButton(JButton[] ud) {
    up = ud[0];
    down = ud[1];
  }

  /**
   * Removes the buttons jbInit added, then adds the new pair in the same order so the grid keeps
   * up above down.
   */
  private void installComp() {
    btnPanel.remove(up);
    btnPanel.remove(down);

    setUpAndDownButton(createUpAndDownButton());

    // Each button gets the platform button border wrapped in a CompoundBorder with no inner
    // border.
    Border outsideBorder = BasicBorders.getButtonBorder();
    up.setBorder(new CompoundBorder(outsideBorder, null));
    down.setBorder(new CompoundBorder(outsideBorder, null));

    btnPanel.add(up);
    btnPanel.add(down);

    up.setMinimumSize(new Dimension(BTN_WIDTH, 10));
    down.setMinimumSize(new Dimension(BTN_WIDTH, 10));

    up.setFocusPainted(false);
    down.setFocusPainted(false);

    // The buttons are kept from taking focus on click, so focus stays in the text field.
    up.setRequestFocusEnabled(false);
    down.setRequestFocusEnabled(false);
  }

  /**
   * The two-row grid puts up above down. The borders, margins and mnemonics set here go on buttons
   * that installComp later replaces.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    this.setLayout(new BorderLayout(0, 0));
    this.setSize(80, 20);
    btnPanel.setLayout(new GridLayout(2, 1, 0, 0));
    up.setBorder(titledBorder1);
    up.setBorderPainted(true);
    up.setMargin(new Insets(2, 14, 2, 14));
    down.setBorder(BorderFactory.createLineBorder(Color.black));
    this.add("East", btnPanel);
    up.setMnemonic(0);
    btnPanel.add(up);
    down.setMnemonic(0);
    btnPanel.add(down);
    this.add("Center", model);
  }

  /**
   * Each button gets half the height; e.g. a height of 25 gives 12 each through integer division.
   */
  private void reformSize(int h) {
    up.setPreferredSize(new Dimension(BTN_WIDTH, h / 2));
    down.setPreferredSize(new Dimension(BTN_WIDTH, h / 2));
  }

  public void removeFocusListener(FocusListener l) {
    model.removeFocusListener(l);
  }

  public void removeKeyListener(KeyListener kl) {
    model.removeKeyListener(kl);
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    super.removePropertyChangeListener(pcl);
  }

  /**
   * removeValueChangeListener
   *
   * @param l ValueChangeListener
   */
  public void removeValueChangeListener(ValueChangeListener l) {
    listenerList.remove(ValueChangeListener.class, l);
  }

  public void removeVetoableChangeListener(VetoableChangeListener vcl) {
    if (veto != null) {
        veto.removeVetoableChangeListener("", vcl);
    }
  }

  /**
   * requestDefaultFocus
   *
   * @return boolean
   */
  public boolean requestDefaultFocus() {
    return false;
  }

  /**
   * requestFocus
   */
  public void requestFocus() {
    // Focus requests are passed on to the text field.
    model.requestFocus();
  }

  /**
   * Waits 600 ms before repeating, then queues one inc or dec on the event thread every 80 ms
   * while operation is set. An interrupt from stop during either sleep ends the thread. Steps go
   * through invokeLater because inc and dec change Swing components.
   */
  public void run() {
    try {
      Thread.sleep(600);
    }
    catch (Exception e) {
      return;
    }

    // operation is checked once per pass, so a step already queued still runs after stop.
    while (operation != OP_NONE) {
      if (operation == OP_INC) {
        SwingUtilities.invokeLater(this::inc);
      }
      else {
        SwingUtilities.invokeLater(this::dec);
      }

      try {
        Thread.sleep(80);
      }
      catch (Exception e) {
        return;
      }
    }
  }

  /**
   * Button heights follow the spinner's height whenever its bounds are set.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    reformSize(height);
  }

  public void setEnabled(boolean flag) {
    super.setEnabled(flag);
    if (!flag) {
      // Disabling stops any running auto-repeat before the parts are disabled.
      stop();
    }

    up.setEnabled(flag);
    down.setEnabled(flag);
    model.setEnabled(flag);
  }

  public void setTextColumns(int col) {
    model.setColumns(col);
  }

  /**
   * 设置控件输入文本对齐方式
   *
   * @param ali int 对齐方式
   */
  public void setTextAlignment(int ali) {
    model.setHorizontalAlignment(ali);
  }

  /**
   * setIncrement
   *
   * @param value int
   */
  public void setIncrement(int value) {
    increment = value;
  }

  /**
   * setMaximumNum
   *
   * @param value int
   */
  public void setMaximumNum(int value) {
    // A maximum below the minimum becomes minimum + 1; e.g. minimum 5 and value 2 give a maximum
    // of 6.
    if (value < model.getMinimumNum()) {
      value = model.getMinimumNum() + 1;
    }

    model.setMaximumNum(value);
  }

  /**
   * setMinimumNum
   *
   * @param value int
   */
  public void setMinimumNum(int value) {
    // A minimum above the maximum first raises the maximum to value + 1 so the range stays valid;
    // e.g. maximum 10 and value 15 set the maximum to 16, then the minimum to 15.
    if (value > model.getMaximumNum()) {
      setMaximumNum(value + 1);
    }

    model.setMinimumNum(value);
  }

  /**
   * setValue
   *
   * @param value int
   */
  public void setValue(int value) {
      synchronized (this) {
        // Out-of-range values are ignored rather than clamped, and this method does not call
        // fireValueChanged.
        if (value < model.getMinimumNum() || value > model.getMaximumNum()) {
          return;
        }

        model.setText("" + value);
      }
  }

  /**
   * The direction is set before the thread starts so run sees it on its first check.
   */
  private void startDec() {
    synchronized (this) {
	operation = OP_DEC;
	thread = new Thread(this);
	thread.start();
    }
  }

  private void startInc() {
    synchronized (this) {
	operation = OP_INC;
	thread = new Thread(this);
	thread.start();
    }
  }

  /**
   * Interrupting wakes the thread from its sleep so it exits at once; clearing thread lets the
   * next press start a new one.
   */
  private void stop() {
    synchronized (this) {
	operation = OP_NONE;
	if (thread != null) {
	  thread.interrupt();
	  thread = null;
        }
    }
  }
}
