/*
 * A numeric text field that filters keystrokes so only digits, and optionally a decimal point, can
 * be typed, and keeps an int Value parsed from the text. It can also cap the text length, clamp
 * the value on focus loss, select all on focus gain and move focus once the field is full.
 * processKeyEvent decides for each key whether Swing's default handling runs, notifies registered
 * KeyBoardListeners and reparses Value after edits. processFocusEvent feeds notifyFocusEvent,
 * which does the clamping. The boolean flags are read on every event, so changing them takes
 * effect at the next keystroke or focus change.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceFocus;
import com.oblenia.event.KeyBoardListener;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class TextInputNumberAndDot extends JTextField
implements InterfaceFocus{

    private int MaxValue=255; //最大值
    private int MinValue=0;  //最小值

    private int MaxWidth=3;      //最大宽度
    private boolean LimitWidth=false;  //是否限制宽度

    private boolean LimitValue=false;  //是否限制数值
    private boolean TransmitFocus=false; //是否需要在输入满指定长度后自动让焦点转移
    private boolean gaindFocusSelAll=false;  //是否需要在获取到焦点后全选
    private boolean MayInputDot=false;  //是否可以输入小数点
    private boolean MayEdit=true;       //是否可以允许编辑

    private int Value=0;

   //Listeners
   protected EventListenerList listenerList =new EventListenerList();


  public TextInputNumberAndDot() {
     try {
       jbInit();
     }
     catch(Exception ex) {
       ex.printStackTrace();
     }
     put_components();

   }

   public void addKeyBoardListener(KeyBoardListener l){
      listenerList.add(KeyBoardListener.class,l);
   }

   /**
    * EventListenerList stores class/listener pairs, so the loop steps by two from the end and
    * calls listeners in reverse order of registration; a null event notifies none.
    */
   protected void fireKeyBoardRespond(KeyEvent e){
       Object[] listeners=listenerList.getListenerList();
       for(int i=listeners.length-2;i>=0;i-=2){
            if(listeners[i]==KeyBoardListener.class){
                if(e==null) return;
                ((KeyBoardListener)listeners[i+1]).KeyBoardRespond(e);
            }
        }
    }


    public int getMaxValue() {
        return MaxValue;
    }

    public int getMaxWidth() {
        return MaxWidth;
    }

    public int getMinValue() {
        return MinValue;
    }

    public int getValue() {
        return Value;
    }

    public boolean isGaindFocusSelAll() {
        return gaindFocusSelAll;
    }

    public boolean isLimitValue() {
        return LimitValue;
    }

    public boolean isLimitWidth() {
        return LimitWidth;
    }

    public boolean isMayEdit() {
        return MayEdit;
    }

    public boolean isMayInputDot() {
        return MayInputDot;
    }

    public boolean isTextEmpty()
    {

        String s=super.getText();
        if( s.equals(""))
            return true;

        return false;
    }

    public boolean isTransmitFocus() {
        return TransmitFocus;
    }

  private void jbInit() throws Exception {
    setText("");

  }

  /**
   * Returns false only when a focus loss pushed Value back into [MinValue, MaxValue]; e.g. with
   * MaxValue 255 and Value 300 the text is rewritten to 255. The clamp uses Value, not the current
   * text, so it reflects the last parse.
   */
  public boolean notifyFocusEvent(int id){
      if( gaindFocusSelAll && id==FocusEvent.FOCUS_GAINED)
          this.selectAll();
      if(!LimitValue) return true;
      if(id==FocusEvent.FOCUS_LOST){
          if( Value > MaxValue){
              Value=MaxValue;
              super.setText(""+Value);
              return false;
          }
          else if( Value <MinValue ) {
              Value=MinValue;
              super.setText(""+Value);
              return false;
          }
      }
      return true;
  }

  /**
   * Any text that is not an int, such as the empty string left after deleting every digit or text
   * containing a dot, sets Value to MinValue instead of throwing.
   */
  private void paraseValue(String s){
       try{
            Value=  Integer.parseInt(s);

       }catch(Exception e)
       {
           Value=MinValue;

       }
  }

  /**
   * Empty body, so pasting from the clipboard inserts nothing.
   */
  public void paste() {

      // 重定义剪切板中的粘贴操作

  }

  /**
   * The superclass call runs first, so focus listeners see the event before any clamp; the boolean
   * returned by notifyFocusEvent is not used.
   */
  protected void processFocusEvent(FocusEvent e){
      super.processFocusEvent(e);

      int id=e.getID();
      //安传递消息通知
      notifyFocusEvent(id);
  }

  protected void processKeyEvent(KeyEvent e) {

      int idx;  //  临时使用变量

      int id=e.getID();
      int key=e.getKeyCode();
      char ch=e.getKeyChar();
      String text=null;

      /*//多功能键直接处理*/
      if( key>=KeyEvent.VK_F1 && key<=KeyEvent.VK_F12){
          // Function keys bypass every filter, even when MayEdit is false.
          super.processKeyEvent(e);
          this.fireKeyBoardRespond(e);
          return;
      }

        switch( key )
        {
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_ALT:
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
                // Navigation and modifier keys notify listeners first and then reach Swing's
                // default key handling unchanged.
                this.fireKeyBoardRespond(e);
                super.processKeyEvent(e);
                return;
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_BACK_SPACE:
                // When editing is off, delete keys are dropped without default handling. Otherwise
                // the deletion is applied first, so paraseValue reads the shortened text.
                if( !MayEdit ) return;
                /*//假如是删除（退格）键，先删除，再按删除之后的字符取值*/
                super.processKeyEvent(e);
                this.fireKeyBoardRespond(e);
                paraseValue(super.getText());
                return;

        }

      // Alt and Ctrl combinations skip this whole filter and go straight to the default handling
      // at the end.
      if( !e.isAltDown() && !e.isControlDown() ){

        //处理控制字符
        if( !MayEdit) return;
        // VK_BACK_SPACE equals the backspace character code, so this matches a typed backspace
        // char.
        if( id==KeyEvent.KEY_TYPED && ch==KeyEvent.VK_BACK_SPACE ){
            //可以在 TYPED 事件中进行退格处理
            super.processKeyEvent(e);
            this.fireKeyBoardRespond(e);
            return;
        }
        else if(  MayInputDot && !e.isShiftDown() && (key==KeyEvent.VK_PERIOD || key==KeyEvent.VK_DECIMAL || ch=='.' )
                  && id!= KeyEvent.KEY_RELEASED  )
        {

            // A dot passes on pressed and typed events only. Value is not reparsed here, so it
            // keeps its previous integer.
            super.processKeyEvent(e);
            this.fireKeyBoardRespond(e);
            return;
        }

        else if( ! e.isShiftDown() ){

            //当限制文字宽度时
            text = super.getText();
            // If the text is already MaxWidth long and nothing is selected, the key is swallowed.
            // With TransmitFocus set and the caret at the end, focus moves on; e.g. MaxWidth 3,
            // text 192, caret 3.
            if( this.LimitWidth && text.length()>=MaxWidth
            && getSelectionStart()==getSelectionEnd()){
                //并且输入一个字符，则不进行处理
                this.fireKeyBoardRespond(e);
                if( this.TransmitFocus){
                    idx=this.getCaretPosition();
                    if( idx==MaxWidth )
                        transferFocus();
                }

                return ;
            }

            // VK_0..VK_9 equal the chars '0'..'9', so this tests the typed character. The default
            // insert runs before reparsing, so Value includes the new digit.
            if( id== KeyEvent.KEY_TYPED && (ch>=KeyEvent.VK_0 && ch<=KeyEvent.VK_9)  ){
                //可以在 TYPED 事件中进行处理
                super.processKeyEvent(e);
                this.fireKeyBoardRespond(e);
                text = super.getText();
                paraseValue(text);
                return;

            }
            // Pressed and released events for top-row or keypad digits pass through so the
            // matching typed event follows; Value is not changed here.
            if(    (key>=KeyEvent.VK_0 && key<=KeyEvent.VK_9) ||(key>=KeyEvent.VK_NUMPAD0 && key<=KeyEvent.VK_NUMPAD9)){
                super.processKeyEvent(e);
                this.fireKeyBoardRespond(e);
                return;

            }

        }

        //禁止该键输入
        e.consume();
       // Reached for every other key without Alt or Ctrl, including any key with Shift held; the
       // consume above keeps it out of the text.
       return;

      }

      super.processKeyEvent(e);

  }

  private void put_components()
  {
  }

  public void removeKeyBoardListener(KeyBoardListener l){
     listenerList.remove(KeyBoardListener.class,l);
  }

  /**
   * Text insertion through this method is dropped unless the field is editable, enabled and
   * MayEdit is set.
   */
  public void replaceSelection(String content) {

      if( this.isEditable()
      && this.isEnabled()
      && this.isMayEdit()
      )
        super.replaceSelection(content);

  }

  public void setGaindFocusSelAll(boolean gaindFocusSelAll) {
      this.gaindFocusSelAll = gaindFocusSelAll;
  }

  public void setLimitValue(boolean LimitValue) {
        this.LimitValue = LimitValue;
  }

  public void setLimitWidth(boolean LimitWidth) {
        this.LimitWidth = LimitWidth;
  }

  public void setMaxValue(int MaxValue) {
        this.MaxValue = MaxValue;
  }

  public void setMaxWidth(int MaxWidth)  {
        this.MaxWidth = MaxWidth;
  }

  public void setMayEdit(boolean MayEdit) {
        this.MayEdit = MayEdit;
  }

  public void setMayInputDot(boolean MayInputDot) {
      this.MayInputDot = MayInputDot;
  }

  public void setMinValue(int MinValue) {
      this.MinValue = MinValue;
  }

  public void setTransmitFocus(boolean TransmitFocus) {
        this.TransmitFocus = TransmitFocus;
  }

  /**
   * Sets the text directly without any range check; the limits apply only at the next focus loss
   * with LimitValue on.
   */
  public void setValue(int Value) {
        this.Value = Value;
    super.setText(""+Value);
  }


}
