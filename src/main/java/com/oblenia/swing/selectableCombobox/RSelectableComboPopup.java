/*
 * Popup that stays open while items are clicked: an extra mouse listener on the list toggles the
 * pressed row through RSelectableComboBox.handle and turns hide() into a no-op from press until
 * release. Release restores hiding, so later hide calls close the popup normally.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

public class RSelectableComboPopup extends BasicComboPopup {

    private static final long serialVersionUID = 1L;
    private RSelectableComboBox comboBox = null;
    private boolean canBeHide = true;

    public RSelectableComboPopup(JComboBox combo) {
        super(combo);
        if (combo instanceof RSelectableComboBox) {
            this.comboBox = (RSelectableComboBox) combo;
        }
        list.addMouseListener(new MouseHandler());
    }

    @Override
    public void hide() {
        if (canBeHide) {
            super.hide();
        }
    }

    private void setCanBeHide(boolean canBeHide) {
        this.canBeHide = canBeHide;
    }

    private class MouseHandler extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            int selectedIndex = list.getSelectedIndex();
            // For a combo that is not an RSelectableComboBox nothing is toggled, but hiding is
            // still held off during the click.
            if (null != comboBox) {
                comboBox.handle(selectedIndex);

                list.repaint();
            }
            setCanBeHide(false);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            setCanBeHide(true);
            super.mouseReleased(e);
        }
    }

}
