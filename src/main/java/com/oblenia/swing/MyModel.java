package com.oblenia.swing;

import javax.swing.table.DefaultTableModel;

/**
 * Every cell is read-only, so a JTable using this model never starts a cell editor.
 */
class MyModel extends DefaultTableModel
{
    public MyModel()
    {
    }

    /**
     * 所有单元格均不可编辑
     * 
     * @param row
     *            int
     * @param column
     *            int
     * @return boolean
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
