package com.oblenia.swing.selectableCombobox;

/**
 * RSelectableComboBox的ItemSelection状态发生改变侦听接口
 */
public interface InterfaceItemSelectionStateChangeListener {
    /**
     * @param source
     *            发生改变的源
     * @param itemIndex
     *            发生改变项目下标，与JComboBox的item下标相同
     * @param oldSelectionState
     *            原始状态
     * @param newSelectionState
     *            新状态
     */
    public void itemSelectionStateChanged(Object source, int itemIndex, boolean oldSelectionState,
            boolean newSelectionState);

}
