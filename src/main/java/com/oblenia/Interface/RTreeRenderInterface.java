/*
 * Tree cell renderer that also answers a boolean isExpandRow query.
 */
package com.oblenia.Interface;

import javax.swing.tree.TreeCellRenderer;

public interface RTreeRenderInterface extends TreeCellRenderer {
    public boolean isExpandRow();
}
