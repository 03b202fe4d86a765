/*
 * Keeps checked values in the order the user checked them: updateTooltip syncs its own vector with
 * the base class's index-ordered list, then builds the base tooltip. Because getSelectedItems is
 * overridden, tooltip and editor text follow click order: checking "3" then "1" gives "3; 1".
 */
package com.oblenia.swing.selectableCombobox;

import java.util.Vector;

/**
 * 具备item选中顺序下标可以提供的ROrderedSelectableComboBox
 */
@SuppressWarnings("rawtypes")
public class ROrderedSelectableComboBox extends RSelectableComboBox {

    private static final long serialVersionUID = 1L;
    private Vector selectedItems = new Vector();

    public Vector<?> getSelectedItems() {

        return selectedItems;
    }

    @Override
    protected void updateTooltip() {
        Vector superSelectedItems = super.getSelectedItems();
        for (Object obj : superSelectedItems) {
            if (!selectedItems.contains(obj)) {
                selectedItems.add(obj);
            }
        }

        // Walks backwards so each removal leaves unvisited positions unchanged.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            Object obj = selectedItems.get(i);
            if (!superSelectedItems.contains(obj)) {
                selectedItems.remove(obj);
            }
        }

        super.updateTooltip();
    }
}
