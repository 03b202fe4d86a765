package com.oblenia.wizard;

/**
 * Callback through which a step panel tells its wizard that its data changed and needs rechecking.
 */
public interface InterfWizardParent {

	void contentDataChanged(WizardStepPanel stepPanel);
	
}
