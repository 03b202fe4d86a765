/*
 * Sets the system look and feel and then, on the event dispatch thread, builds an 800x600 window
 * that sets two ROrderedSelectableComboBox instances beside two plain JComboBox instances for
 * comparison. It also adds two labels that differ only in opacity. The first checkbox combo gets a
 * listener that prints each toggled value.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * 示例演示类
 */
public class Demo {
    public static void main(String[] args)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

        // The look and feel is set before any combo is built, so RSelectableComboBox.updateUI,
        // which runs during construction, installs the matching Windows, Motif or Metal subclass.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrame mainFrame = new JFrame();
                mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                mainFrame.setSize(800, 600);

                JPanel contentPane = new JPanel();
                mainFrame.setContentPane(contentPane);
                
                // selectable combo box demo
                RSelectableComboBox comboBox = new ROrderedSelectableComboBox();
                // With read-only false, clicks in the popup toggle checkboxes; true would make
                // handle ignore clicks and draw the checkboxes disabled.
                comboBox.setReadOnly(false); // set comboBox is readonly or not
                comboBox.addItem("1");
                comboBox.addItem("2");
                // "3" starts checked, so the tooltip and the display text read "3" before any
                // click.
                comboBox.addItem("3", true);
                // When editable, the editor text comes from configureEditor, which is the joined
                // list of checked values rather than the highlighted item.
                comboBox.setEditable(true);
                comboBox.addItemSelectionListener(new InterfaceItemSelectionStateChangeListener() {
                    @Override
                    public void itemSelectionStateChanged(Object source, int itemIndex, boolean oldSelectionState,
                            boolean newSelectionState) {
                        // getItemAt unwraps the stored ItemObject, so this prints "1", "2" or "3"
                        // on each toggle, not the wrapper.
                        System.out.println(comboBox.getItemAt(itemIndex));
                    }
                });
                contentPane.add(comboBox);
                
                //  normal combobox for comparing with RSelectableComboBox
                JComboBox comboBox2 = new JComboBox();
                contentPane.add(comboBox2);
                comboBox2.addItem("1");
                comboBox2.addItem("2");
                comboBox2.addItem("3");
                comboBox2.setEditable(true); 
                
                // selectable combo box demo which readonly-editable state is different from comboBox
                RSelectableComboBox comboBox3 = new ROrderedSelectableComboBox();
                comboBox3.setReadOnly(false);
                comboBox3.addItem("1");
                comboBox3.addItem("2");
                comboBox3.addItem("3");
                // Not editable, so the closed area is drawn by the cell renderer at index -1 with
                // the joined checked values.
                comboBox3.setEditable(false);
                comboBox3.setPreferredSize(new Dimension(80, 25));
                contentPane.add(comboBox3);
                
                
                JComboBox comboBox4 = new JComboBox();
                contentPane.add(comboBox4);
                comboBox4.addItem("4");
                comboBox4.addItem("5");
                comboBox4.addItem("6");
            
                comboBox4.setPreferredSize(new Dimension(80, 25));
                
                
                // label demo
                JLabel lbl = new JLabel("label01");
                lbl.setBackground(Color.BLACK);
                // The second call wins, leaving white; with opaque false that background is not
                // painted.
                lbl.setBackground(Color.WHITE);
                lbl.setOpaque(false);
                contentPane.add(lbl);

                JLabel lbl2 = new JLabel("label02");
                lbl2.setBackground(Color.BLACK);
                lbl2.setBackground(Color.WHITE);
                // Opaque true, so this label paints its white background, unlike lbl.
                lbl2.setOpaque(true);
                contentPane.add(lbl2);

                mainFrame.setVisible(true);
            }
        });

    }
}
