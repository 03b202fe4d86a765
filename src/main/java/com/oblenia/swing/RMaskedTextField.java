package com.oblenia.swing;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Masked text field. The document passed to setDocument only receives the unmasked text when focus
 * is lost after editing, and it is watched for outside changes. The field always displays its own
 * PlainDocument, which holds the masked text.
 */
public class RMaskedTextField extends JTextField {
	public static final int texttype = 0;

	public static final int numbtype = 1;

	public static final int datetype = 2;

	public static final int timetype = 3;

	private PlainDocument _myDoc; // set by setDocument in the super constructor: no initialiser

	/**
	 * No initialiser on purpose. setDocument runs inside the super constructor and sets this. An
	 * initialiser would reset it afterwards, and the next setDocument could then not detach the
	 * old listener.
	 */
	private DocumentListener _docListener;

	/**
	 * Like the listener, this is assigned by setDocument during super construction, so it must
	 * have no initialiser.
	 */
	private Document _document;

	private boolean _docListenerDisabled = false;

	private boolean _dataComplete = true;

	private boolean _haveFocus = false;

	private boolean _keyPressed = false;

	private boolean _activity = false; // Set to true when key or cut/paste
										// action
										// sequence. Cleared on focus gain. This
										// is
										// to suppress document calling on
										// RMaskedTextField.

	private int _firstInputPos = 0;

	/**
	 * Created only after the super constructor returns, so nothing reached from that constructor
	 * may use the mask.
	 */
	private MaskEngine _maskEngine = new MaskEngine();

	private FocusAdapter _focusListener = null;

	private boolean debug = false;

	/**
	 * Constructs a new empty TextField with 0 columns.
	 */
	public RMaskedTextField() {
		this("", 0);
	}

	/**
	 * Constructs a RMaskedTextField initialized with the specified document,
	 * text,
	 * and columns. A default model is created if the document is null.
	 * 
	 * @param doc
	 *            the document to use.
	 * @param text
	 *            the text to be displayed.
	 * @param columns
	 *            the number of columns to use to calculate the preferred width.
	 */
	public RMaskedTextField(Document doc, String text, int columns) {
		// Text is passed as null so JTextField does not call setText before _maskEngine exists. A
		// null doc makes JTextField create a default model and pass it to setDocument.
		super(doc, null, columns);
		setText(text); // after the field initialisers, which create _maskEngine
	}

	/**
	 * Constructs a new empty RMaskedTextField with the specified number of
	 * columns.
	 * 
	 * @param columns
	 *            the number of columns.
	 */
	public RMaskedTextField(int columns) {
		this("", columns);
	}

	/**
	 * Constructs a RMaskedTextField initialized with the specified text.
	 * Default number of columns 256.
	 * 
	 * @param text
	 *            the text to be displayed.
	 */
	public RMaskedTextField(String text) {
		this(text, 256);
	}

	/**
	 * Constructs a RMaskedTextField initialized with the specified text and
	 * columns.
	 * 
	 * @param text
	 *            the text to be displayed.
	 * @param columns
	 *            the number of columns to use to calculate the preferred width.
	 */
	public RMaskedTextField(String text, int columns) {
		this(null, text, columns);
	}

	/**
	 * Called when the component is added to a container. We install
	 * focus listeners at this time.
	 */
	synchronized public void addNotify() {
		// The guard stops repeated addNotify calls from adding a second focus listener.
		// removeNotify clears it so the next addNotify installs one again.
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

	/**
	 * Called for every bad location exception that we may catch.
	 */
	protected void badLocException() {
		this.getToolkit().beep();
		System.out.println("Bad Location Exception in JMaskedTextField");
	}

	/**
	 * Overrides JTextField.cut() so that we can limit our data. Uses the
	 * default cut if there is no mask present. Otherwise cuts the selected
	 * data to the system clipboard according to the mask.
	 */
	public void cut() {
		if (getMask().equals(""))
			super.cut();
		else
			cut(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * Overloaded cut method.
	 * @param clipboard The clipboard to cut to. 
	 */
	synchronized public void cut(Clipboard clipboard) {
		if (!isEditable())
			return;

		_activity = true;
		StringBuffer newData = new StringBuffer();
		int selStart = getSelectionStart();
		// The engine returns the text for the clipboard and fills newData with the display text
		// that is left.
		String clipboardData = _maskEngine.cut(getText(), selStart,
				getSelectionEnd(), newData);
		StringSelection ss = new StringSelection(clipboardData);

		clipboard.setContents(ss, ss);
		// super.setText skips this class's setText, so the already masked result is not matched
		// again.
		super.setText(newData.toString());

		setCaretPosition(selStart);
	}

	/**
	 * Called when our document changes.
	 * @param e
	 */
	protected void docChange(DocumentEvent e) {
		if (_docListenerDisabled)
			return;
	}

	/**
	 * Called when something has been inserted into our document.
	 * @param e
	 */
	protected void docInsert(DocumentEvent e) {
		if (_docListenerDisabled)
			return;

		String data = "";

		try {
			// The whole external document is re-masked, not just the inserted part. On failure
			// data stays empty and the blank mask is shown.
			data = _document.getText(0, _document.getLength());
		} catch (BadLocationException ex) {
			badLocException();
		}

		setMaskedText(data);
	}

	/**
	 * Called when something is removed from our document.
	 * @param e
	 */
	protected void docRemove(DocumentEvent e) {
		if (_docListenerDisabled)
			return;

		// Any outside removal clears the display. lostFocus disables this while it rewrites the
		// external document.
		super.setText("");
	}

	public int getDatatype() {
		//return text,num,date and time
		return _maskEngine.getDatatype();
	}

	/**
	 * Returns the permissible character mask.
	 * @return String
	 */
	public String getMask() {
		return _maskEngine.getMask();
	}

	/**
	 * Returns the matches of text to the mask.
	 * @return String
	 */
	protected String getMatchedText(String t) {
		return _maskEngine.getMatchedText(t);
	}

	private int getNumberOfCaseConvertors() {
		int retInt = 0;
		StringCharacterIterator iter = new StringCharacterIterator(getMask());

		for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
			if (iter.current() == '<' || iter.current() == '>')
				retInt++;
		}

		return retInt;
	}

	/**
	 * Returns the raw data with all filter characters removed.
	 * 
	 * @return String
	 */
	synchronized public String getUnmaskedText() {
		if (getMask().equals(""))
			return getText();

		StringBuffer newData = new StringBuffer();

		// Side effect: refreshes the completeness flag used by isDataComplete.
		_dataComplete = _maskEngine.stripMask(getText(), newData);

		return newData.toString();
	}

	/**
	 * Called when we gain focus. Shows the empty mask if there is no text,
	 * otherwise selects the character at the caret.
	 * @param e
	 */
	protected void gotFocus(FocusEvent e) {
		_activity = false;
		_haveFocus = true;

		if (getText().length() == 0) // Nothing there yet.
		{
			setMaskedText("");
			return;
		}

		if (!isEditable() || getMask().equals("")
				|| getCaretPosition() > _maskEngine.lastFilterPosition())
			return;

		int oldCaretPosition = getCaretPosition();

		// Setting the caret to pos + 1 and moving it back to pos selects the one character at the
		// caret. For example, caret 3 gives selection 3 to 4, so typing replaces that character.
		setCaretPosition(oldCaretPosition + 1);
		moveCaretPosition(oldCaretPosition);
	}

	public boolean isDataComplete() {
		if (getMask().equals(""))
			return true;

		if (!_dataComplete) {
			// Incomplete data counts as complete until a key, cut or paste has happened since
			// focus was gained.
			if (!_activity)
				return true;

			_dataComplete = _maskEngine.stripMask(getText(),
					new StringBuffer());
		}

		return _dataComplete;
	}

	public boolean isIncludeLiterals() {
		return _maskEngine.isIncludeLiterals();
	}

	public boolean isSpaceIgnored() {
		return _maskEngine.isSpaceIgnored();
	}

	/**
	 * Called when we lose focus. If the text field is editable then we strip
	 * the
	 * literals and write the unmasked data back to the document.
	 * @param e
	 */
	protected void lostFocus(FocusEvent e) {
		// This guard also stops recursion. processFocusEvent below redispatches to this field's
		// own focus listener, which lands here with _haveFocus already false.
		if (!_haveFocus)
			return;

		_haveFocus = false;

		// Nothing is written back unless the user typed, cut or pasted.
		if (!isEditable() || !_activity)
			return;

		try {
			// Keeps the remove and insert below from reaching docRemove and docInsert, which would
			// clear and re-mask the display.
			_docListenerDisabled = true;

			if (_document != null) {
				_document.remove(0, _document.getLength());
				_document.insertString(0, getUnmaskedText(), null);
			}

			processFocusEvent(e);
		} catch (BadLocationException ex) {
			badLocException();
		} finally {
			// Re-enabled even when the document throws.
			_docListenerDisabled = false;
		}
	}

	/**
	 * Overrides JTextField.paste() so that we can limit our data. Does nothing
	 * if the field is not editable.
	 */
	public void paste() {
		if (!isEditable())
			return;

		if (getMask().equals(""))
			super.paste();
		else
			paste(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * Overloaded paste method.
	 * @param clipboard The clipboard to paste from.
	 */
	synchronized public void paste(Clipboard clipboard) {
		if (!isEditable())
			return;

		_activity = true;
		StringBuffer newData = new StringBuffer();
		String data = "";

		try {
			data = (String) clipboard.getContents(this).getTransferData(
					DataFlavor.stringFlavor);
		} catch (Exception e) {
			// Any failure to read a string from the clipboard ends the paste silently, with
			// _activity left set.
			return;
		}

		int pos = getCaretPosition();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		int newpos = _maskEngine.paste(getText(), data, pos, newData, selStart,
				selEnd);

		// -1 means the engine rejected the paste and -2 means nothing changes. Other negative
		// values take the case convertor path below.
		if (newpos == -1) {
			this.getToolkit().beep();
			return;
		}

		// legal position, but shouldn't do it
		if (newpos == -2)
			return;

		super.setText(newData.toString());

		// Selects the character at newpos with the caret at its start, the same state gotFocus
		// sets up.
		if (newpos >= 0) {
			setCaretPosition(newpos + 1);
			moveCaretPosition(newpos);
		} else // case convertors
		{
			setCaretPosition(0);
			moveCaretPosition(0);
			newpos -= getNumberOfCaseConvertors();

			if (newpos != -1)
				setCaretPosition(newpos + 1000);
		}
	}

	protected void processComponentKeyEvent(KeyEvent e) {
		// Set for every key event, including those passed on to the superclass.
		_activity = true;
		switch (e.getID()) {
		case KeyEvent.KEY_PRESSED:
			if (_maskEngine.isHandledKey(e) && isEditable()) {
				e.consume(); // Consume for now, will call
								// processKeyEvent to
								// redispatch.

				// Java will send a key pressed followed by a key typed.
				// We don't care about key pressed unless it's a control key,
				// those don't cause the typed event. So we use a flag and
				// consume keypressed events until a keyreleased event occurs
				// or a control key is found.
				if (_keyPressed) {
					// Repeated presses of a held control key are handled here, since they produce
					// no KEY_TYPED.
					if (Character.isISOControl(e.getKeyChar()))
						processKey(e);
				} else
					_keyPressed = true;
			} else
				super.processComponentKeyEvent(e);
			break;

		case KeyEvent.KEY_RELEASED:
			_keyPressed = false;

			if (_maskEngine.isHandledKey(e) && isEditable()) {
				// Control keys are acted on at release, because the first press only set
				// _keyPressed.
				if (Character.isISOControl(e.getKeyChar()))
					processKey(e);
			} else
				super.processComponentKeyEvent(e);
			break;

		case KeyEvent.KEY_TYPED:
			if (_maskEngine.isHandledKey(e) && isEditable())
				processKey(e);
			else
				super.processComponentKeyEvent(e);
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
		// A wider selection moves the caret to its start so the engine sees it there. A
		// one-character selection already has the caret at its start, which is the state every
		// edit leaves. selStart and selEnd were read first, so the engine still gets the
		// selection.
		if(selStart>=0&& selEnd>=0&&selEnd-selStart>1){
			this.setCaretPosition(selStart);
		}
		int caretPosition = getCaretPosition();
		int newpos = _maskEngine.processKey(e, caretPosition, data, newData,
				selStart, selEnd);

		if (newpos == -1) // bad character
		{
			this.getToolkit().beep();
			return;
		}

		// legal position, but won't do it
		if (newpos == -2)
			return;

		super.setText(newData.toString());

		if (newpos >= 0) {
			setCaretPosition(newpos + 1);
			moveCaretPosition(newpos);
		} else // case convertors
		{
			setCaretPosition(0);
			moveCaretPosition(0);
			// Values below -2 encode a caret position p as -(p + 3). For example, -3 gives 0 and
			// -8 gives 5.
			setCaretPosition((newpos + 3) * -1);
		}
	}

	/**
	 * Called when our container throws us away.
	 */
	synchronized public void removeNotify() {
		if (_focusListener != null) {
			removeFocusListener(_focusListener);
			_focusListener = null;
		}

		super.removeNotify();
	}

	/**
	 * Sets the data type (text, number, date or time).
	 * 
	 * @param type
	 *            the data type
	 */
	public void setDatatype(int type) {
		_maskEngine.setDatatype(type);
	}

	/**
	 * Overridden to listen to the document.
	 * 
	 * @param d
	 *            Document to use on the next update of view.
	 */
	public void setDocument(Document d) {
		// Created lazily because the first call comes from the super constructor, before field
		// initialisers run.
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

		if (_document != null)
			_document.removeDocumentListener(_docListener);

		_document = d;

		// d must not be null.
		_document.addDocumentListener(_docListener);

		if (_myDoc == null)
			_myDoc = new PlainDocument();

		// The component always shows _myDoc, never d, so getDocument returns _myDoc rather than
		// the document passed in.
		super.setDocument(_myDoc);
	}

	/**
	 * Should we include the literals?
	 * @param literal true or false
	 */
	public void setIncludeLiterals(boolean literal) {
		_maskEngine.setIncludeLiterals(literal);
	}

	/**
	 * Set the mask and adjust the data so it matches.
	 * @param m
	 */
	public void setMask(String m) {		
		_maskEngine.setMask(m);

		// The current text was formatted for the old mask and is matched again against the new
		// one.
		setText(getText());
	}

	/**
	 * Called to display a set of raw data formatted by the mask. If there is
	 * no mask specified the text is displayed as it is.
	 * 
	 * @param t
	 *            String text to display.
	 */
	synchronized public void setMaskedText(String t) {
		if (getMask().equals(""))
			super.setText(t);
		else {
			StringBuffer newData = new StringBuffer();

			_firstInputPos = _maskEngine.initDisplay(t, newData);

			super.setText(newData.toString());

			// Selects the first input position only when the user can type into it.
			if (_haveFocus && isEditable()) {
				setCaretPosition(_firstInputPos + 1);
				moveCaretPosition(_firstInputPos);
			}
		}
	}

	public void setSpaceIgnored(boolean ignored) {
		_maskEngine.setSpaceIgnored(ignored);
	}

	/**
	 * Sets the text, matched against the mask when it is not empty.
	 * @param t
	 */
	synchronized public void setText(String t) {
		// Null and empty text pass through unmatched. gotFocus shows the blank mask for empty
		// text.
		if (t != null && t.length() > 0)
			super.setText(this.getMatchedText(t));
		else
			super.setText(t);
	}
}
