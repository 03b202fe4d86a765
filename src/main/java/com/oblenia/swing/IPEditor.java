/*
 * Edits an IPv4 address held in a fixed 15-character template of four right-aligned, space-padded
 * 3-character fields joined by dots, so the length and the dot positions never change. IPDocument
 * filters every edit: single digits are merged into the field under the caret, removed spans are
 * refilled from DEFAULT_TEXT and re-padded, and whole strings are accepted only if valid.
 * isForward records the last navigation direction, and IPCaret uses it to skip padding spaces.
 * getText returns the unpadded address, so the class reads the raw text through super.getText().
 */
package com.oblenia.swing;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/**
 * An extension to the JTextField allowing easy editing of IP number values.
 * 
 */
public class IPEditor extends JTextField
{
	private static final long serialVersionUID = 1L;
	/**
	 * Direction of the last arrow, Backspace or Delete key; IPCaret steps over padding in this
	 * direction.
	 */
	private boolean isForward = true;

	public IPEditor()
	{
		// 15 columns matches the template length. The JTextField constructor loads DEFAULT_TEXT
		// while the document's editor is still null.
		super(new IPDocument(), IPDocument.DEFAULT_TEXT, 15);
		((IPDocument) getDocument()).setIPEditor(this);
		IPCaret caret = new IPCaret();
		caret.setBlinkRate(500);
		setCaret(caret);
		// Routes through IPCaret, which moves past leading padding when the text is blank.
		caret.setDot(0);
	}

	/**
	 * Any document that is not an IPDocument is ignored and the current one is kept.
	 */
	public void setDocument(Document doc)
	{
		if (doc instanceof IPDocument)
		{
			super.setDocument(doc);
		}
	}

	public String getText()
	{
		return getIPAddress();
	}

	/**
	 * Deletes every space; the index is stepped back after each deletion so that adjacent spaces
	 * are not skipped.
	 */
	protected String getIPAddress()
	{
		StringBuilder builder = new StringBuilder(super.getText());
		for (int i = 0; i < builder.length(); ++i)
		{
			if (builder.charAt(i) == ' ')
			{
				builder.deleteCharAt(i);
				--i;
			}
		}
		return builder.toString();
	}

	public int getIPInt()
	{
		return IPStringToInt(getIPAddress());
	}

	/**
	 * Invalid strings are dropped silently; a valid one takes the multi-character path of
	 * IPDocument.insertString, which replaces the whole text.
	 */
	public void setIPAddress(String ip)
	{
		if (!isValidIPAddress(ip))
		{
			return;
		}
		try
		{
			getDocument().insertString(0, ip, null);
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	public void setIPInt(int ip)
	{
		setIPAddress(IPIntToString(ip));
	}

	/**
	 * Converts an integer based IP address to a . deliminated string
	 * 
	 * @param ip
	 *            The int representation of an IP number
	 * @return A string representation of the IP number
	 */
	public static String IPIntToString(int ip)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(Short.valueOf((short) ((ip >>> 24) & 0xff)));
		builder.append('.');
		builder.append(Short.valueOf((short) ((ip >>> 16) & 0xff)));
		builder.append('.');
		builder.append(Short.valueOf((short) ((ip >>> 8) & 0xff)));
		builder.append('.');
		builder.append(Short.valueOf((short) (ip & 0xff)));

		return builder.toString();
	}

	/**
	 * Tests to see if an IP address string is valid in our opinion. We force a
	 * format of 4 0-255 values deliminated by period
	 * 
	 * @param ip
	 *            IP address string to be tested
	 * @return True if it's an IP address as we expect it, false if otherwise
	 */
	public static boolean isValidIPAddress(String ip)
	{
		// split drops trailing empty strings, so "1.2.3." yields three parts and fails the count.
		String[] values = ip.split("\\.");
		if (values.length != 4)
		{
			return false;
		}
		for (int i = 0; i < 4; ++i)
		{
			short value;
			try
			{
				// Trimming lets padded fields like " 12" pass, while a blank field "   " trims to
				// empty and fails to parse.
				value = Short.valueOf(values[i].trim());
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			if (value > 255 || value < 0)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Converts an IP string to an Integer value. Invalid strings get a 0 result
	 * 
	 * @param ip
	 *            The IP string to be converted
	 * @return The integer rep of the IP, or 0 of the String isn't a valid IP
	 */
	public static int IPStringToInt(String ip)
	{
		if (!isValidIPAddress(ip))
		{
			return 0;
		}
		String[] values = ip.split("\\.");
		int retVal = 0;
		retVal |= (Integer.valueOf(values[0].trim()).intValue() << 24);
		retVal |= (Integer.valueOf(values[1].trim()).intValue() << 16);
		retVal |= (Integer.valueOf(values[2].trim()).intValue() << 8);
		retVal |= (Integer.valueOf(values[3].trim()).intValue());

		return retVal;
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		d.setSize(d.width + 2, d.height);
		return d;
	}

	protected void processKeyEvent(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_LEFT)
		{
			isForward = false;
			// Only Ctrl with no other modifier jumps fields; the key's pressed and released events
			// are both consumed and never reach the default handling.
			if (e.getModifiers() == InputEvent.CTRL_MASK)
			{
				if (e.getID() == KeyEvent.KEY_PRESSED)
				{
					previousField();
				}
				return;
			}
		}
		else if (keyCode == KeyEvent.VK_RIGHT)
		{
			isForward = true;
			if (e.getModifiers() == InputEvent.CTRL_MASK)
			{
				if (e.getID() == KeyEvent.KEY_PRESSED)
				{
					nextField();
				}
				return;
			}
		}
		else if (keyCode == KeyEvent.VK_BACK_SPACE)
		{
			isForward = false;
		}
		else if (keyCode == KeyEvent.VK_DELETE)
		{
			isForward = true;
		}
		super.processKeyEvent(e);
	}

	/**
	 * Fields are numbered 1 to 4; an index outside that range counts as a full field of 3 digits,
	 * and a field missing from the split counts as 0.
	 */
	private int getFieldValueLength(int fieldIndex)
	{
		if ((fieldIndex > 4) || (fieldIndex < 1))
		{
			return IPDocument.MAX_IP_FIELD_LEN;
		}
		String[] values = super.getText().split("\\.");

		if (fieldIndex > values.length)
		{
			return 0;
		}
		return values[fieldIndex - 1].trim().length();
	}

	/**
	 * Because digits are right-aligned, field n's selection ends at n*3 + (n-1) and starts valLen
	 * earlier. Example: in "192. 10.  1.  1", field 2 has length 2, giving a selection of 5..7.
	 * Index 0 puts the caret at the start and 5 puts it at the end.
	 */
	private void setSelectionField(int fieldIndex)
	{
		int valLen = getFieldValueLength(fieldIndex);
		switch (fieldIndex)
		{
		case 0:
			setSelectionStart(0);
			setSelectionEnd(0);
			break;
		case 1:
			setSelectionStart(IPDocument.MAX_IP_FIELD_LEN
					- valLen);
			setSelectionEnd(IPDocument.MAX_IP_FIELD_LEN);
			break;
		case 2:
			setSelectionStart(2 * IPDocument.MAX_IP_FIELD_LEN + 1
					- valLen);
			setSelectionEnd(2 * IPDocument.MAX_IP_FIELD_LEN + 1);
			break;
		case 3:
			setSelectionStart(3 * IPDocument.MAX_IP_FIELD_LEN + 2
					- valLen);
			setSelectionEnd(3 * IPDocument.MAX_IP_FIELD_LEN + 2);
			break;
		case 4:
			setSelectionStart(4 * IPDocument.MAX_IP_FIELD_LEN + 3
					- valLen);
			setSelectionEnd(4 * IPDocument.MAX_IP_FIELD_LEN + 3);
			break;
		case 5:
			setSelectionStart(4 * IPDocument.MAX_IP_FIELD_LEN + 3);
			setSelectionEnd(4 * IPDocument.MAX_IP_FIELD_LEN + 3);
			break;
		}
	}

	/**
	 * Selects the field before the one holding the caret (boundaries at 4, 8 and 12); from field 1
	 * the caret goes to 0.
	 */
	private void previousField()
	{
		int dot = getCaret().getDot();
		if (dot < IPDocument.MAX_IP_FIELD_LEN + 1)
		{
			setSelectionField(0);
		}
		else if (dot < 2 * IPDocument.MAX_IP_FIELD_LEN + 2)
		{
			setSelectionField(1);
		}
		else if (dot < 3 * IPDocument.MAX_IP_FIELD_LEN + 3)
		{
			setSelectionField(2);
		}
		else
		{
			setSelectionField(3);
		}
	}

	/**
	 * Selects the field after the one holding the caret; from field 4 the caret goes to the end
	 * (index 5).
	 */
	private void nextField()
	{
		int dot = getCaret().getDot();
		if (dot < IPDocument.MAX_IP_FIELD_LEN + 1)
		{
			setSelectionField(2);
		}
		else if (dot < 2 * IPDocument.MAX_IP_FIELD_LEN + 2)
		{
			setSelectionField(3);
		}
		else if (dot < 3 * IPDocument.MAX_IP_FIELD_LEN + 3)
		{
			setSelectionField(4);
		}
		else
		{
			setSelectionField(5);
		}
	}

	/**
	 * The document for the IPEditor.
	 * 
	 */
	public static class IPDocument extends PlainDocument
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Three spaces per field with dots at 3, 7 and 11; removal copies characters back from
		 * here.
		 */
		protected final static String DEFAULT_TEXT = "   .   .   .   ";
		public final static int MAX_IP_FIELD_LEN = 3;
		protected IPEditor editor = null;

		public void setIPEditor(IPEditor editor)
		{
			this.editor = editor;
		}

		/**
		 * Maps an offset to the first index of its field: 0, 4, 8 or 12. The dot after a field
		 * belongs to that field.
		 */
		private int getFieldStartIndex(int position)
		{
			if (position < MAX_IP_FIELD_LEN + 1)
			{
				return 0;
			}
			if (position < 2 * MAX_IP_FIELD_LEN + 2)
			{
				return MAX_IP_FIELD_LEN + 1;
			}
			if (position < 3 * MAX_IP_FIELD_LEN + 3)
			{
				return 2 * MAX_IP_FIELD_LEN + 2;
			}
			return 3 * MAX_IP_FIELD_LEN + 3;
		}

		/**
		 * Maps an offset to the end (exclusive) of its field: 3, 7, 11 or 15.
		 */
		private int getFieldEndIndex(int position)
		{
			if (position < MAX_IP_FIELD_LEN + 1)
			{
				return MAX_IP_FIELD_LEN;
			}
			if (position < 2 * MAX_IP_FIELD_LEN + 2)
			{
				return 2 * MAX_IP_FIELD_LEN + 1;
			}
			if (position < 3 * MAX_IP_FIELD_LEN + 3)
			{
				return 3 * MAX_IP_FIELD_LEN + 2;
			}
			return 4 * MAX_IP_FIELD_LEN + 3;
		}

		/**
		 * Removes all spaces and left-pads to 3, e.g. "7" becomes "  7". Longer input is neither
		 * padded nor cut.
		 */
		private String getFormattedField(String str)
		{
			StringBuilder builder = new StringBuilder(str);
			for (int i = 0; i < builder.length(); ++i)
			{
				if (builder.charAt(i) == ' ')
				{
					builder.deleteCharAt(i);
					--i;
				}
			}
			while (builder.length() < MAX_IP_FIELD_LEN)
			{
				builder.insert(0, ' ');
			}

			return builder.toString();
		}

		private String getFormattedIPText(String str)
		{
			String[] values = str.split("\\.");

			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < 4; ++i)
			{
				builder.append(getFormattedField(values[i]));
				if (i != 3)
				{
					builder.append('.');
				}
			}

			return builder.toString();
		}

		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException
		{
			if ((str == null) || (str.length() == 0))
			{
				return;
			}
			// Single characters are typed keys; only digits and '.' have any effect, and
			// everything else is ignored.
			if (str.length() == 1)
			{
				String text = getText(0, getLength());
				char ch = str.charAt(0);
				if (Character.isDigit(ch))
				{
					int startIndex = getFieldStartIndex(offs);
					StringBuilder builder = new StringBuilder(text.substring(
							startIndex, getFieldEndIndex(offs)).trim());
					int offset = 0;
					int length = builder.length();
					switch (length)
					{
					case 0:
						builder.append(ch);
						break;
					case 1:
						// With one digit in the field, this gives 1 when the caret is after the
						// digit (append) and 0 when it is before it. Example: field 1 "  5" with
						// offs 3 gives (2 % 4) - 1 = 1, so the text becomes "57".
						offset = ((offs - 1) % (MAX_IP_FIELD_LEN + 1)) - 1;
						builder.insert(offset, ch);
						break;
					case 2:
						// With two digits, offs 3 in " 12" gives 2 (append, "123") and offs 1
						// gives 0 ("312"); a result above 255 rejects the key.
						offset = (offs - 1) % (MAX_IP_FIELD_LEN + 1);
						builder.insert(offset, ch);
						if (Short.valueOf(builder.toString()).shortValue() > 255)
						{
							return;
						}
						break;
					default:
						return;
					}
					superReplace(startIndex, MAX_IP_FIELD_LEN,
							getFormattedField(builder.toString()), a);
					// If the digit did not go at the end, the caret is pulled back by the number
					// of digits to its right.
					if (offset != length)
					{
						editor.getCaret().setDot(
								editor.getCaret().getDot()
										- (length - offset));
					}
					// Typing the third digit fills the field, so the selection moves on to the
					// next one.
					if (length == MAX_IP_FIELD_LEN - 1)
					{
						editor.nextField();
					}
				}
				else if (ch == '.')
				{
					String s = text.substring(getFieldStartIndex(offs),
							getFieldEndIndex(offs));
					if (s.trim().length() == 0)
					{
						return;
					}
					editor.nextField();
				}
			}
			else if ((str == IPDocument.DEFAULT_TEXT)
					|| (isValidIPAddress(str)))
			{
				// Full-text insertion happens only for the DEFAULT_TEXT instance itself (compared
				// by reference) or a valid address, and it replaces the whole document.
				superReplace(0, getLength(), getFormattedIPText(str), a);
			}
		}

		/**
		 * remove2 refills the span with template characters, so the length is unchanged and the
		 * new text is inserted at offset + length, just past that span.
		 */
		public void replace(int offset, int length, String text,
				AttributeSet attrs) throws BadLocationException
		{
			remove2(offset, length, false);
			insertString(offset + length, text, attrs);
		}

		/**
		 * Bypasses this class's filtering so that formatted text goes straight into the document.
		 */
		private void superReplace(int offset, int length, String text,
				AttributeSet attrs) throws BadLocationException
		{
			super.remove(offset, length);
			super.insertString(offset, text, attrs);
		}

		/**
		 * Re-splits the text on dots and re-pads every field. The caret is saved first and
		 * restored afterwards, because replacing the whole text moves it.
		 */
		private void rebuildField() throws BadLocationException
		{
			int dot = 0;
			// The editor is null while the JTextField constructor sets the initial text.
			if (editor != null)
			{
				dot = editor.getCaret().getDot();
			}
			String text = getText(0, getLength());
			String[] fields = text.split("\\.");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < fields.length; ++i)
			{
				builder.append(getFormattedField(fields[i]));
				if (i != fields.length - 1)
				{
					builder.append('.');
				}
			}
			superReplace(0, getLength(), builder.toString(), null);
			if (editor != null)
			{
				editor.getCaret().setDot(dot);
			}
		}

		public void remove(int offs, int len) throws BadLocationException
		{
			remove2(offs, len, true);
		}

		protected void remove2(int offs, int len, boolean moveBackward)
				throws BadLocationException
		{
			// Backspace (moveBackward) over a padding space means the field is already empty, so
			// after removal the selection moves to the previous field.
			boolean preField = (moveBackward && (getText(0, getLength())
					.charAt(offs) == ' '));
			super.remove(offs, len);
			// Puts back the template characters for the same span, so dots survive and the length
			// stays 15; offs + len must not pass 15.
			super.insertString(offs, DEFAULT_TEXT.substring(offs, offs + len),
					null);
			// Example: deleting '2' at index 2 of "192.168.  1.  1" gives "19 .168..." here, and
			// rebuildField turns it into " 19.168...".
			rebuildField();
			if (preField)
			{
				editor.previousField();
			}
		}
	}

	/**
	 * Caret that never rests on a padding space; it keeps stepping in the isForward direction
	 * until it reaches a non-space or the end of the text.
	 */
	class IPCaret extends DefaultCaret
	{
		private static final long serialVersionUID = 1L;

		public void setDot(int dot, Position.Bias dotBias)
		{
			super.setDot(dot, dotBias);
			// Uses the raw padded text, since IPEditor.getText strips the spaces that this check
			// relies on.
			String text = IPEditor.super.getText();
			if (text.length() > dot)
			{
				if (text.charAt(dot) == ' ')
				{
					if (isForward)
					{
						setDot(dot + 1, dotBias);
					}
					else
					{
						// When stepping backward reaches a space at index 0, the direction flips
						// to forward, so the caret moves right instead of getting stuck.
						if (dot == 0)
						{
							isForward = true;
							setDot(dot + 1, dotBias);
						}
						else
						{
							setDot(dot - 1, dotBias);
						}
					}
				}
			}
		}
	}

}
