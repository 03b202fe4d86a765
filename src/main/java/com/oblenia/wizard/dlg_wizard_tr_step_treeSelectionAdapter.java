/*
 * Forwards selection changes in the step tree to the wizard's tr_step_valueChanged handler.
 */
package com.oblenia.wizard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class dlg_wizard_tr_step_treeSelectionAdapter implements
		TreeSelectionListener {
	dlg_wizard adaptee;

	dlg_wizard_tr_step_treeSelectionAdapter(dlg_wizard adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(TreeSelectionEvent e) {
		adaptee.tr_step_valueChanged(e);
	}
}
