/*
 * JTextField that ignores replaceSelection, the path typed input takes, while the field is
 * read-only or disabled. setText still changes the text.
 */
package com.oblenia.swing;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * 
 * 仅在文本框可编辑且可用时才允许替换文本的 {@link JTextField}
 *
 */
public class RTextFieldForSun extends JTextField{

	public RTextFieldForSun() {
		super();
	}


	public RTextFieldForSun(Document doc, String text, int columns) {
		super(doc, text, columns);
	}



	/**
	 * 覆载{@link #replaceSelection(String)}方法使其在满足文本框编辑条件时才允许变更文本
	 */
	@Override
	public void replaceSelection(String content){
		if(!this.isEditable() || !this.isEnabled())
			return;
		super.replaceSelection(content);
	}
	
}
