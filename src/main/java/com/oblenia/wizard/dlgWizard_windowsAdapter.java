/*
 * Forwards window closing and closed events to the dlg_wizard handlers of the same names.
 */
package com.oblenia.wizard;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dlgWizard_windowsAdapter extends WindowAdapter {
	dlg_wizard adaptee;

	dlgWizard_windowsAdapter(dlg_wizard adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.windowClosing(e);
	}

	public void windowClosed(WindowEvent e) {
		adaptee.windowClosed(e);
	}
}
