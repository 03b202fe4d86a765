/*
 * Holds the document that raised an assertion, one of the five assertion ids below, and an
 * associated text for listeners to act on.
 */
package com.oblenia.swing;

public class RDocumentAssertEvent {

  public static final int ASSERT_ONLY_DIGIT = 1;
  public static final int ASSERT_VALUE_OVER_RANGE = 2;
  public static final int ASSERT_CHARACTER_EXCLUDE = 3;
  public static final int ASSERT_CHARACTER_INCLUDE = 4;
  public static final int ASSERT_VALUE_OVER_LENGTH = 5;

  protected RDocument doc;
  protected int assertId;
  protected String text;

  public RDocumentAssertEvent(RDocument doc, int assertId, String text) {
    this.doc = doc;
    this.assertId = assertId;
    this.text = text;
  }

  public RDocument getDocument() {
    return doc;
  }

  public int getAssertId() {
    return assertId;
  }

  public String getText() {
    return text;
  }

}
