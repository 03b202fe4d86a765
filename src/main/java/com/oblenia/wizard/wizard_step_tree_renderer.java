package com.oblenia.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**   
 * Cell renderer for the wizard step tree.
 */
public class wizard_step_tree_renderer extends JLabel implements TreeCellRenderer {
	/**
	 * Icons shared by every renderer instance. A null icon means that state does not change the
	 * icon.
	 */
	public static ImageIcon icon_wizard_step_active;	
	public static ImageIcon icon_wizard_step_arrive;	
	public static ImageIcon icon_wizard_step_not_arrive;	
	public static ImageIcon icon_wizard_step_invalid;
	
	/**
	 * Static and with four arguments, so it does not override JLabel.setIcon(Icon).
	 */
	public static void setIcon(ImageIcon icon_active, ImageIcon icon_arrive, ImageIcon icon_not_arrive, ImageIcon icon_invalid) {
		icon_wizard_step_active = icon_active;
		icon_wizard_step_arrive = icon_arrive;
		icon_wizard_step_not_arrive = icon_not_arrive;
		icon_wizard_step_invalid = icon_invalid;
	}

    public wizard_step_tree_renderer() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	//This is the only method defined by TreeCellRenderer.  We just reconfigure the Jlabel each time we're called.
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value, //value to display
		boolean sel,  //is selected
		boolean expanded,
		boolean leaf, //is leaf node
		int row,      //row index
		boolean hasFocus) { // has the focus
        // Value must be non-null, since toString is called on it.
        setText(value.toString());
        
        //Set renderer property according to the TreeNode.
        boolean valid = true;
        // Values that are not tree_step_node draw as valid but not arrived, so they appear gray.
        boolean arrived = false;
        if (value instanceof tree_step_node) {
	        valid = ((tree_step_node)value).isValid();
	        arrived = ((tree_step_node)value).isArrived();
        } 
        
        // A selected row always uses the active icon and blue text, whatever its flags.
        if (sel) {
        	// The renderer is reused for every row, so a null icon leaves the previous row's icon
        	// in place.
        	if (icon_wizard_step_active != null) {
        		setIcon(icon_wizard_step_active);
        	}
        	setForeground(Color.BLUE);
        } else {
        	// The invalid icon needs arrived; an unreached invalid step shows the not-arrived
        	// icon.
        	if (arrived && !valid && icon_wizard_step_invalid != null) {
        		// If user has gone to this step but the text fields are invalid.  
        		setIcon(icon_wizard_step_invalid);
        	} else if (arrived && icon_wizard_step_arrive != null) {
        		// If user has gone to this step.  
        		setIcon(icon_wizard_step_arrive);
        	} else if (icon_wizard_step_not_arrive != null) {
        		// If user has not go to this step.  
        		setIcon(icon_wizard_step_not_arrive);
        	}
            // Arrived and valid is black, arrived and invalid is red, not arrived is gray.
            setForeground(arrived ? (valid ? Color.BLACK : Color.RED) : Color.GRAY);
        }
        return this;
    }

    private void jbInit() throws Exception {
        this.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.setIconTextGap(2);
    }
}
