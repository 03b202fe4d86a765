/*
 * Keeps a text component's content in one fixed-width date format and edits it in overwrite mode,
 * one character at a time. A typed single digit replaces the character at the caret, skipping the
 * pattern's delimiters. The result is checked by parsing it and formatting it back. If that check
 * fails, each field is clamped into its legal range and the text is rebuilt from the pattern.
 * Longer strings replace the whole content only when they are already valid dates. The remove
 * override never deletes text; it only moves the caret, so the content keeps the pattern's length.
 */
package com.oblenia.swing;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class RDateDocument extends PlainDocument {

  private static final long serialVersionUID = 1L;

  /**
   * Component whose text and caret this document edits directly; insertString reads and rewrites
   * it as well as the document.
   */
  private JTextComponent textComponent = null;

  /**
   * Caret index of the last accepted digit, after delimiters are skipped; it is reused for the
   * caret placed after the edit.
   */
  private int position = 0;

  private SimpleDateFormat dateFormat = null;

  public RDateDocument(JTextComponent co, SimpleDateFormat df) {
    this(co, df, getCurrentDateString(df));
  }

  public RDateDocument(JTextComponent co, SimpleDateFormat df, String dateString) {
    if (co == null)
      throw new IllegalArgumentException("RDateDocument constructor must be passed non-null co");
    if (df == null)
      throw new IllegalArgumentException("RDateDocument constructor must be passed non-null df");
    this.textComponent = co;
    this.dateFormat = df;
    try {
      // Goes through the override below, so a multi-character start value is kept only if it is a
      // valid date; otherwise it beeps and the document stays empty.
      insertString(0, dateString, null);
    }
    catch (BadLocationException e) {
      e.printStackTrace();
    }
  }

  public void setDateFormat(SimpleDateFormat df) {
    if (df == null)
      throw new IllegalArgumentException("RDateDocument.setDateFormat must be passed non-null df");
    this.dateFormat = df;
  }

  @Override
  public void insertString(int offset, String str, AttributeSet attributeSet) throws BadLocationException {
    String buffer = null;
    if (str == null)
      throw new IllegalArgumentException("RDateDocument.insertString must be passed non-null str");
    // A single character is an overwrite keystroke. Longer strings are treated as a whole value,
    // and an empty string is ignored.
    if (str.length() == 1) {
      // only single digits may be typed
      try {
        Integer.parseInt(str);
      }
      catch (Exception e) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      // Typing on a delimiter moves to the next field. For example, with pattern "yyyy-MM-dd",
      // offset 4 is '-' and becomes 5.
      position = adjustInsertOffset(offset);
      textComponent.setCaretPosition(position);
      // The caret is past the last pattern character, so there is nothing left to overwrite.
      if (position >= this.dateFormat.toPattern().length())
        return;
      buffer = this.textComponent.getText();
      // Overwrite rather than insert. With text "2023-02-15", pattern "yyyy-MM-dd" and '3' at
      // position 8, the buffer becomes "2023-02-35".
      buffer = buffer.substring(0, position) + str + buffer.substring(position + 1);
      if (!isValidDateString(dateFormat, buffer)) {
        Toolkit.getDefaultToolkit().beep();
        // Shows the clamped text instead of rejecting it outright. In the example above, day 35 in
        // the non-leap year 2023 becomes 28, giving "2023-02-28".
        textComponent.setText(getInsertString(buffer));
        textComponent.setCaretPosition(position + 1);
        return;
      }
      Date date = null;
      try {
        date = this.dateFormat.parse(buffer);
      }
      catch (Exception e) {
      }
      // The validity check already passed, so the parse normally succeeds and the formatted text
      // equals the buffer. The character at position is then replaced in the document model
      // itself.
      if (date != null) {
        textComponent.setText(this.dateFormat.format(date));
        textComponent.setCaretPosition(position + 1);
        super.remove(position, 1);
        super.insertString(position, str, attributeSet);
      }
    }
    else
      if (str.length() > 1) {
        // A whole value must pass the same round-trip check; on failure nothing changes except the
        // beep.
        if (!isValidDateString(dateFormat, str)) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        super.remove(0, this.getLength());
        super.insertString(0, str, attributeSet);
      }
  }

  /**
   * Rebuilds a legal date string from a possibly out-of-range buffer. Fields missing from the
   * pattern stay 0 and are then clamped (year at least 1, month 1 to 12, hour 0 to 23, minute and
   * second 0 to 59). A non-numeric field makes it return "".
   */
  private String getInsertString(String buffer) {
    int year = 0;
    int month = 0;
    int day = 0;
    int hour = 0;
    int minute = 0;
    int second = 0;
    String s_year = getFieldString(buffer, "yyyy");
    String s_month = getFieldString(buffer, "MM");
    String s_day = getFieldString(buffer, "dd");
    String s_hour = getFieldString(buffer, "HH");
    String s_minute = getFieldString(buffer, "mm");
    String s_second = getFieldString(buffer, "ss");
    try {
      if (!s_year.equals("")) {
        year = Integer.parseInt(s_year);
      }
      if (!s_month.equals("")) {
        month = Integer.parseInt(s_month);
      }
      if (!s_day.equals("")) {
        day = Integer.parseInt(s_day);
      }
      if (!s_hour.equals("")) {
        hour = Integer.parseInt(s_hour);
      }
      if (!s_minute.equals("")) {
        minute = Integer.parseInt(s_minute);
      }
      if (!s_second.equals("")) {
        second = Integer.parseInt(s_second);
      }
    }
    catch (Exception e) {
      return "";
    }
    if (year < 1)
      year = 1;
    if (month > 12 || month < 1)
      month = Math.min(12, Math.max(1, month));
    switch (month) {
    case 2:
      // Gregorian leap rule: 2000 and 2024 allow 29 days in February, 1900 and 2023 allow 28.
      if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
        if (day > 29 || day < 1)
          day = Math.min(29, Math.max(1, day));
      }
      else {
        if (day > 28 || day < 1)
          day = Math.min(28, Math.max(1, day));
      }
      break;
    case 4:
    case 6:
    case 9:
    case 11:
      if (day > 30 || day < 1)
        day = Math.min(30, Math.max(1, day));
      break;
    default:
      if (day > 31 || day < 1)
        day = Math.min(31, Math.max(1, day));
      break;
    }
    if (hour > 23 || hour < 0)
      hour = Math.min(23, Math.max(0, hour));
    if (minute > 59 || minute < 0)
      minute = Math.min(59, Math.max(0, minute));
    if (second > 59 || second < 0)
      second = Math.min(59, Math.max(0, second));
    return contructDateString(year, month, day, hour, minute, second);
  }

  /**
   * Replaces only the first occurrence of each token in a copy of the pattern. The token lookup is
   * case-sensitive, so "MM" (month) and "mm" (minute) are kept apart.
   */
  private String contructDateString(int year, int month, int day, int hour, int minute, int second) {
    int index = -1;
    StringBuilder dateString = new StringBuilder(this.dateFormat.toPattern());
    index = dateString.indexOf("yyyy");
    if (index != -1) {
      dateString.delete(index, index + 4);
      dateString.insert(index, leftPad0(4, year));
    }
    index = dateString.indexOf("MM");
    if (index != -1) {
      dateString.delete(index, index + 2);
      dateString.insert(index, leftPad0(2, month));
    }
    index = dateString.indexOf("dd");
    if (index != -1) {
      dateString.delete(index, index + 2);
      dateString.insert(index, leftPad0(2, day));
    }
    index = dateString.indexOf("HH");
    if (index != -1) {
      dateString.delete(index, index + 2);
      dateString.insert(index, leftPad0(2, hour));
    }
    index = dateString.indexOf("mm");
    if (index != -1) {
      dateString.delete(index, index + 2);
      dateString.insert(index, leftPad0(2, minute));
    }
    index = dateString.indexOf("ss");
    if (index != -1) {
      dateString.delete(index, index + 2);
      dateString.insert(index, leftPad0(2, second));
    }
    return dateString.toString();
  }

  /**
   * Pads with zeros only and never truncates; year 12345 stays five digits, which then no longer
   * matches the pattern's length.
   */
  private String leftPad0(int maxLen, int value) {
    String string = "" + value;
    while (string.length() < maxLen)
      string = "0" + string;
    return string;
  }

  /**
   * Takes the field from the buffer at the index where the token sits in the pattern. This works
   * because valid text has the pattern's exact width. Returns "" when the token is absent or the
   * buffer is too short.
   */
  private String getFieldString(String dateString, String field) {
    int index = -1;
    String dateFormatPattern = this.dateFormat.toPattern();
    index = dateFormatPattern.indexOf(field);
    if (index != -1) {
      try {
        return dateString.substring(index, index + field.length());
      }
      catch (Exception e) {
        return "";
      }
    }
    return "";
  }

  /**
   * Advances past consecutive delimiter characters in the pattern. It returns the pattern's length
   * when only delimiters remain.
   */
  private int adjustInsertOffset(int offset) {
    String dateFormatPattern = this.dateFormat.toPattern();
    for (; offset < dateFormatPattern.length(); offset++) {
      char c = dateFormatPattern.charAt(offset);
      if (!isValidDelimiter(c))
        break;
    }
    return offset;
  }

  @Override
  public void remove(int offset, int length) throws BadLocationException {
    // Nothing is deleted. Backspace over a delimiter moves the caret one further left, so the next
    // digit lands in the previous field.
    if (isValidDelimiter(this.textComponent.getText().charAt(offset)))
      this.textComponent.setCaretPosition(offset - 1);
    else
      this.textComponent.setCaretPosition(offset);
  }

  public static boolean isValidDateString(SimpleDateFormat df, String dateString) {
    return dateStringMatchDateFormat(df, dateString);
  }

  /**
   * Rejects null, empty, any character above 255, and length differing from the pattern. It then
   * requires format(parse(s)) to equal s. This catches lenient roll-over: "2023-02-30" parses to 2
   * March, reformats differently, and is rejected.
   */
  public static boolean dateStringMatchDateFormat(SimpleDateFormat df, String dateString) {
    Date date = null;
    String dateFormatPattern = null;
    if (df == null || dateString == null || dateString.equals("")) {
      return false;
    }
    if (isSBCCaseString(dateString))
      return false;
    dateFormatPattern = df.toPattern();
    if (dateFormatPattern.length() != dateString.length()) {
      return false;
    }
    try {
      date = df.parse(dateString);
    }
    catch (Exception e) {
      return false;
    }
    if (date == null || !df.format(date).equals(dateString))
      return false;
    return true;
  }

  public static boolean isSBCCaseString(String string) {
    int cnt = 0;
    if (string != null && !string.equals("")) {
      cnt = string.length();
      for (int i = 0; i < cnt; i++)
        if (isSBCCaseChar(string.charAt(i)))
          return true;
    }
    return false;
  }

  public static boolean isSBCCaseChar(char c) {
    // True for any character outside the single-byte range 0 to 255.
    return c > 255;
  }

  public static boolean isValidDelimiter(char c) {
    if (c != '-' && c != ' ' && c != '/' && c != ':')
      return false;
    return true;
  }

  public static final String getCurrentDateString(SimpleDateFormat dateFormat) {
    if (dateFormat != null)
      return dateFormat.format(new Date());
    // A null format yields "", which the constructor's insertString ignores.
    return "";
  }

}
