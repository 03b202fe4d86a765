/*
 * Each insert or replace first applies the type 2 letter case, then checks the text that the edit
 * would produce. A rejected edit fires an assert event with the offending string and leaves the
 * text unchanged. Type 1 accepts values below the minimum while typing, so checkText has to run
 * afterwards to clamp or reset the whole text.
 */
package com.oblenia.swing;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 带输入校验的文档，供 {@link RTextField2} 使用
 * <ol>
 * <li>类型 0 无限制，1 数字（范围），2 字符限制（长度、包含/排除字符、大小写）</li>
 * <li>不合规则的输入被拒绝，并通知 {@link RDocumentAssertListener}</li>
 * </ol>
 */
public class RDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	/**
	 * fireDocumentAsserted notifies from a copy, so a listener may add listeners during
	 * notification.
	 */
	private Vector<RDocumentAssertListener> assertListeners = new Vector<RDocumentAssertListener>();

	private int docType = 0;
	private int minimum = 0;
	private int maximum = Integer.MAX_VALUE;
	/**
	 * Value that checkText writes when a type 1 text is empty or is not a number.
	 */
	private int defauleValue = 0;
	private int maxInputLength = Integer.MAX_VALUE;
	/**
	 * 1 allows only listed characters, plus letters and digits when includeDigitAndLetter is set;
	 * 2 rejects listed characters; any other value skips the character check.
	 */
	private int limitedMethod = 0;
	private boolean includeDigitAndLetter = true;
	private StringBuilder limitedChars = new StringBuilder();
	/**
	 * 1 lower-cases and 2 upper-cases inserted text, and only for type 2.
	 */
	private int letterCase = 0;

	public void addDocumentAssertListener(RDocumentAssertListener l) {
		assertListeners.add(l);
	}

	protected void fireDocumentAsserted(int assertId, String text) {
		RDocumentAssertEvent e = new RDocumentAssertEvent(this, assertId, text);
		for (RDocumentAssertListener l : new Vector<RDocumentAssertListener>(assertListeners))
			l.documentAsserted(e);
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// Case is converted before the check, so the character rules see the text that would
		// actually be inserted.
		str = convertCase(str);
		if (accept(offs, 0, str))
			super.insertString(offs, str, a);
	}

	// 替换时先校验替换后的文字，拒绝时不删除原有文字
	public void replace(int offs, int length, String str, AttributeSet a) throws BadLocationException {
		str = convertCase(str);
		if (accept(offs, length, str))
			super.replace(offs, length, str, a);
	}

	private String convertCase(String str) {
		if (str != null && docType == 2) {
			if (letterCase == 1)
				return str.toLowerCase();
			if (letterCase == 2)
				return str.toUpperCase();
		}
		return str;
	}

	private boolean accept(int offs, int length, String str) throws BadLocationException {
		// Empty or null strings pass unchecked, so a replace that only deletes is never rejected.
		if (str == null || str.length() == 0)
			return true;
		int assertId = check(offs, length, str);
		if (assertId != 0)
			fireDocumentAsserted(assertId, str);
		return assertId == 0;
	}

	// 返回违反的规则，0 为合法
	private int check(int offs, int length, String str) throws BadLocationException {
		if (docType == 1) {
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isDigit(str.charAt(i)))
					return RDocumentAssertEvent.ASSERT_ONLY_DIGIT;
			}
			// Builds the text as it would read after the edit: 12 with 5 inserted at offset 1
			// gives 152.
			String text = getText(0, getLength());
			String result = text.substring(0, offs) + str + text.substring(offs + length);
			// 小于最小值时允许，用户可能仍在输入
			if (result.length() > 10 || Long.parseLong(result) > maximum)
				return RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE;
		} else if (docType == 2) {
			// Widened to long, so a length near Integer.MAX_VALUE cannot overflow the sum.
			if ((long)getLength() - length + str.length() > maxInputLength)
				return RDocumentAssertEvent.ASSERT_VALUE_OVER_LENGTH;
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				// With an empty list nothing is listed, so method 2 rejects nothing and method 1
				// allows only letters and digits, or nothing at all when includeDigitAndLetter is
				// false.
				boolean listed = limitedChars.indexOf(String.valueOf(ch)) >= 0;
				if (limitedMethod == 2 && listed)
					return RDocumentAssertEvent.ASSERT_CHARACTER_EXCLUDE;
				if (limitedMethod == 1 && !listed
						&& !(includeDigitAndLetter && Character.isLetterOrDigit(ch)))
					return RDocumentAssertEvent.ASSERT_CHARACTER_INCLUDE;
			}
		}
		return 0;
	}

	/**
	 * 数字类型时校验全部文字：空或非数字恢复为默认值，超出范围则取最小值或最大值
	 */
	public void checkText() throws BadLocationException {
		if (docType != 1)
			return;
		String text = getText(0, getLength());
		long value;
		// An empty text fails to parse and is reset to the default value without an event.
		try {
			value = Long.parseLong(text);
		} catch (NumberFormatException e) {
			setAllText(String.valueOf(defauleValue));
			return;
		}
		if (value < minimum || value > maximum) {
			// Clamps to the nearer bound: with minimum 1 and maximum 100, the text 250 becomes
			// 100, and the event carries the old text.
			setAllText(String.valueOf(value < minimum ? minimum : maximum));
			fireDocumentAsserted(RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE, text);
		}
	}

	private void setAllText(String text) throws BadLocationException {
		remove(0, getLength());
		// Calls super.insertString so the replacement text skips case conversion and the checks.
		super.insertString(0, text, null);
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	public void setDefauleValue(int defauleValue) {
		this.defauleValue = defauleValue;
	}

	public int getMaxInputLength() {
		return maxInputLength;
	}

	public void setMaxInputLength(int maxInputLength) {
		this.maxInputLength = maxInputLength;
	}

	public void setLimitedMethod(int limitedMethod) {
		this.limitedMethod = limitedMethod;
	}

	public void setIncludeDigitAndLetter(boolean includeDigitAndLetter) {
		this.includeDigitAndLetter = includeDigitAndLetter;
	}

	public boolean acceptDigitAndLetter() {
		return includeDigitAndLetter;
	}

	/**
	 * Replaces the whole list; null leaves it empty.
	 */
	public void setLimitedCharacters(char[] chars) {
		limitedChars = new StringBuilder();
		if (chars != null)
			limitedChars.append(chars);
	}

	public void addLimitChar(char ch) {
		limitedChars.append(ch);
	}

	/** 受限字符，每个前面加一个空格 */
	public String getLimitedCharsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < limitedChars.length(); i++)
			sb.append(' ').append(limitedChars.charAt(i));
		return sb.toString();
	}

	public void setLetterCase(int letterCase) {
		this.letterCase = letterCase;
	}
}
