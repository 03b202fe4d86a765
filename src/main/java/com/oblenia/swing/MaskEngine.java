/*
 * Turns a mask into two parallel per-display-position arrays and keeps a display string of that
 * same length: input positions hold a fitted character or a blank, literal positions hold their
 * constant. Each edit operation (key, cut, paste) takes the current display and selection, works
 * on a copy, writes the new display into the caller's StringBuffer and returns a caret or
 * selection code. The caller applies the buffer and the code together, and stripMask later turns a
 * display back into the value.
 */
package com.oblenia.swing;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * 掩码编辑引擎，供 RMaskTextField 和 RMaskedTextField 使用。
 * <p>
 * 掩码字符：0 必填数字，9 可选数字，# 可选数字或正负号，L/l 必填/可选字母，
 * A/a 必填/可选字母或数字，C/c 必填/可选任意字符，\ 其后字符为常量，
 * &gt; 与 &lt; 其后转为大写/小写（不占显示位置），其他字符均为常量。
 * 空的输入位置显示为空格。
 */
public class MaskEngine {

  private static final char BLANK = ' ';

  private String mask = "";
  private int datatype = 0;
  /**
   * When true, stripMask and cut keep literal characters in their output.
   */
  private boolean includeLiterals = false;
  /**
   * When true, stripMask removes every blank from its output.
   */
  private boolean spaceIgnored = false;

  // 每个显示位置：输入位置的掩码字符，常量位置为 0
  private char[] filters = new char[0];
  // 每个显示位置：常量字符，或输入位置的大小写（'>' 大写，'<' 小写，0 不变）
  private char[] literals = new char[0];

  public String getMask() {
    return mask;
  }

  /**
   * Case markers take no display position and set the case of every later input position until the
   * other marker appears. A trailing backslash reaches the last branch and becomes a literal. For
   * mask >LL-00 there are five positions: filters L, L, none, 0, 0 and literals >, >, -, >, >.
   */
  public void setMask(String mask) {
    this.mask = (mask == null) ? "" : mask;
    StringBuffer f = new StringBuffer();
    StringBuffer l = new StringBuffer();
    char caseMode = 0;
    for (int i = 0; i < this.mask.length(); i++) {
      char c = this.mask.charAt(i);
      if (c == '>' || c == '<') {
        caseMode = c;
      }
      else if (c == '\\' && i + 1 < this.mask.length()) {
        f.append((char) 0);
        l.append(this.mask.charAt(++i));
      }
      else if ("09#LlAaCc".indexOf(c) >= 0) {
        f.append(c);
        l.append(caseMode);
      }
      else {
        f.append((char) 0);
        l.append(c);
      }
    }
    filters = f.toString().toCharArray();
    literals = l.toString().toCharArray();
  }

  public int getDatatype() {
    return datatype;
  }

  public void setDatatype(int datatype) {
    this.datatype = datatype;
  }

  public boolean isIncludeLiterals() {
    return includeLiterals;
  }

  public void setIncludeLiterals(boolean includeLiterals) {
    this.includeLiterals = includeLiterals;
  }

  public boolean isSpaceIgnored() {
    return spaceIgnored;
  }

  public void setSpaceIgnored(boolean spaceIgnored) {
    this.spaceIgnored = spaceIgnored;
  }

  private boolean isSlot(int pos) {
    return pos >= 0 && pos < filters.length && filters[pos] != 0;
  }

  /**
   * First input position at or after pos, with a negative pos clamped to 0; -1 when there is none.
   */
  private int nextSlot(int pos) {
    for (int i = Math.max(pos, 0); i < filters.length; i++) {
      if (filters[i] != 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Last input position strictly before pos; a pos past the end is clamped, so
   * previousSlot(filters.length) scans from the last position.
   */
  private int previousSlot(int pos) {
    for (int i = Math.min(pos, filters.length) - 1; i >= 0; i--) {
      if (filters[i] != 0) {
        return i;
      }
    }
    return -1;
  }

  /** the index of the last input position, -1 without one */
  public int lastFilterPosition() {
    return previousSlot(filters.length);
  }

  // 字符按该位置的大小写转换后是否合乎掩码，不合时返回 0
  private char fit(int pos, char c) {
    if (literals[pos] == '>') {
      c = Character.toUpperCase(c);
    }
    else if (literals[pos] == '<') {
      c = Character.toLowerCase(c);
    }
    // Filters are upper-cased so optional and required kinds share a case; c, C and any other
    // filter reach the default, which takes any non-control character. Under > an l position turns
    // b into B, which then passes.
    switch (Character.toUpperCase(filters[pos])) {
      case '0':
      case '9':
        return Character.isDigit(c) ? c : 0;
      case '#':
        return (Character.isDigit(c) || c == '+' || c == '-') ? c : 0;
      case 'L':
        return Character.isLetter(c) ? c : 0;
      case 'A':
        return Character.isLetterOrDigit(c) ? c : 0;
      default:
        return Character.isISOControl(c) ? 0 : c;
    }
  }

  /**
   * Only 0 and the uppercase letters are required; blanks in 9, # or lowercase positions do not
   * make stripMask report incomplete.
   */
  private boolean isRequired(int pos) {
    return "0LAC".indexOf(filters[pos]) >= 0;
  }

  /** fits a text to the mask: literals in place, fitting characters in the input positions */
  public String getMatchedText(String t) {
    // An empty mask or a null text comes back unchanged, so text passes through when no mask is
    // set.
    if (mask.length() == 0 || t == null) {
      return t;
    }
    StringBuffer out = new StringBuffer();
    int j = 0;
    for (int pos = 0; pos < filters.length; pos++) {
      if (!isSlot(pos)) {
        // A literal in the text is consumed only if it equals the mask literal at this position,
        // and the mask literal is written either way. So both 12-34 and 1234 fill mask 00-00 as
        // 12-34.
        if (j < t.length() && t.charAt(j) == literals[pos]) {
          j++;
        }
        out.append(literals[pos]);
        continue;
      }
      char c = 0;
      // Characters that do not fit are skipped until one fits, and a blank in the text keeps its
      // position blank; once the text runs out, every remaining input position gets a blank. For
      // mask 00, the text 1a2 gives 12.
      while (j < t.length() && c == 0) {
        char ch = t.charAt(j++);
        c = (ch == BLANK) ? BLANK : fit(pos, ch);
      }
      out.append(c == 0 ? BLANK : c);
    }
    return out.toString();
  }

  // 长度与掩码不符的显示文字先按掩码整理
  private String display(String text) {
    if (text == null) {
      text = "";
    }
    // A text already of display length is used as the display without refitting.
    return text.length() == filters.length ? text : getMatchedText(text);
  }

  /** out = the display of a raw text; returns the first input position */
  public int initDisplay(String raw, StringBuffer out) {
    out.setLength(0);
    out.append(getMatchedText(raw == null ? "" : raw));
    // Returns 0 when the mask has no input positions.
    return Math.max(nextSlot(0), 0);
  }

  /** out = the unmasked text; returns true when every required position is filled */
  public boolean stripMask(String display, StringBuffer out) {
    String text = display(display);
    boolean complete = true;
    out.setLength(0);
    for (int pos = 0; pos < filters.length; pos++) {
      char c = text.charAt(pos);
      if (isSlot(pos)) {
        out.append(c);
        if (c == BLANK && isRequired(pos)) {
          complete = false;
        }
      }
      else if (includeLiterals) {
        out.append(c);
      }
    }
    // Blanks are removed only after completeness is decided, so ignored spaces still count as
    // unfilled. Mask 00-00 with display 12-3 and a final blank gives 123 plus a blank, incomplete,
    // or 123 with spaceIgnored.
    if (spaceIgnored) {
      for (int i = out.length() - 1; i >= 0; i--) {
        if (out.charAt(i) == BLANK) {
          out.deleteCharAt(i);
        }
      }
    }
    return complete;
  }

  // 将选中的输入位置清空
  private void blank(StringBuffer text, int selStart, int selEnd) {
    // Literal positions in the range stay as they are, and the range is clipped to the text.
    for (int pos = Math.max(selStart, 0); pos < Math.min(selEnd, text.length()); pos++) {
      if (isSlot(pos)) {
        text.setCharAt(pos, BLANK);
      }
    }
  }

  /** returns the clipboard text; out = the display with the cut positions blanked */
  public String cut(String text, int selStart, int selEnd, StringBuffer out) {
    out.setLength(0);
    out.append(display(text));
    StringBuffer clip = new StringBuffer();
    for (int pos = Math.max(selStart, 0); pos < Math.min(selEnd, out.length()); pos++) {
      char c = out.charAt(pos);
      // Filled input positions go to the clipboard, and literals go too only with includeLiterals;
      // blank input positions add nothing.
      if ((isSlot(pos) && c != BLANK) || (!isSlot(pos) && includeLiterals)) {
        clip.append(c);
      }
    }
    blank(out, selStart, selEnd);
    return clip.toString();
  }

  /** returns the position to select, -1 to refuse, -2 when nothing changes */
  public int paste(String text, String clip, int caret, StringBuffer out,
                   int selStart, int selEnd) {
    if (clip == null || clip.length() == 0) {
      return -2;
    }
    StringBuffer data = new StringBuffer(display(text));
    int pos = caret;
    // Only a selection wider than one character is blanked, with pasting from its start. A
    // one-wide selection is the position that processKey selects, so it pastes from the caret.
    if (selEnd - selStart > 1) {
      blank(data, selStart, selEnd);
      pos = selStart;
    }
    for (int i = 0; i < clip.length(); i++) {
      char ch = clip.charAt(i);
      // A clipboard character equal to the literal here steps over it, which keeps 12-34 aligned
      // with 00-00; any other character goes into the next input position.
      if (pos < filters.length && !isSlot(pos) && ch == literals[pos]) {
        pos++;
        continue;
      }
      pos = nextSlot(pos);
      // Clipboard text past the last input position is dropped.
      if (pos < 0) {
        break;
      }
      char c = fit(pos, ch);
      // One character that does not fit refuses the whole paste; out has not been written yet, so
      // it keeps its old content.
      if (c == 0) {
        return -1;
      }
      data.setCharAt(pos++, c);
    }
    out.setLength(0);
    out.append(data);
    int next = nextSlot(pos);
    // Selects the input position after the pasted text, or the last input position when the paste
    // reached the end.
    return next >= 0 ? next : Math.max(lastFilterPosition(), 0);
  }

  /**
   * returns -1 for a bad character, -2 for no change, p &gt;= 0 to select [p, p+1),
   * or -(c+3) to put the caret at c
   */
  public int processKey(KeyEvent e, int caret, String text, StringBuffer out,
                        int selStart, int selEnd) {
    StringBuffer data = new StringBuffer(display(text));
    boolean selection = selEnd - selStart > 1;
    int code = e.getKeyCode();
    char key = e.getKeyChar();
    int pos;
    // Backspace and Delete act only on their non-typed events; their typed event carries a control
    // character and returns -2 below.
    if (e.getID() != KeyEvent.KEY_TYPED && (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE)) {
      if (selection) {
        blank(data, selStart, selEnd);
        pos = nextSlot(selStart);
      }
      else {
        // Backspace blanks the input position before the caret and Delete blanks the one at or
        // after it. With 00-00 and the caret at 3, Backspace blanks position 1 and selects it.
        pos = (code == KeyEvent.VK_BACK_SPACE) ? previousSlot(caret) : nextSlot(caret);
        if (pos < 0) {
          return -2;
        }
        data.setCharAt(pos, BLANK);
      }
      out.setLength(0);
      out.append(data);
      // When no input position follows the selection start, the caret goes to selStart, coded as
      // -(selStart + 3).
      return pos >= 0 ? pos : -(selStart + 3);
    }
    if (Character.isISOControl(key) || key == KeyEvent.CHAR_UNDEFINED) {
      return -2;
    }
    if (selection) {
      blank(data, selStart, selEnd);
      caret = selStart;
    }
    // The character goes into the first input position at or after the caret, skipping literals;
    // with 00-00 and the caret at 2 it lands at 3.
    pos = nextSlot(caret);
    if (pos < 0) {
      return -1;
    }
    char c = fit(pos, key);
    if (c == 0) {
      return -1;
    }
    data.setCharAt(pos, c);
    out.setLength(0);
    out.append(data);
    int next = nextSlot(pos + 1);
    // After the last input position the caret moves to the end, coded as -(length + 3), so length
    // 5 gives -8.
    return next >= 0 ? next : -(data.length() + 3);
  }

  /** true for the keys that the mask handles: printable characters, Backspace and Delete */
  public boolean isHandledKey(KeyEvent e) {
    if (mask.length() == 0) {
      return false;
    }
    // Key combinations with Ctrl, Alt or Meta are left to the caller.
    if ((e.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK
        | InputEvent.META_DOWN_MASK)) != 0) {
      return false;
    }
    char key = e.getKeyChar();
    if (e.getID() == KeyEvent.KEY_TYPED) {
      return !Character.isISOControl(key);
    }
    int code = e.getKeyCode();
    if (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE) {
      return true;
    }
    // Any other key counts only if it carries a printable character; arrows and function keys
    // carry CHAR_UNDEFINED.
    return key != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(key);
  }
}
