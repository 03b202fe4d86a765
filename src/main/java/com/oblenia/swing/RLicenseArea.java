/*
 * Keeps a text area's content as fixed-width lines. After insert, replaceSelection, cut, Backspace
 * or Delete, it strips every '\n' and re-inserts one after each getColumns() characters. Input is
 * capped so the text without newlines never exceeds columns × rows characters. The caret is placed
 * again through adjustCaretPosition after each rewrap. On key press, a visible character that
 * would overflow, or Enter while permitEnter is false, is beeped and consumed. When columns or
 * rows is zero, insert, replaceSelection and the key checks fall back to plain JTextArea
 * behaviour. The ascent, descent, leading and char-width fields are only stored here, and
 * getFontMetrics passes this component to RFontMetrics.
 */
package com.oblenia.swing;

import com.oblenia.Interface.RFontMetricsInterface;
import com.oblenia.awt.RFontMetrics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class RLicenseArea extends JTextArea implements RFontMetricsInterface {
 private boolean permitEnter = false;
 private boolean managingFocus = false;

 /**
  * Splits into lines of getColumns() characters with no trailing newline. With columns 4,
  * "abcdefghij" becomes "abcd\nefgh\nij" and "abcdefgh" becomes "abcd\nefgh". When columns is 0,
  * non-empty input comes back unchanged. Input must not be null.
  */
 public String addKeyEnter(String old) {
  /* 按列宽插入回车 */
  int oldlength = old.length();
  String newstr = "";
  if( oldlength <= this.getColumns() ) return old;
  while( (oldlength > this.getColumns()) && (this.getColumns() > 0) )
  {
   newstr += old.substring(0,this.getColumns())+"\n";
   old = old.substring(this.getColumns());
   oldlength = old.length();
  }
  if(oldlength>0)
  {
   newstr += old;
  }
  return newstr;
 }

 /**
  * Each wrapped line takes columns+1 characters, so remaining is the caret's column in its line.
  * The result skips past the inserted text plus the line breaks it adds. With columns 4, location
  * 6 and "xyz": remaining 1, postRows (3+1)/4 = 1, result 10. Callers reach this only when columns
  * is nonzero.
  */
 int adjustCaretPosition(int location,String newstr) {
  int columns = getColumns();
  int remaining = location %  (columns+1);
  int postRows = (newstr.length() + remaining) / columns;

  return location + postRows + newstr.length();
  }

 public void cut() {
  // After the selection is removed, the remaining text is rewrapped so that later lines flow back
  // to fill the gap.
  super.cut();
  String old = this.getText();
  old = discardKeyEnter(old);
  old = addKeyEnter(old);
  this.setText(old);
 }

 public String discardKeyEnter(String old) {
  /* 用于将原有的回车键消除 */
  
  if (old == null)
   return "";
  // Removes every '\n'; i-- re-checks the character that shifts into slot i, so runs of newlines
  // are all removed. Null gives an empty string.
  StringBuilder buffer = new StringBuilder(old);
  for(int i=0;i<buffer.length();i++)
   if ( buffer.charAt(i) == '\n' ) {
    buffer.deleteCharAt(i);
    i--;
   }
  return buffer.toString();
 }

 private int leadingValue = 0;
 private boolean leadingOffset = true;
 private int ascentValue = 0;
 private boolean ascentOffset = true;
 private int descentValue = 0;
 private boolean descentOffset = true;
 private int charWidthOffset = 0;

 public int getAscentValue() {
  return ascentValue;
 }

 public int getCharWidthOffset() {
  return charWidthOffset;
 }

 public int getDescentValue() {
  return descentValue;
 }

 public FontMetrics getFontMetrics(Font font) {
  return new RFontMetrics(super.getFontMetrics(font),this);
 }

 public int getLeadingValue() {
  return leadingValue;
 }

 public void insert(String content,int location) {

  // Content is cut so the unwrapped total fits. With columns 4, rows 2 and 6 existing characters,
  // "xyz" is trimmed to "xy".
  if ( (this.getColumns() != 0) && (this.getRows() != 0) && (content != null)) {
   
    // 可选择的方案:
    // 1.使用长度控制的方法,和普通的TextArea一样语义
    // 2.使用超出控制的方法,直接进行截断操作
    // 3.继续使用超出控制的方法,但是不改变内容,不做添加
   
   String oldstr = this.getText();
   int oldlength;
   oldstr = discardKeyEnter(oldstr);
   oldlength = oldstr.length();
   if ( oldlength + content.length() > this.getColumns() * this.getRows() ) {
    // 超了
    content = content.substring( 0,Math.max( 0,this.getColumns() * this.getRows() - oldlength ) );
   }

      Document doc = getDocument();
   if (doc != null) {
       try {
        // location is an offset into the wrapped text. Inserting raw and then rewrapping the whole
        // text keeps the line layout uniform.
        doc.insertString(location, content,null);
        oldstr = getText();
        oldstr = discardKeyEnter(oldstr);
        oldstr = addKeyEnter(oldstr);
        setText(oldstr);
        location = Math.max( location,0 );
        super.setCaretPosition( Math.min(oldstr.length(),adjustCaretPosition(location,content)) );
     } catch (BadLocationException e) {
        // Matches the unchecked exception that JTextArea.insert uses for a bad position.
        throw new IllegalArgumentException(e.getMessage());
     }
   }
  }
  else super.insert(content,location);
 }

 public boolean isAscentOffset() {
  return ascentOffset;
 }

 public boolean isDescentOffset() {
  return descentOffset;
 }

 public boolean isLeadingOffset() {
  return leadingOffset;
 }

 public boolean isManagingFocus() {
  return this.managingFocus;
 }

 public boolean isPermitEnter() {
  return permitEnter;
 }

 /**
  * Accepts only printable ASCII, codes 32 to 126.
  */
 boolean isVisibleChar(int keyCode) {
  if(keyCode < 32)
   return false;
  else if(keyCode >= 127)
   return false;
  else
   return true;
 }

 /**
  * Runs after the superclass has handled the event, so the document already reflects the key. For
  * KEY_TYPED events getKeyCode is VK_UNDEFINED, so only KEY_RELEASED of Backspace or Delete
  * reaches a case.
  */
 private void processKeyCallBack(KeyEvent e) {
  String after;
  String before;
  String old;
  int location;
  int columns = getColumns();
 
  if ( (getColumns() == 0) || (getRows() == 0) )
   return;
  
  // 取得当前位置
  location = super.getCaretPosition();
  before = "";
  after = "";
  old = getText();

  switch( e.getKeyCode() ) {
   case KeyEvent.VK_BACK_SPACE: {
    // When the caret is at the start of a line other than the first, or at the line-end slot
    // (column == columns), the character just before the caret is removed. The caret then moves
    // back one before the rewrap. With columns 4: location 5 gives 5 % 5 == 0, which removes index
    // 4.
    if ( ((location % (columns + 1) == 0) && (location != 0)) || (location % (columns+1)==columns) ) {
     before = old.substring(0,location-1);
     after = old.substring(location);
     location--;
     old = before + after;
    }
    old = discardKeyEnter(old);
    old = addKeyEnter(old);
    this.setText(old);

    location = Math.max(location,0);
    super.setCaretPosition( Math.min(location,old.length()) );
    break;
   }
   case KeyEvent.VK_DELETE: {
    // At a line-end slot that is not the end of the text, the character under the caret is removed
    // before rewrapping.
    if( (location % (columns+1) == columns) && (location != old.length()) ) {
     before = old.substring(0,location);
     after = old.substring(location+1);
     old = before + after;
    }
    old = discardKeyEnter(old);
    old = addKeyEnter(old);
    this.setText(old);

    location = Math.max(location,0);
    super.setCaretPosition( Math.min(location,old.length()) );
    break;
   }
  }
 }

 protected void processKeyEvent(KeyEvent e) {
  
  // Action keys and any Shift, Alt or Ctrl combination bypass the length and Enter checks
  // entirely.
  if ( e.isActionKey() || e.isShiftDown() || e.isAltDown() || e.isControlDown() ) {
   super.processKeyEvent(e);
   return;
  }
  
  switch( e.getID() ) {
   case KeyEvent.KEY_TYPED: {
    super.processKeyEvent(e);
    this.processKeyCallBack(e);
    break;
  }
   case KeyEvent.KEY_PRESSED: {
    if ( (this.getColumns() == 0) || (this.getRows() == 0) ) {
     super.processKeyEvent(e);
     break;
    }

    // The wrapped text may hold columns × rows characters plus rows−1 newlines. With columns 4 and
    // rows 2 the limit is 9, so at length 9 a visible key beeps. The consumed event is still
    // passed to the superclass.
    if ( ((this.getText().length() + 1 > this.getColumns() * this.getRows() + this.getRows() -1) && (isVisibleChar(e.getKeyChar()))  && ((e.getModifiers() == 0) || (e.getModifiers() == InputEvent.SHIFT_MASK) )) || (!this.isPermitEnter() && (e.getKeyChar() == '\n')) ) {
     Toolkit.getDefaultToolkit().beep();
     e.consume();
    }
    super.processKeyEvent(e);
    break;
   }
   case KeyEvent.KEY_RELEASED: {
    super.processKeyEvent(e);
    this.processKeyCallBack(e);
    break;
   }
  }
 }

 /**
  * Newlines in the incoming text are dropped first, so multi-line input joins into the fixed-width
  * flow.
  */
 public void replaceSelection(String content) { 
  String oldstr;
  int length;
  Document doc = null;

  if ( (this.getColumns() == 0) || (this.getRows() == 0) || (content == null) ) {
   super.replaceSelection(content);
   return;
  }
  
  content = discardKeyEnter(content);
  doc = getDocument();
  oldstr = this.getText();
  length = super.getCaretPosition();
 
  if (doc != null) { 
   try {
    Caret curCaret = getCaret();
      int p0 = Math.min(curCaret.getDot(),curCaret.getMark());
      int p1 = Math.max(curCaret.getDot(),curCaret.getMark());
      if (p0 != p1) {
       // The selection is removed before measuring, so its characters count as free space for the
       // new content.
       doc.remove(p0,p1 - p0);
      }
     
      oldstr = getText();
      oldstr = discardKeyEnter(oldstr);
      length = oldstr.length();
      // 如果新的内容长度小于原来的长度,则能全部加进去
      // 否则做截取处理,不让越位
      if (length + content.length() > this.getColumns() * this.getRows()) {
       // 越位了,需要进行处理

       // 能放进去的只有这么多啦.
       int maxLength = Math.max(0,getColumns() * getRows() - length);
       content = content.substring(0,maxLength);
      }
     
      // 只插入非空内容
      if ( (content != null) && (content.length() > 0) )
       doc.insertString(p0,content,null);
      
      oldstr = getText();
      oldstr = discardKeyEnter(oldstr);
      oldstr = addKeyEnter(oldstr);
      setText(oldstr);
      // The caret is placed after the inserted text in the rewrapped content, clamped to the text
      // length.
      super.setCaretPosition( Math.min(oldstr.length(),adjustCaretPosition(p0, content) ) );   
   }
   catch (BadLocationException e) {
    // A bad position only beeps; nothing is thrown.
    getToolkit().beep();
   }
  }
 }

 public void setAscentOffset(boolean ascentOffset) {
  this.ascentOffset = ascentOffset;
 }

 public void setAscentValue(int ascentValue) {
  this.ascentValue = ascentValue;
 }

 public void setCharWidthOffset(int charWidthOffset) {
  this.charWidthOffset = charWidthOffset;
 }

 public void setDescentOffset(boolean descentOffset) {
  this.descentOffset = descentOffset;
 }

 public void setDescentValue(int descentValue) {
  this.descentValue = descentValue;
 }

 public void setLeadingOffset(boolean leadingOffset) {
  this.leadingOffset = leadingOffset;
 }

 public void setLeadingValue(int leadingValue) {
  this.leadingValue = leadingValue;
 }

 public void setManagingFocus(boolean mfocus) {
  managingFocus = mfocus;
 }

 /**
  * While false, Enter is beeped and consumed on key press.
  */
 public void setPermitEnter(boolean penter) {
  permitEnter = penter;
 }
}
