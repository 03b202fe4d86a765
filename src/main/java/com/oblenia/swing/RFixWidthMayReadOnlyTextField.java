package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 *   带有宽度限制及只读属性(自加)的文本框
 */
public class RFixWidthMayReadOnlyTextField extends JTextField {
	//只读
	boolean isReadOnly = false;
	//固定宽度
	boolean isFixWidth = false;
	
	//记录prefer size
	Dimension preferSize = new Dimension(0, 0);
	
	BorderLayout borderLayout1 = new BorderLayout();

	public RFixWidthMayReadOnlyTextField() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * When fixed, returns the stored size, which is 0x0 before any setPreferredSize call.
	 */
	public Dimension getPreferredSize() {
		synchronized (getTreeLock()) {
			if (isFixWidth) {
				return preferSize;
			} else {
				return super.getPreferredSize();
			}// end if
		}// end synchronized
	}// end function

	public boolean isIsFixWidth() {
		return isFixWidth;
	}// end function

	public boolean isIsReadOnly() {
		return isReadOnly;
	}// end function

	private void jbInit() throws Exception {
		setLayout(borderLayout1);
	}// end function

	//重载父类方法使只读属性起作用
	public void paste() {
		if (isReadOnly) {
			return;
		}// end if
		super.paste();
	}// end function

	//重载父类方法使只读属性起作用
	protected void processComponentKeyEvent(KeyEvent e) {
		if (isReadOnly) {
			return;
		}//end if
		super.processComponentKeyEvent(e);
	}//end function

	/**
	 * While read-only, key events are dropped before key listeners or the text handling see them.
	 */
	protected void processKeyEvent(KeyEvent e) {
		if (isReadOnly) {
			return;
		}//end if
		super.processKeyEvent(e);
	}//end function

	//只读时屏蔽鼠标中键,以免在只读状态中进行粘贴操作
	protected void processMouseEvent(MouseEvent e) {
		if (isReadOnly && SwingUtilities.isMiddleMouseButton(e)) {
			return;
		}//end
		super.processMouseEvent(e);
	}//end function


	public void replaceSelection(String content) {
		// Text is replaced only when the field is not read-only, is editable and is enabled.
		if (!isReadOnly && isEditable() && isEnabled()) {
			super.replaceSelection(content);
		}
	}// end function

	///设置可否编辑
	public void setEditable(boolean param) {
		// Editable and read-only are always set together here.
		isReadOnly = !param;
		super.setEditable(param);
	}// end function

	//设置disable部件
	public void setEnabled(boolean param) {
		super.setEnabled(param);

		//单向起作用
		if (!isReadOnly) {
			// Disabling makes the field read-only, but enabling it again never clears that. Only
			// setEditable(true) or setIsReadOnly(false) clear it.
			isReadOnly = !param;
		}// end if
	}// end function

	//设置是否指定宽度
	public void setIsFixWidth(boolean isFixWidth) {
		this.isFixWidth = isFixWidth;
	}// end function

	public void setIsReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}// end function

	//设置部件宽度
	public void setPreferredSize(Dimension d) {
		synchronized (getTreeLock()) {
			preferSize.width = d.width;
			preferSize.height = d.height;
			super.setPreferredSize(d);
		}//end synchronized
	}//end function
}// end class
