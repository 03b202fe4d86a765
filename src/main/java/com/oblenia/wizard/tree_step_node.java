package com.oblenia.wizard;

import javax.swing.tree.DefaultMutableTreeNode;

/**   
 * Extends the DefaultMutableTreeNode with a wizard step index and state flags.
 * Overrides the "toString" of the DefaultMutableTreeNode.
 */
public class tree_step_node extends DefaultMutableTreeNode {
	/**
	 * Display label; null is rendered as a single space by toString.
	 */
	private String string = null;
	/**
	 * Wizard step index matched by isThis. It is 0 for the no-argument constructor.
	 */
	private int step = 0;
	private boolean arrived = false;
	// To check if the items in a step are all valid
	private boolean valid = true; 


	/**
	 * call empty parent's constructor
	 */
	public tree_step_node() {
		super();
	}
	

	/**
	 * constructor
	 * @param string the string to be displayed
	 * @param step the step
	 */
	public tree_step_node(String string, int step) {
		super();
		
        this.string = string;
        this.step = step;
	}
	
	/**
	 * Get step
	 * @return int - the step
	 */
	public int getStep() {
		return step;
	}
	
	/**
	 * Get arrived
	 * @return boolean - the arrived
	 */
	public boolean isArrived() {
		return arrived;
	}
	
	/**
	 * If the step is the step
	 * @param step the step to be compared
	 * @return boolean - true match or false not match
	 */
	public boolean isThis(int step) {
		if (this.step == step) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Get valid
	 * @return boolean - the valid
	 */
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * Set arrived
	 * @param b the arrived
	 */
	public void setArrived(boolean b) {
		arrived = b;
	}	
	
	/**
	 * Set parameters
	 * @param string the string
	 * @param step the step
	 */
	public void setParam(String string, int step) {
        // Replaces label and step only; the arrived and valid flags are kept.
        this.string = string;
        this.step = step;
	}
	
	/**
	 * Set the string to be displayed
	 * @param string the string to be displayed
	 */
	public void setString(String string) {
        this.string = string;
	}

	/**
	 * Set valid
	 * @param b the valid
	 */
	public void setValid(boolean b) {
		valid = b;
	}	
	
	/**
	 * @return string the substitution of the 'toString'
	 */
	public String toString() {				
		// Never returns null, because the tree uses this text as the row label.
		if(string != null) {
			return string;
		} else {
			return " ";
		}
	}
}
