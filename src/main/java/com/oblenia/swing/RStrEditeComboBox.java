/*
 * Editable combo box whose editor text field sends every string it sets, returns or inserts
 * through getEditString. That method keeps only the leading run of characters found in the filter
 * set. With no filter, text passes through unchanged and null becomes empty.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RStrEditeComboBox extends JComboBox{
	class strComboBoxEditor implements ComboBoxEditor{

		JTextField m_edit = new JTextField(){

			@Override
			protected void processKeyEvent(KeyEvent e) {
				// Comparing the filtered text before and after the key fires the action only on a
				// real edit. The caret is saved and restored because action listeners can replace
				// the text.
				String old_str = getText();
				super.processKeyEvent(e);				
				if(!old_str.equals(getText())) {
					int pos = this.getCaretPosition();
					fireActionPerformed();
					setCaretPosition(pos);
				}
			}

			private static final long serialVersionUID = 1L;

			@Override
			public void setText(String str) {
				super.setText(getEditString(str));
			}

			@Override
			public String getText() {
				return getEditString(super.getText());
			}

			@Override
			public void replaceSelection(String content) {				
				super.replaceSelection(getEditString(content));
			}
			
			
		};
		
		public strComboBoxEditor() {
			m_edit.setBorder(null);
		}
		
		@Override
		public void addActionListener(ActionListener l) {
			m_edit.addActionListener(l);
		}

		@Override
		public Component getEditorComponent() {
			return m_edit;
		}

		@Override
		public Object getItem() {
			return m_edit.getText();
		}

		@Override
		public void removeActionListener(ActionListener l) {
			m_edit.removeActionListener(l);
		}

		@Override
		public void selectAll() {
			m_edit.selectAll();
			m_edit.requestFocus();
		}

		@Override
		public void setItem(Object anObject) {
			m_edit.setText(anObject == null ? "" : anObject.toString());
		}
		
	}
	
	public RStrEditeComboBox(){
		setEditor(new strComboBoxEditor());
		setEditable(true);
	}

	private String m_edit_filter = null;
	private Object m_filter_lock = new Object();
	
	private static final long serialVersionUID = 1L;

	// 截取字符串开头连续属于过滤字符集的部分
	private String getEditString(String str) {
		// With filter "0123456789", "12a34" yields "12". An empty filter yields "" for every
		// input.
		String value = "";
		synchronized(m_filter_lock) {
			if(m_edit_filter == null)
				return str == null ? value : str;
			if(str != null) {
				for (int i=0; i<str.length(); i++) {
					char c = str.charAt(i);
					if(m_edit_filter.indexOf(c)<0) {
						break;
					}
					value += c;
				}				
			}			
		}
		return value;
	}
	/**
	 * Takes effect on the next read or write. getText filters on read, so text already shown is
	 * trimmed when fetched but is not redrawn.
	 */
	public void setEditFilter(String filter) {
		synchronized(m_filter_lock) {
			m_edit_filter = filter;
		}
	}
}
