/*
 * Forwards mouse movement over the step tree to the wizard's tr_step_mouseMoved handler.
 */
package com.oblenia.wizard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class dlg_wizard_tr_step_mouseMotionAdapter extends MouseMotionAdapter {
	dlg_wizard adaptee;

	dlg_wizard_tr_step_mouseMotionAdapter(dlg_wizard adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseMoved(MouseEvent e) {
		adaptee.tr_step_mouseMoved(e);
	}
}
