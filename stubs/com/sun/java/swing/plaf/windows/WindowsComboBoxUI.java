/*
 * Stand-in for the Windows look-and-feel's combo box UI
 * (com.sun.java.swing.plaf.windows.WindowsComboBoxUI), which only Windows JDKs ship.
 * It is a plain BasicComboBoxUI so that the library's Windows combo UIs compile and run.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Overrides nothing, unlike the JDK's Windows class with its own painting.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
