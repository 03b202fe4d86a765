/*
 * A spinner over a SpinnerDateModel whose editor text field uses RDateDocument for the current
 * pattern. Each keystroke is routed by hand into the document, then committed to the model. Focus
 * requests are forwarded to that text field with the caret at the start.
 */
package com.oblenia.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RDateSpinner extends JSpinner {

  private static final long serialVersionUID = 1L;

  protected String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
  protected SpinnerDateModel model = new SpinnerDateModel();
  protected JComponent editor = null;

  public RDateSpinner() {
    super();
    setModel(model);
    setDateFormatPattern(dateFormatPattern);
  }

  public void setDateFormatPattern(String dateFormatPattern) {
    this.dateFormatPattern = dateFormatPattern;
    // Every pattern change builds a new editor with a fresh document, starting from the current
    // time's text.
    this.editor = new RDateEditor(this, dateFormatPattern);
    setEditor(editor);
  }

  public void setValue(Object value) {
    super.setValue(value);
  }

  public void setDate(Date date) {
    setValue(date);
  }

  /**
   * Reads the model directly, so text not yet committed is not reflected.
   */
  public Date getDate() {
    return model.getDate();
  }

  public String getDateString() {
    if (this.dateFormatPattern != null && !this.dateFormatPattern.equals("")) {
      // Uses the default locale and time zone and a new format each call. An empty or null pattern
      // yields "".
      SimpleDateFormat df = new SimpleDateFormat(this.dateFormatPattern);
      if (df != null) {
        return df.format(getDate());
      }
    }
    return "";
  }

  public void requestFocus() {
    super.requestFocus();
    if (editor instanceof RDateEditor) {
      ((RDateEditor) editor).getTextField().requestFocus();
      ((RDateEditor) editor).getTextField().setCaretPosition(0);
    }
  }

  public boolean requestFocusInWindow() {
    boolean b = super.requestFocusInWindow();
    if (b && editor instanceof RDateEditor) {
      b = ((RDateEditor) editor).getTextField().requestFocusInWindow();
      ((RDateEditor) editor).getTextField().setCaretPosition(0);
    }
    return b;
  }

  public JComponent getEditComponent() {
    if (editor instanceof RDateEditor)
      return ((RDateEditor) editor).getTextField();
    return editor;
  }

  public class RDateEditor extends JSpinner.DateEditor {

    private static final long serialVersionUID = 1L;

    /**
     * Field initializers run after the DateEditor constructor, so this picks up the text field
     * that super created.
     */
    private JFormattedTextField textField = getTextField();

    public RDateEditor(JSpinner spinner) {
      this(spinner, RDateSpinner.this.dateFormatPattern);
    }

    public RDateEditor(JSpinner spinner, String dateFormatPattern) {
      super(spinner, dateFormatPattern);
      this.setFocusable(true);
      this.setDocument(new RDateDocument(textField, new SimpleDateFormat(dateFormatPattern)));
      addKeyAdapter();
    }

    public void setDocument(Document doc) {
      textField.setDocument(doc);
    }

    public JFormattedTextField getTextField() {
      return super.getTextField();
    }

    private void addKeyAdapter() {
      textField.addKeyListener(new KeyAdapter() {

        // The key's character is pushed through the document's own insertString, at the selection
        // start if a selection exists. The event is then consumed so Swing does not insert it a
        // second time.
        public void keyTyped(KeyEvent e) {
          Document doc = textField.getDocument();
          if (doc != null) {
            try {
              int offset = textField.getCaretPosition();
              String selectionText = textField.getSelectedText();
              int start = textField.getSelectionStart();
              if (selectionText != null && offset != start)
                offset = start;
              doc.insertString(offset, "" + e.getKeyChar(), null);
              // Caret after the document's edit, restored after commitEdit, which may reformat the
              // field's text.
              offset = textField.getCaretPosition();
              try {
                commitEdit();
              }
              catch (ParseException ex) {
                ex.printStackTrace();
              }
              finally {
                textField.setCaretPosition(offset);
              }
            }
            catch (BadLocationException ex) {
            }
            e.consume();
          }
        }

      });
    }

  }

}
