/*
 * Callback that receives an RDocumentAssertEvent for each assertion reported.
 */
package com.oblenia.swing;

public interface RDocumentAssertListener {

  public void documentAsserted(RDocumentAssertEvent e);
}
