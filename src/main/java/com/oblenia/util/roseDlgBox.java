/*
 * Shows modal option dialogs whose button labels come from shared static arrays instead of the
 * look and feel's defaults. The arrays start with the Locale.CHINA texts from UIManager. They can
 * be swapped for another locale or replaced label by label, and every later dialog then uses the
 * new labels. showOptionBox picks the array for the option type, resolves which button gets the
 * initial focus, and returns the index of the pressed button.
 */
package com.oblenia.util;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class roseDlgBox extends JOptionPane {
	/**
	 * Each array is passed straight to showOptionDialog as its buttons, so the returned index is a
	 * position in it; Yes, No, OK and Cancel labels are kept in every array that contains them.
	 */
	private static Object[] yes_no_option     = new Object[2];
	private static Object[] yes_no_cancel_option = new Object[3];
	private static Object[] ok_cancel_option = new Object[2];
	private static Object[] ok_option = new Object[1];
	
	static {
		changeLocale(Locale.CHINA);	
	}
	
	/**
	 * Looks up the four button texts for locale l and writes the same label objects into each
	 * array slot that needs them.
	 */
	public static void changeLocale(Locale l) {
	    Object yesObject = UIManager.getString("OptionPane.yesButtonText", l);	
	    Object noObject = UIManager.getString("OptionPane.noButtonText", l);	
	    Object okObject = UIManager.getString("OptionPane.okButtonText", l);	
	    Object cancelObject = UIManager.getString("OptionPane.cancelButtonText", l);	
		
	    yes_no_option[0] = yesObject;
	    yes_no_option[1] = noObject;
	    yes_no_cancel_option[0] = yesObject;
	    yes_no_cancel_option[1] = noObject;
	    yes_no_cancel_option[2] = cancelObject;

	    ok_cancel_option[0] = okObject;
	    ok_cancel_option[1] = cancelObject;	  
	    
	    ok_option[0] = okObject;
	}
	
	/**
	 * Null or blank input becomes "Cancel". If the label has no C in either case, "(C)" is
	 * appended, so "Abort" becomes "Abort(C)" while "Close" stays as it is. Both arrays holding a
	 * Cancel button are updated.
	 */
	public static void setCancelObject(Object obj) {
		String string = null;
		if (obj != null) {
			string = obj.toString();
		}
		if (string != null) {
			string = string.trim();
		}
		if ((string == null) || (string.equals(""))) {
			string = "Cancel";
		}
			
		string = string.trim();		
		if ((string.indexOf("C") == -1) && (string.indexOf("c") == -1)){
			string += "(C)";
		}
		
	    yes_no_cancel_option[2] = string;
	    ok_cancel_option[1] = string;	    
	}
	
	/**
	 * Same rule with N and default "No": "Refuse" becomes "Refuse(N)", while "Deny" is kept
	 * because it contains n.
	 */
	public static void setNoObject(Object obj) {
		String string = null;
		if (obj != null) {
			string = obj.toString();
		}
		if (string != null) {
			string = string.trim();
		}
		if ((string == null) || (string.equals(""))) {
			string = "No";
		}
			
		string = string.trim();		
		if ((string.indexOf("n") == -1) && (string.indexOf("N") == -1)){
			string += "(N)";
		}
		
	    yes_no_option[1] = string;
	    yes_no_cancel_option[1] = string;
	}
	
	/**
	 * Same rule with O and default "OK"; updates the OK slot of both OK arrays.
	 */
	public static void setOKObject(Object obj) {
		String string = null;
		if (obj != null) {
			string = obj.toString();
		}
		if (string != null) {
			string = string.trim();
		}
		if ((string == null) || (string.equals(""))) {
			string = "OK";
		}
			
		string = string.trim();		
		if ((string.indexOf("O") == -1) && (string.indexOf("o") == -1)){
			string += "(O)";
		}
		ok_cancel_option[0] = string;
	    ok_option[0] = string;
	}
	
	/**
	 * Applies the three setters in order; each null or blank argument falls back to its own
	 * default label.
	 */
	public static void setYesNoCancelObject(Object obj_y, Object obj_n, Object obj_c) {
		setYesObject(obj_y);
		setNoObject(obj_n);
		setCancelObject(obj_c);
	}
	
	/**
	 * Same rule with Y and default "Yes".
	 */
	public static void setYesObject(Object obj) {
		String string = null;
		if (obj != null) {
			string = obj.toString();
		}
		if (string != null) {
			string = string.trim();
		}
		if ((string == null) || (string.equals(""))) {
			string = "Yes";
		}
			
		if ((string.indexOf("Y") == -1) && (string.indexOf("y") == -1)){
			string += "(Y)";
		}
		
	    yes_no_option[0] = string;
	    yes_no_cancel_option[0] = string;
	}
	

	
	// default button : 0 - 1st button,  1 - 2nd button,   2 - 3rd button 
	private static int showOptionBox(Component parentComponent,
			   Object message,
			   String title,
			   int optionType,
			   int messageType,
			   int   defaultSel)  {
		Object[] options     = null;
		int   init_index  = 0; // default - 1st button 
		int   temp_value;
		
		// DEFAULT_OPTION and any other unknown type fall through to the single OK button.
		switch (optionType) {
			case YES_NO_OPTION:
				options = yes_no_option;
				break;	
			case YES_NO_CANCEL_OPTION:
				options = yes_no_cancel_option;
				break;
			case OK_CANCEL_OPTION:
				options = ok_cancel_option;
				break;
				default:
				options = ok_option;				
				break;
		}
		
		// defaultSel 2 means the third button only for Yes/No/Cancel. For two-button types it
		// falls back to index 1, so OK_CANCEL with 2 focuses Cancel. Values outside 0 to 2 mean
		// the first button.
		switch (defaultSel) {
		   case 0:
		   	init_index  = 0;
		   	break;
		   case 1:
		   	init_index  = 1;
		   	break;
		   case 2:		    	
		   	init_index  = ((optionType == YES_NO_CANCEL_OPTION) ? 2 : 1);
		   	break;
		   default:		    	
		   	init_index  = 0;
		   	break;		    	     	
		}		
		
		// The single-button array cannot hold index 1, so the index is clamped to 0.
		if (init_index >= options.length) {
			init_index = 0;
		}
		Object initialValue = options[init_index];
		try {
			// With explicit options, the result is the index of the pressed button, or -1 when the
			// dialog is closed without one.
			temp_value = showOptionDialog(parentComponent, message, title, optionType, messageType, null, options, initialValue);		
		} catch(Exception e) {
			// Any exception, such as one thrown in a headless environment, is reported as -1, the
			// same as a closed dialog.
			temp_value = -1;
		}
		
		return temp_value;
	}
	

	public static int showRoseConfirmMessageBox(Component parentComponent,
					           Object message,
					           String title,
					           int optionType,
					           int   icon)
	{
		// Focuses the first button.
		return showOptionBox(parentComponent, message, title, optionType, icon, 0); // default - 1st button 
	}
	
	// default buttton : 0 - 1st button,  1 - 2nd button,   2 - 3rd button
	public static int showRoseConfirmMessageBox(Component parentComponent,
					           Object message,
					           String title,
					           int optionType,
					           int   icon,
					           int   defaultSel)
	{
		return showOptionBox(parentComponent, message, title, optionType, icon, defaultSel);
	}
	
		
	public static void showRoseMessageBox(Component parentComponent,
					           Object message,
					           String title) {		
		// Uses the single OK button with an information icon; the result is discarded.
		showOptionBox(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, 0);
	}
	
}
