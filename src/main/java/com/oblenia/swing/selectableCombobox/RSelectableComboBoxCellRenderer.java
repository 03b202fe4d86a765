/*
 * Draws items as checkboxes: the inherited BasicComboBoxRenderer first formats the unwrapped value
 * into a label, whose text and background are copied onto one shared JCheckBox used for each popup
 * row. For the closed display area (index -1) it shows the "; "-joined checked values instead of
 * the current item, through the combo's original renderer when one was given, else through its own
 * opaque label.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class RSelectableComboBoxCellRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	private RSelectableComboBox comboBox;
	private JLabel editorRenderer;
	private JCheckBox checkBoxCellRender;
	private ListCellRenderer defaultListCellRenderer;

	public RSelectableComboBoxCellRenderer(RSelectableComboBox comboBox, ListCellRenderer defaultListCellRenderer) {
		super();
		this.comboBox = comboBox;
		this.editorRenderer = new JLabel();
		this.checkBoxCellRender = new JCheckBox();
		this.editorRenderer.setOpaque(true);
		this.defaultListCellRenderer = defaultListCellRenderer;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent
	 * (javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// index=-1表示是JComboBox的编辑状态下，需要编辑器Render
		Object oldValue = value;
		Object newValue = value;
		if (value instanceof RSelectableComboBox.ItemObject) {
			RSelectableComboBox.ItemObject itemObj = (RSelectableComboBox.ItemObject) value;
			newValue = itemObj.getObject();
		}

		// isSelected is forced false, so the label carries the list's normal background and the
		// checkbox rows never show the selection highlight.
		JLabel renderer = (JLabel) super.getListCellRendererComponent(list, newValue, index, false, cellHasFocus);

		if (oldValue instanceof RSelectableComboBox.ItemObject) {
			RSelectableComboBox.ItemObject itemObj = (RSelectableComboBox.ItemObject) oldValue;
			checkBoxCellRender.setSelected(itemObj.isSelected());
		}

		// Non-negative indices are popup rows; the checkbox is enabled only when the combo is not
		// read-only, matching handle ignoring clicks.
		if (index >= 0) {
			/* 绘制待编辑状态 */
			checkBoxCellRender.setEnabled(!comboBox.isReadOnly());
			checkBoxCellRender.setText(renderer.getText());
			checkBoxCellRender.setBackground(renderer.getBackground());

			return checkBoxCellRender;
		} else {
			if (null != defaultListCellRenderer) {
				// The original renderer gets the joined string and index -1, so the closed area
				// looks like a normal combo showing, e.g., "1; 3".
				return defaultListCellRenderer.getListCellRendererComponent(list, comboBox.getSelectedItemsString(), -1,
						isSelected, cellHasFocus);
			} else {
				/* 绘制编辑状态 */
				editorRenderer.setText(comboBox.getSelectedItemsString());
				editorRenderer.setBackground(renderer.getBackground());
				// The label background is painted only while the combo owns focus.
				editorRenderer.setOpaque(comboBox.isFocusOwner());

				return editorRenderer;
			}
		}
	}
}
