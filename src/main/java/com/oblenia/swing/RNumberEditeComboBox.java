/*
 * An editable combo box whose editor is a digits-only RTextField, so each value is typed or picked
 * as a long. The inner editor writes any item into its text and reads that text back as a Long.
 * getValue reads through the editor first and falls back on the selected item.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

public class RNumberEditeComboBox extends JComboBox  {

	private static final long serialVersionUID = 1L;

	class numeberComboBoxEditor implements ComboBoxEditor{
		
		protected RTextField editor = new RTextField();
		
		public numeberComboBoxEditor(int minValue,int defValue,int maxValue) {
				editor.setValue(defValue);
				editor.setBorder(null);
				editor.setOnlyDigital(true);
				
				// A range is set only when minValue or maxValue is positive. The no-argument
				// constructor passes -1 for both, so its editor has no range.
				if (minValue>0 || maxValue>0) {
					editor.setInputType(RTextField.INPUT_SPECIFY_RANGE);
					editor.setMinimumNum(minValue);
					editor.setMaximumNum(maxValue);
				}
		}
		public void addActionListener(ActionListener l) {
			editor.addActionListener(l);
		}

		public Component getEditorComponent() {
				return editor;
		}

		public Object getItem() {
			return Long.valueOf(editor.getValue());
		}

		public void removeActionListener(ActionListener l) {
			editor.removeActionListener(l);
		}

		public void selectAll() {
 			editor.selectAll();
			editor.requestFocus();
		}

		public void setItem(Object anObject) {
			long value = 0, oldValue = editor.getValue();
			
			// A Long or Integer is used as it is; anything else is parsed from its text. If
			// parsing throws, including on null, the shown value is kept, so "abc" leaves 12 as
			// 12.
			if (anObject instanceof Long) {
				value = ((Long) anObject).longValue();
				
			} else if (anObject instanceof Integer) {
				value = ((Integer) anObject).intValue();
				
			} else {
				try {
					value = Long.parseLong(anObject.toString());
				} catch (Exception ex) {
					value = oldValue;
				}
			}
			
			editor.setText(value+"");
		}
	}
	
	public RNumberEditeComboBox() {
		this(-1, 0, -1, null);
	}
	
	public RNumberEditeComboBox(int minValue,int defValue,int maxValue,long[] list) {
		super();
		setEditable(true);
		setEditor(new numeberComboBoxEditor(minValue, defValue, maxValue));
		
		// Each long is boxed into a Long item.
		if (list!=null)
			for (int i=0; i<list.length; i++)
				addItem(list[i]);
	}
				
	public RNumberEditeComboBox(long[] valueList) {
		this(-1, 0, -1, valueList);
	}
	
	public long getValue() {
		long ret = 0;
		Object value;
		
		value = editor.getItem();
		if (value==null)
			value = this.getSelectedItem();
		
		if (value==null)
			ret = 0;
		else if (value instanceof Integer)
			ret = ((Integer) value).intValue();
		
		else if (value instanceof Long)
			ret = ((Long) value).longValue();
		
		else {
			try {value = Long.getLong(value.toString());}catch(Exception ex){}
		}
		
		return ret;
	}
	
	public void setValue(long value) {
		// The long is boxed to a Long, which setItem takes by its first branch.
		editor.setItem(value);
	}	
}
