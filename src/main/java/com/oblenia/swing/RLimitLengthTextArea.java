/*
 * Filters a text area's input against an optional maximum length and a list of blocked character
 * codes. It passes every non-control key event it processes to registered KeyBoardListeners.
 * processKeyEvent lets action, Alt and Ctrl keys through unchecked and always passes Backspace and
 * Delete. Other keys pass only while the text is under the limit and the key character is not
 * blocked. paste removes blocked characters from the clipboard text and trims it so the total
 * fits.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

public class RLimitLengthTextArea extends JTextArea implements KeyBoardListener {
 /**
  * Only the first charCount slots are in use, and free slots hold −1. At most 100 distinct codes
  * fit; adding a 101st throws ArrayIndexOutOfBoundsException.
  */
 private int[] notAllowdArray = new int[100];
 private int charCount = 0;
 private int maxLength = -1;
 /**
  * Set by a Backspace or Delete key event so that the KEY_TYPED event that follows passes even at
  * the limit. Every KEY_PRESSED or KEY_RELEASED clears it first.
  */
 private boolean needType = false;

 protected EventListenerList listenerList = new EventListenerList();

 public RLimitLengthTextArea() {
  try {
   jbInit();
  }
  catch (Exception e) {
   e.printStackTrace();
  }

  put_components();
 }

 public void addKeyBoardListener(KeyBoardListener l) {
  listenerList.add(KeyBoardListener.class,l);
 }

 public void addNotAllowdCode(int keyCode) {
  // Duplicates are ignored, so each code occupies one slot.
  for(int i=0;i<this.charCount;i++)
   if ( this.notAllowdArray[i] == keyCode ) return;
  this.notAllowdArray[this.charCount] = keyCode;
  this.charCount++;
 }

 protected void fireKeyBoardRespond(KeyEvent e) {
  // Guaranteed to return a non-null array
  Object[] listeners = listenerList.getListenerList();
  // Process the listeners last to first, notifying
  // those that are interested in this event
  for (int i = listeners.length-2; i>=0; i-=2) {
   // Listeners are called last-registered first; a null event stops the loop without calling
   // anyone.
   if (listeners[i]==KeyBoardListener.class) {
    if ( e == null ) return;
    ((KeyBoardListener)listeners[i+1]).KeyBoardRespond( e );
   }
  }
 }

 private boolean isAllowd(int keyCode) {
  for(int i=0;i<this.charCount;i++) 
   if ( this.notAllowdArray[i] == keyCode ) 
    return false;
  return true;
 }

 private boolean isControlKey(KeyEvent e) {
  if ( e.isActionKey() || e.isAltDown() || e.isControlDown() )
   return true;
  else
   return false;
 }

 private void jbInit() throws Exception {
  setEnabled(true);
 }

 public void KeyBoardRespond(KeyEvent e) {
  // Notice,this function no need add implement.
 }

 public void paste() {
  // make sure that we are enabled and editable
  String mine,before,after;
  int length;
  if (!isEnabled() || !isEditable()) {
   return;
  }

  // and paste the text
  int selectStart = super.getSelectionStart();
  int selectEnd  = super.getSelectionEnd();
  Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
  mine = this.getText();
  before = mine.substring(0,selectStart);
  after = mine.substring(selectEnd);
  try {
   Transferable clipData = clipboard.getContents(this);
   mine = (String)clipData.getTransferData(DataFlavor.stringFlavor);
  }
  catch (Exception e) {
   mine = "";
  } 

 // Scanning from the end means a removal never shifts characters that are still to be checked.
 for(int i=mine.length()-1;i >= 0;i--)
   if ( !this.isAllowd( mine.charAt(i)) ) { 
    mine = mine.substring(0,i) + mine.substring(i+1);
   }
  
  String pasted = before + mine + after;
  // With maxLength 10, four characters before the selection, three after and six pasted, the
  // excess is 3 and three pasted characters are kept. If the text outside the selection already
  // exceeds maxLength, the substring end goes negative and throws.
  length = pasted.length() - this.maxLength;
  if ( (this.maxLength != -1) && (length > 0) ) {
   mine = mine.substring(0,mine.length()-length);
  }

  mine = before + mine + after;
  this.setText(mine);
 }

 protected void processKeyEvent(KeyEvent e) {
  boolean needDispatch = false;

  if ( this.isControlKey(e) ) {
   super.processKeyEvent(e);
   return;
  }

  if ( (e.getID() == KeyEvent.KEY_PRESSED) || (e.getID() == KeyEvent.KEY_RELEASED) ) needType = false;
 
  if ( needType ) /* 如果刚刚输入了控制字符，则必须需要输入控制字符 */
   needDispatch = true;
  else if ( (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (e.getKeyCode() == KeyEvent.VK_DELETE) ) { /* 退格键需要过 */
    needType = true;
    needDispatch  = true;
   }else {
    needType = false;
    String mine = this.getText();
    // Applies to KEY_PRESSED and KEY_RELEASED as well as KEY_TYPED, using getKeyChar in each case.
    if ( ((this.maxLength == -1) || (mine.length() < this.maxLength)) && isAllowd(e.getKeyChar()) )
     needDispatch = true;
   }

   // Listeners are notified whether or not the event was passed on to the text area.
   if (needDispatch) super.processKeyEvent(e);

  // give KeyBoardListener a chance to respond
  this.fireKeyBoardRespond(e);
 }

 private void put_components() {
  // Marks every slot free with −1; the constructor runs this after jbInit.
  for(int i=0;i<100;i++)
   this.notAllowdArray[i] = -1;
 }

 public void removeKeyBoardListener(KeyBoardListener l) {
  listenerList.remove(KeyBoardListener.class,l);
 }

 public void removeNotAllowCode(int keyCode) {
  boolean found = false;
  // After the match, each later entry moves left one slot and the vacated last slot is reset to
  // −1.
  for(int i=0;i<this.charCount;i++) 
   if ( found ) 
    notAllowdArray[i-1] = notAllowdArray[i];
   else if ( notAllowdArray[i] == keyCode ) found = true;

  if ( found ) {
   this.notAllowdArray[this.charCount - 1] = -1;
   this.charCount--;
  }
 }

 /**
  * −1 removes the limit; 0 blocks all typed characters except Backspace and Delete.
  */
 public void setMaxInputLen(int maxLength) {
  this.maxLength = maxLength;
 }
}
