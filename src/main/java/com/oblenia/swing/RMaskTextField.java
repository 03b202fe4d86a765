/*
 * A text field that shows input through an edit mask and hands every mask rule to a MaskEngine.
 * The engine turns keystrokes, pastes and cuts into new display text plus an encoded caret result,
 * and this class applies them. Two documents take part: the one given to setDocument is only
 * listened to and receives the unmasked value, while an internal PlainDocument holds what is
 * displayed. Inserts into the listened document rebuild the masked display and removals clear it.
 * On focus loss after user activity, the listened document is rewritten with the unmasked text
 * while its listener is muted.
 */
package com.oblenia.swing;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.StringCharacterIterator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class RMaskTextField
    extends JTextField {
  public static final int texttype = 0;
  public static final int numbtype = 1;
  public static final int datetype = 2;
  public static final int timetype = 3;
  private PlainDocument _myDoc; // set by setDocument in the super constructor: no initialiser
  /**
   * Left without an initialiser because setDocument creates it while the superclass constructor
   * runs, before field initialisers. An initialiser would null it afterwards, and the next
   * setDocument could then not detach the old listener.
   */
  private DocumentListener _docListener;
  /**
   * The document the caller supplied. It is listened to and rewritten on focus loss, but never
   * displayed.
   */
  private Document _document;
  private boolean _docListenerDisabled = false;
  /**
   * Result of the last stripMask call; isDataComplete reads it.
   */
  private boolean _dataComplete = true;
  private boolean _haveFocus = false;
  private boolean _keyPressed = false;
  /**
   * Set by cut, paste and key handling, and cleared on focus gain. While it is false, focus loss
   * leaves the supplied document untouched and isDataComplete reports true.
   */
  private boolean _activity = false;
  /**
   * Index of the first input slot returned by initDisplay. It is selected when the display is
   * rebuilt while the field has focus.
   */
  private int _firstInputPos = 0;
  private MaskEngine _maskEngine = new MaskEngine();
  private FocusAdapter _focusListener = null;
  private boolean debug = false; // 调试标志

  public RMaskTextField() {
    this("", 0);
  }

  public RMaskTextField(Document doc, String initialText, int numberOfColumns) {
    super(doc, null, numberOfColumns);
    setText(initialText); // after the field initialisers, which create _maskEngine
  }

  public RMaskTextField(int numberOfColumns) {
    this("", numberOfColumns);
  }

  public RMaskTextField(String initialText) {
    this(initialText, 256);
  }

  public RMaskTextField(String initialText, int numberOfColumns) {
    this( (Document) null, initialText, numberOfColumns);
  }

  public synchronized void addNotify() {
    // The listener is created once per attachment and dropped in removeNotify, so repeated
    // add/remove cycles do not stack listeners.
    if (_focusListener == null) {
      _focusListener = new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          gotFocus(e);
        }

        public void focusLost(FocusEvent e) {
          lostFocus(e);
        }
      };
      addFocusListener(_focusListener);
    }
    super.addNotify();
  }

  protected void badLocException() {
    getToolkit().beep();
    System.out.println("Bad Location Exception in JMaskedTextField");
  }

  public void cut() {
    if (getMask().equals("")) {
      super.cut();
    }
    else {
      cut(Toolkit.getDefaultToolkit().getSystemClipboard());
    }
  }

  public synchronized void cut(Clipboard clipboard) {
    if (!isEditable()) {
      return;
    }
    _activity = true;
    StringBuffer newData = new StringBuffer();
    // Read before the setText below moves the caret, so the caret can be put back at the start of
    // the cut.
    int selStart = getSelectionStart();
    // The engine fills newData with the text left after the cut and returns the cut part for the
    // clipboard.
    String clipboardData = _maskEngine.cut(getText(),
                                           selStart, getSelectionEnd(), newData);
    StringSelection ss = new StringSelection(clipboardData);
    clipboard.setContents(ss, ss);
    super.setText(newData.toString());
    setCaretPosition(selStart);
  }

  protected void docChange(DocumentEvent e) {
    if (_docListenerDisabled) {
      return;
    }
  }

  protected void docInsert(DocumentEvent e) {
    if (_docListenerDisabled) {
      return;
    }
    String data = "";
    try {
      // The whole supplied document is reread on every insert, so the display is rebuilt from its
      // full content rather than from the inserted piece. If the read fails, data stays empty.
      data = _document.getText(0, _document.getLength());
    }
    catch (BadLocationException ex) {
      badLocException();
    }
    setMaskedText(data);
  }

  protected void docRemove(DocumentEvent e) {
    if (_docListenerDisabled) {
      return;
    }
    // Any removal from the supplied document clears the displayed text entirely.
    super.setText(""); // restart
  }

  public int getDatatype() {
    return _maskEngine.getDatatype();
  }

  public String getMask() {
    return _maskEngine.getMask();
  }

  protected String getMatchedText(String t) {
    return _maskEngine.getMatchedText(t);
  }

  /**
   * Counts the '<' and '>' characters in the mask; paste subtracts this count from an encoded
   * caret result.
   */
  private int getNumberOfCaseConvertors() {
    int retInt = 0;
    StringCharacterIterator iter = new StringCharacterIterator(getMask());
    for (char c = iter.first(); c != iter.DONE; c = iter.next()) {
      if (iter.current() == '<' || iter.current() == '>') {
        retInt++;
      }
    }
    return retInt;
  }

  /**
   * Method returns the text, without the literals and spaces.
   * Does not validate for required entries.
   *
   * @see RMaskTextField#isDataComplete
   */
  public synchronized String getUnmaskedText() {
    if (getMask().equals("")) {
      return getText();
    }
    StringBuffer newData = new StringBuffer();
    // Also refreshes _dataComplete as a side effect, which isDataComplete relies on.
    _dataComplete = _maskEngine.stripMask(getText(), newData);
    return newData.toString();
  }

  protected void gotFocus(FocusEvent e) {
    _activity = false;
    _haveFocus = true;
    // _haveFocus is already set, so setMaskedText also selects the first input slot.
    if (getText().length() == 0) {
      setMaskedText("");
    }
    // caret within the input area: select the character at the caret
    else if (isEditable() && !getMask().equals("") &&
             getCaretPosition() <= _maskEngine.lastFilterPosition()) {
      // Setting the caret to old+1 and then moving it back to old selects one character and leaves
      // the dot at old. For example, caret 3 selects the character at index 3.
      int oldCaretPosition = getCaretPosition();
      setCaretPosition(oldCaretPosition + 1);
      moveCaretPosition(oldCaretPosition);
    }
  }

  public boolean isDataComplete() {
    if (getMask().equals("")) {
      return true; // if no mask, then complete
    }
    if (!_dataComplete) { //set when the last stripMask was called
      // if the user has never touched the field, show it is complete by default
      // but still show them it is potentially incomplete for when they do touch it
      if (!_activity) {
        return true;
      }
      // Strips the current text again, discarding the result, only to refresh the flag after user
      // input.
      _dataComplete = _maskEngine.stripMask(getText(), new StringBuffer());
    }
    return _dataComplete;
  }

  public boolean isIncludeLiterals() {
    return _maskEngine.isIncludeLiterals();
  }

  public boolean isSpaceIgnored() {
    return _maskEngine.isSpaceIgnored();
  }

  protected void lostFocus(FocusEvent e) {
    // _haveFocus is cleared before processFocusEvent below re-dispatches the event, so when that
    // dispatch reaches this method again it does nothing.
    if (_haveFocus) {
      _haveFocus = false;
      if (isEditable() && _activity) {
        try {
          // Muted so the remove and insert below do not trigger docRemove and docInsert and
          // rebuild the display.
          _docListenerDisabled = true;
          if (_document != null) {
            _document.remove(0, _document.getLength());
            // getUnmaskedText works on the displayed text, so the supplied document ends up
            // holding the value without the mask.
            _document.insertString(0, getUnmaskedText(), null);
          }
          processFocusEvent(e);
        }
        catch (BadLocationException ex) {
          badLocException();
        }
        finally {
          _docListenerDisabled = false;
        }
      }// end isEditable
    }
  }

  public void paste() {
    if (!isEditable()) {
      return;
    }
    if (getMask().equals("")) {
      super.paste();
    }
    else {
      paste(Toolkit.getDefaultToolkit().getSystemClipboard());
    }
  }

  public synchronized void paste(Clipboard clipboard) {
    if (!isEditable()) {
      return;
    }
    _activity = true;
    StringBuffer newData = new StringBuffer();
    String data = "";
    try {
      // Any failure to read the clipboard as a string, for example non-text contents, ends the
      // paste with no change.
      data = (String) clipboard.getContents(this).getTransferData(DataFlavor.
          stringFlavor);
    }
    catch (Exception e) {
      return;
    }
    int pos = getCaretPosition();
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
    // Return codes are -1 for rejected input (beep), -2 for nothing to change, 0 or more for the
    // index to select, and any other negative value for an encoded caret.
    int newpos = _maskEngine.paste(getText(), data, pos, newData,
                                   selStart, selEnd);
    if (newpos == -1) {
      getToolkit().beep();
      return;
    }
    else if (newpos == -2) {
      return; // no change
    }
    super.setText(newData.toString());
    if (newpos >= 0) {
      setCaretPosition(newpos + 1);
      moveCaretPosition(newpos);
    }
    else {
      setCaretPosition(0);
      moveCaretPosition(0);
      // The count of case convertors is subtracted, then the caret goes to the result plus 1000.
      // For example, -990 with one '<' in the mask becomes -991, and the caret goes to 9. A result
      // of exactly -1 leaves the caret at 0.
      newpos -= getNumberOfCaseConvertors();
      if (newpos != -1) {
        setCaretPosition(newpos + 1000);
      }
    }
  }

  /*
   NOTE:
   processComponentKeyEvent(KeyEvent e) is called by
   processEvent(AWTEvent e) via processKeyEvent.
   i.e. it is called after any registered keyListeners process the event.
   Any events marked that have been consumed (unicode alpha / number key
   events, etc) are already handled and will not reach this method.
   */
  protected void processComponentKeyEvent(KeyEvent e) {
    // Every key event counts as activity, even one the engine does not handle, so the next focus
    // loss will rewrite the supplied document.
    _activity = true;
      switch (e.getID()) {

        case KeyEvent.KEY_TYPED:

          // this consumes all "useful" key events (Unicode alpha/number/etc)
          if (_maskEngine.isHandledKey(e) && isEditable()) {
            // Handled typed characters go through processKey, which consumes the event. Unhandled
            // ones keep the default text field behaviour.
            processKey(e);
          }
          else {
            super.processComponentKeyEvent(e);
          }
          break;

        case KeyEvent.KEY_PRESSED:

          // this consumes the key events we think are useful
          if (_maskEngine.isHandledKey(e) && isEditable()) {
            // A first press only records the key. Control characters such as backspace and delete
            // act here on auto-repeated presses and again on release, so a single tap acts exactly
            // once.
            e.consume();
            // backspace, delete, cursor arrows (left, right, home, end)
            // are processed only while the key repeats

            if (_keyPressed) {
              if (Character.isISOControl(e.getKeyChar())) {
                processKey(e);
              }
            }
            else {
              _keyPressed = true;
            }

          }
          else {
            super.processComponentKeyEvent(e);
          }
          break;

        case KeyEvent.KEY_RELEASED:
          // Reset on every release, so the next press of any key starts fresh.
          _keyPressed = false;
          // do not consume -- the keyPressed should already be

          if (_maskEngine.isHandledKey(e) && isEditable()) {
            // control keys (backspace, delete, ...) are processed on release
            if (Character.isISOControl(e.getKeyChar())) {
              processKey(e);
            }
          }
          else {
            super.processComponentKeyEvent(e);
          }
          break;
      }
  }

  protected void processKey(KeyEvent e) {
    _activity = true;
    e.consume();
    StringBuffer newData = new StringBuffer("");
    String data = getText();
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
    // A selection longer than one character collapses to its start. A one-character selection is
    // the normal caret display and is kept.
    if (selStart >= 0 && selEnd >= 0 && selEnd - selStart > 1) {
      setCaretPosition(selStart);
    }
    int caretPosition = getCaretPosition();
    // The engine writes the new display text into newData and returns a code in the same form as
    // for paste.
    int newpos = _maskEngine.processKey(e, caretPosition, data, newData,
                                        selStart, selEnd);
    if (newpos == -1) {
      getToolkit().beep();
    }
    //no change
    else if (newpos == -2) {}
    else {
      super.setText(newData.toString());
      if (newpos >= 0) {
        setCaretPosition(newpos + 1);
        moveCaretPosition(newpos);
      }
      else {
        setCaretPosition(0);
        moveCaretPosition(0);
        // A negative result encodes a caret without selection. For example, -5 gives (-5 + 3) * -1
        // = 2.
        setCaretPosition( (newpos + 3) * -1);
      }
    }
  }

  public synchronized void removeNotify() {
    if (_focusListener != null) {
      removeFocusListener(_focusListener);
      _focusListener = null;
    }
    super.removeNotify();
  }

  public void setDatatype(int type) {
    _maskEngine.setDatatype(type);
  }

  public void setDocument(Document d) {
    if (_docListener == null) {
      _docListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
          docChange(e);
        }

        public void insertUpdate(DocumentEvent e) {
          docInsert(e);
        }

        public void removeUpdate(DocumentEvent e) {
          docRemove(e);
        }
      };
    }
    // The listener moves from the old supplied document to the new one, so only the latest
    // document is watched.
    if (_document != null) {
      _document.removeDocumentListener(_docListener);
    }
    _document = d;
    _document.addDocumentListener(_docListener);

    if (_myDoc == null) {
      _myDoc = new PlainDocument();
    }
    // The displayed document is always the same internal PlainDocument, whatever document is
    // supplied. getText and super.setText work on it, and editing it does not fire the supplied
    // document's listener.
    super.setDocument(_myDoc);
  }

  public void setIncludeLiterals(boolean includeLiterals) {
    _maskEngine.setIncludeLiterals(includeLiterals);
  }

  public void setMask(String mask) {
    _maskEngine.setMask(mask);
    // The existing text is matched again against the new mask.
    setText(getText()); // Redo the text, potential loss of info
  }

  public synchronized void setMaskedText(String t) {
    if (getMask().equals("")) {
      super.setText(t);
    }
    else {
      StringBuffer newData = new StringBuffer();
      // The engine builds the full display into newData and returns the first input position.
      _firstInputPos = _maskEngine.initDisplay(t, newData);
      super.setText(newData.toString());
      if (_haveFocus && isEditable()) {
        setCaretPosition(_firstInputPos + 1);
        moveCaretPosition(_firstInputPos);
      }
    }
  }

  public void setSpaceIgnored(boolean spaceIgnored) {
    _maskEngine.setSpaceIgnored(spaceIgnored);
  }

  /**
   * Enforces the mask
   *
   * @see javax.swing.text.JTextComponent#setText
   */
  public synchronized void setText(String t) {
    // Non-empty text is matched to the mask first; null or empty text goes straight to JTextField.
    if (t != null && t.length() > 0) {
      super.setText(getMatchedText(t));
    }
    else {
      super.setText(t);
    }
  }
}
