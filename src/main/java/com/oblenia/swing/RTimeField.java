/*
 * Builds a single-line time editor out of three numeric sub-fields for hours, minutes and seconds,
 * separated by colon labels and laid out in one GridBag row on a white panel. The constructor runs
 * jbInit, then put_components, then add_listen, so limits and listeners go onto fields that are
 * already built and placed. Value changes and key events from the sub-fields pass through two
 * shared inner adapters back to this panel. The panel rebroadcasts them to its own listeners and
 * moves focus between sub-fields. Text is read and written as "h:m:s", or as "h:m" once seconds
 * are hidden.
 */
package com.oblenia.swing;

import com.oblenia.borders.REmptyBorder;
import com.oblenia.event.KeyBoardListener;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;
import com.oblenia.util.rose_tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class RTimeField extends JPanel
{

  private static final long serialVersionUID = 1L;

  /**
   * One empty border instance shared by all three sub-fields, so they draw no frame inside the
   * panel's own text-field border.
   */
  REmptyBorder noborder = new REmptyBorder();

  // 事件监听器队列
  protected EventListenerList listenerList = new EventListenerList();

  // 缓存事件
  protected transient ValueChangeEvent valueChangeEvent = null;

  // 监听对象
  TimeFieldKeyBoardAdapter SKeyBoardEvent = new TimeFieldKeyBoardAdapter();

  /**
   * A single value-change adapter registered on all three sub-fields; it funnels their changes
   * into tf_ValueChanged.
   */
  SymValueChange lSymValueChange = new SymValueChange();

  // 是否显示秒
  private boolean isShowSecond = true;

  /**
   * Hours field; tf_2 holds minutes and tf_3 seconds, with lb_1 and lb_2 as the colon separators
   * between them.
   */
  RTimeFieldNumber tf_1 = new RTimeFieldNumber();

  JLabel lb_1 = new JLabel();

  RTimeFieldNumber tf_2 = new RTimeFieldNumber();

  JLabel lb_2 = new JLabel();

  RTimeFieldNumber tf_3 = new RTimeFieldNumber();

  JLabel lb_3 = new JLabel();

  public RTimeField()
  {
    // The UI is swapped before jbInit runs, so the border and opacity settings made there land on
    // the basic text-field UI when rose_tools.isGTKStyle() reports true.
    if (rose_tools.isGTKStyle())
    {
      tf_1.setUI(new BasicTextFieldUI());
      tf_2.setUI(new BasicTextFieldUI());
      tf_3.setUI(new BasicTextFieldUI());
    }
    // A failure in jbInit is only printed; put_components and add_listen still run on whatever was
    // built.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    put_components();
    add_listen();
  }

  private void jbInit() throws Exception
  {
    setBackground(Color.white);
    setBorder(UIManager.getBorder("TextField.border"));
    tf_1.setText("小时");
    tf_1.setValue(0);
    tf_1.setBorder(noborder);
    tf_1.setOpaque(false);
    lb_1.setBackground(Color.white);
    lb_1.setIconTextGap(0);
    lb_1.setText(":");
    tf_2.setText("分");
    tf_2.setBorder(noborder);
    tf_2.setOpaque(false);
    lb_2.setBackground(Color.white);
    lb_2.setIconTextGap(0);
    lb_2.setText(":");
    tf_3.setText("秒");
    tf_3.setBorder(noborder);
    tf_3.setOpaque(false);
    lb_3.setBackground(Color.white);
    lb_3.setText("");
    lb_3.setIconTextGap(0);
    tf_1.setFont(new Font("Dialog", Font.PLAIN, 11));
    tf_2.setFont(new Font("Dialog", Font.PLAIN, 11));
    tf_3.setFont(new Font("Dialog", Font.PLAIN, 11));
    lb_1.setFont(new Font("Dialog", Font.PLAIN, 11));
    lb_2.setFont(new Font("Dialog", Font.PLAIN, 11));
    setLayout(new GridBagLayout());

    // Columns 0 to 4 alternate field, colon, field, colon, field. Fields get weightx 1.0 and
    // horizontal fill while colons get 0.0 and no fill, so extra width is shared by the three
    // fields only.
    GridBagConstraints gbc_tf1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    add(tf_1, gbc_tf1);
    GridBagConstraints gbc_lb1 =  new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    add(lb_1,gbc_lb1);
    GridBagConstraints gbc_tf2 = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    add(tf_2,gbc_tf2);
    GridBagConstraints gbc_lb2 = new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    add(lb_2,gbc_lb2);
    GridBagConstraints gbc_tf3 = new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    add(tf_3,gbc_tf3);
  }

  private void put_components()
  {
    // Upper limits 23 and 59 match the ranges parseTime accepts, and each field is capped at two
    // characters.
    tf_1.setMaxValue(23);
    tf_1.setMaxWidth(2);
    tf_1.setGaindFocusSelAll(true);
    tf_1.setLimitValue(true);
    tf_1.setLimitWidth(true);
    tf_1.setAddZero(false);
    tf_1.setTransmitFocus(false);

    tf_2.setMaxValue(59);
    tf_2.setMaxWidth(2);
    tf_2.setGaindFocusSelAll(true);
    tf_2.setLimitValue(true);
    tf_2.setLimitWidth(true);
    tf_2.setAddZero(true);
    tf_2.setTransmitFocus(false);

    tf_3.setMaxValue(59);
    tf_3.setMaxWidth(2);
    tf_3.setGaindFocusSelAll(true);
    tf_3.setLimitValue(true);
    tf_3.setLimitWidth(true);
    tf_3.setAddZero(true);
    tf_3.setTransmitFocus(false);

    lb_1.setHorizontalTextPosition(SwingConstants.CENTER);
    lb_1.setHorizontalAlignment(SwingConstants.CENTER);
    lb_2.setHorizontalTextPosition(SwingConstants.CENTER);
    lb_2.setHorizontalAlignment(SwingConstants.CENTER);
    tf_1.setHorizontalAlignment(SwingConstants.CENTER);
    tf_2.setHorizontalAlignment(SwingConstants.CENTER);
    tf_3.setHorizontalAlignment(SwingConstants.CENTER);
  }

  private void add_listen()
  {
    // Both adapters are attached last, after the limits are set.
    tf_1.addValueChangeListener(lSymValueChange);
    tf_2.addValueChangeListener(lSymValueChange);
    tf_3.addValueChangeListener(lSymValueChange);
    tf_1.addKeyBoardListener(SKeyBoardEvent);
    tf_2.addKeyBoardListener(SKeyBoardEvent);
    tf_3.addKeyBoardListener(SKeyBoardEvent);
  }

  public void setMayEdit(boolean flag)
  {
    tf_1.setMayEdit(flag);
    tf_2.setMayEdit(flag);
    tf_3.setMayEdit(flag);
  }

  /**
   * The panel background is set to white in jbInit, so it is swapped by hand to the
   * look-and-feel's ComboBox.disabledBackground when disabling and back to white when enabling.
   */
  public void setEnable(boolean flag)
  {
    tf_1.setEnabled(flag);
    tf_2.setEnabled(flag);
    tf_3.setEnabled(flag);
    lb_1.setEnabled(flag);
    lb_2.setEnabled(flag);
    lb_3.setEnabled(flag);
    super.setEnabled(flag);
    if (!flag)
      super.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
    else
      super.setBackground(Color.white);
  }

  /**
   * Focuses hours only when no sub-field already has focus, so a repeated request while editing
   * minutes or seconds does not pull the caret back.
   */
  public void requestFocus()
  {
    if(!tf_1.hasFocus()&&!tf_2.hasFocus()&&!tf_3.hasFocus())
      tf_1.requestFocus();
  }

  /**
   * Hides or shows the seconds field together with the colon before it; the seconds value is kept,
   * but getSecond reports 0 while it is hidden.
   */
  public void setShowSecond(boolean flag)
  {
    isShowSecond = flag;
    adjustFace();
  }

  public void setTime(String time)
  {
    parseTime(time);
  }

  /**
   * Joins the raw text of the fields, so each part appears as typed; for example, texts 9, 5 and
   * 30 give "9:5:30".
   */
  public String getTime()
  {
    if (isShowSecond)
      return tf_1.getText() + ":" + tf_2.getText() + ":" + tf_3.getText();
    else
      return tf_1.getText() + ":" + tf_2.getText();
  }

  /**
   * Reads hour, minute and an optional second as numbers, skipping exactly one character after
   * each of the first two, so any single separator works. For "9:05", hour is 9, pos then skips
   * ':', minute is 5, and the missing third number parses to null and becomes 0. A missing hour or
   * minute makes parse return null, so byteValue throws and the method returns with nothing
   * changed. Fields are written only once all three parts pass.
   */
  private void parseTime(String input)
  {
    DecimalFormat format = new DecimalFormat();
    ParsePosition pos = new ParsePosition(0);
    short hour;
    byte minute;
    byte second;
    try {
      hour = format.parse(input, pos).byteValue();
      pos.setIndex(pos.getIndex() +1);
      minute = format.parse(input, pos).byteValue();
      pos.setIndex(pos.getIndex() +1);
      Number sec = format.parse(input, pos);
      second = sec == null ? 0 : sec.byteValue();
    }catch(Exception E){
    	return;
    }
    // Each part is range-checked on its own; "24:10", for example, fails here and leaves the
    // current time in place.
    if (hour >= 0 && hour <= 23)
      {}
    else return;
    if (minute >= 0 && minute <= 59)
      {}
    else return;
    if (second >= 0 && second <= 59)
      {}
    else return;
    tf_1.setOwerText(hour);
    tf_2.setOwerText(minute);
    tf_3.setOwerText(second);
    tf_1.setValue(hour);
    tf_2.setValue(minute);
    tf_3.setValue(second);
  }

  public int getHour()
  {
    return tf_1.getValue();
  }

  public int getMinute()
  {
    return tf_2.getValue();
  }

  public int getSecond()
  {
    if (isShowSecond)
      return tf_3.getValue();
    else
      return 0;
  }

  private void adjustFace()
  {

    lb_2.setVisible(isShowSecond);
    tf_3.setVisible(isShowSecond);
  }

  /**
   * Entry point for key events from all three fields through the shared adapter. Outside keyboard
   * listeners are told first, then pressed keys are routed to the handler for the field that sent
   * them.
   */
  void TimeFieldKeyBoardRespond(KeyEvent e)
  {

    Object source = e.getSource();
    int id = e.getID();
    fireKeyBoardRespond(e);
    switch (id)
    {
      case KeyEvent.KEY_PRESSED:
        if (source == tf_1)
          tf_1_keyPressed(e);
        else if (source == tf_2)
          tf_2_keyPressed(e);
        else if (source == tf_3)
          tf_3_keyPressed(e);
    }
  }

  /**
   * Tab leaves the whole time field through the panel's transferFocus and is consumed so the field
   * does not act on it too. Right, period and comma jump to minutes only when the caret sits at
   * the end of the trimmed hour text.
   */
  void tf_1_keyPressed(KeyEvent event)
  {
    int index;
    String string = tf_1.getText().trim();
    switch (event.getKeyCode())
    {
      case KeyEvent.VK_TAB:

        transferFocus();
        event.consume();
        break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_PERIOD:
      case KeyEvent.VK_COMMA:
        index = tf_1.getCaretPosition();
        if (index == string.length())
          tf_2.requestFocus();
        break;
    }
  }

  void tf_2_keyPressed(KeyEvent event)
  {
    int index;
    String string = tf_2.getText().trim();
    switch (event.getKeyCode())
    {

      // Backspace falls through to Left: at caret 0 either key moves focus to the end of the hour
      // text, so hour "12" puts the caret at 2.
      case KeyEvent.VK_BACK_SPACE:

      case KeyEvent.VK_LEFT:
        index = tf_2.getCaretPosition();
        if (index == 0)
        {
          string = tf_1.getText();
          index = string.length();
          tf_1.requestFocus();
          tf_1.setCaretPosition(index);
        }
        break;
      case KeyEvent.VK_TAB:
        transferFocus();
        event.consume();
        break;
      // Same end-of-text rule as in hours, moving on to seconds.
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_PERIOD:
      case KeyEvent.VK_COMMA:
        index = tf_2.getCaretPosition();
        if (index == string.length())
          tf_3.requestFocus();
        break;
    }
  }

  /**
   * Seconds is the last field, so only Left at caret 0 moves back, to the end of the minutes text,
   * and Tab leaves the panel; there is no forward move.
   */
  void tf_3_keyPressed(KeyEvent event)
  {
    int index;
    String string = tf_3.getText().trim();
    switch (event.getKeyCode())
    {
        case KeyEvent.VK_TAB:
        transferFocus();
        event.consume();
        break;
      case KeyEvent.VK_LEFT:
        index = tf_3.getCaretPosition();
        if (index == 0)
        {
          string = tf_2.getText();
          index = string.length();
          tf_2.requestFocus();
          tf_2.setCaretPosition(index);
        }
        break;
    }
  }

  /**
   * Moves focus one field per key press regardless of caret position, after notifying keyboard
   * listeners: Right, period or comma go forward, Left goes back, Tab leaves the panel.
   */
  void tf_keyPressed(KeyEvent event)
  {
    Object source = event.getSource();
    int id = event.getID();
    fireKeyBoardRespond(event);
    switch (id)
    {
      case KeyEvent.KEY_PRESSED:
        switch (event.getKeyCode())
        {
          case KeyEvent.VK_TAB:

            transferFocus();
            event.consume();
            break;
          case KeyEvent.VK_RIGHT:
          case KeyEvent.VK_PERIOD:
          case KeyEvent.VK_COMMA:

            if (source == tf_1)
            {
              tf_2.requestFocus();
            }
            if (source == tf_2)
            {
              tf_3.requestFocus();
            }
            if (source == tf_3)
            {}
            break;
          case KeyEvent.VK_LEFT:
            if (source == tf_1)
            {}
            if (source == tf_2)
            {
              tf_1.requestFocus();
            }
            if (source == tf_3)
            {
              tf_2.requestFocus();
            }
            break;
        }
    }
  }

  /**
   * Rebroadcasts a change in any sub-field as one change of this panel.
   */
  void tf_ValueChanged(ValueChangeEvent event)
  {
    Object source = event.getSource();
    if (source == tf_1 || source == tf_2 || source == tf_3)
    {
      fireValueChanged();
    }
  }

 // KeyBoardListener
 
 class TimeFieldKeyBoardAdapter implements KeyBoardListener {
   /**
    * Forwards every key event from a sub-field to TimeFieldKeyBoardRespond of the enclosing panel.
    */
   public void KeyBoardRespond(KeyEvent e) {
     TimeFieldKeyBoardRespond(e);
   }
 }

 /**
  * Keyboard and value-change listeners share listenerList and are told apart by the class key
  * stored beside each listener.
  */
 public void addKeyBoardListener(KeyBoardListener l) {
   listenerList.add(KeyBoardListener.class, l);
 }

 public void removeKeyBoardListener(KeyBoardListener l) {
   listenerList.remove(KeyBoardListener.class, l);
 }

 /**
  * getListenerList returns class/listener pairs, hence the step of two from the last pair,
  * notifying the newest listener first. A null event stops at the first keyboard listener found
  * without calling it.
  */
 protected void fireKeyBoardRespond(KeyEvent e) {
   // Guaranteed to return a non-null array
   Object[] listeners = listenerList.getListenerList();
   // Process the listeners last to first, notifying
   // those that are interested in this event
   for (int i = listeners.length - 2; i >= 0; i -= 2) {
     if (listeners[i] == KeyBoardListener.class) {
       if (e == null)
         return;
       ( (KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
     }
   }
 }

 //ValueChangeListener
 
 public void addValueChangeListener(ValueChangeListener l){
   listenerList.add(ValueChangeListener.class,l);
 }

 public void removeValueChangeListener(ValueChangeListener l){
   listenerList.remove(ValueChangeListener.class,l);
 }

  /**
   * Notifies value-change listeners newest first with one event object whose source is this panel.
   * It is created on first use and reused afterwards, since it carries only the source.
   */
  protected void fireValueChanged() {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ValueChangeListener.class)
      {
        // Lazily create the event:
        if (valueChangeEvent == null)
          valueChangeEvent = new ValueChangeEvent(this);
        ((ValueChangeListener) listeners[i + 1]).ValueChanged(valueChangeEvent);
      }
    }
  }


/**
 *ValueChangeAdapter内部类
 */
class SymValueChange implements ValueChangeListener
{
  /**
   * Passes on only events whose source is one of the three sub-fields; others are ignored.
   */
  public void ValueChanged(ValueChangeEvent event)
  {
    Object object = event.getSource();
    if (object == tf_1)
      tf_ValueChanged(event);
    else if (object == tf_2)
      tf_ValueChanged(event);
    else if (object == tf_3)
      tf_ValueChanged(event);
  }
}



}
