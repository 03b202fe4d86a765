/*
 * Forwards the wizard dialog's componentShown event to its this_componentShown handler.
 */
package com.oblenia.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_wizard_this_componentAdapter extends ComponentAdapter {
	dlg_wizard adaptee;

	dlg_wizard_this_componentAdapter(dlg_wizard adaptee) {
		this.adaptee = adaptee;
	}

	public void componentShown(ComponentEvent e) {
		adaptee.this_componentShown(e);
	}
}
