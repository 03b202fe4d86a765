/*
 * Four numeric fields separated by dot labels form an entry panel for a dotted four-part address.
 * The constructor lays out the parts in jbInit and then sets each field's limits in
 * put_components. Every field sends its key events to one shared adapter, which calls
 * IPInputKeyBoardRespond. That method first passes the event to this panel's own KeyBoardListeners
 * and then, for key presses, moves focus between neighbouring fields. Values are read and written
 * either as a dotted string or as an int with field one in the top byte.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;
import com.oblenia.util.rose_tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class TextIPInput extends JPanel
{
	private static final long serialVersionUID = 1L;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	TextInputNumberAndDot tf_ip_1 = new TextInputNumberAndDot();
	TextInputNumberAndDot tf_ip_2 = new TextInputNumberAndDot();
	TextInputNumberAndDot tf_ip_3 = new TextInputNumberAndDot();
	TextInputNumberAndDot tf_ip_4 = new TextInputNumberAndDot();
	
	/**
	 * One adapter serves all four fields; IPInputKeyBoardRespond tells them apart by the event
	 * source.
	 */
	TextIPInputKeyBoardAdapter SKeyBoardEvent = new TextIPInputKeyBoardAdapter();
    
	public TextIPInput()
	{
		// The basic UI delegate is installed before jbInit so that the null borders set there are
		// not replaced by the delegate's default border.
		if (rose_tools.isGTKStyle())
		{
			tf_ip_1.setUI(new BasicTextFieldUI());
			tf_ip_2.setUI(new BasicTextFieldUI());
			tf_ip_3.setUI(new BasicTextFieldUI());
			tf_ip_4.setUI(new BasicTextFieldUI());
		}
		try
		{
			jbInit();
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs even if jbInit throws, since that exception is only printed.
		put_components();
	}
	private void jbInit() throws Exception
	{
		gridLayout1.setColumns(3);
		// GridLayout's default of one row makes the column count of 3 ignored, so the four panels
		// share one row in equal cells.
		this.setLayout(gridLayout1);

		jPanel1.setLayout(borderLayout1);
		jLabel1.setBackground(Color.white);
		jLabel1.setFont(new Font("Dialog", Font.PLAIN, 20));
		jLabel1.setIconTextGap(0);
		jLabel1.setText(".");
		jLabel2.setBackground(Color.white);
		jLabel2.setFont(new Font("Dialog", Font.PLAIN, 20));
		jLabel2.setIconTextGap(0);
		jLabel2.setText(".");

		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jLabel3.setBackground(Color.white);
		jLabel3.setFont(new Font("Dialog", Font.PLAIN, 20));
		jLabel3.setRequestFocusEnabled(true);
		jLabel3.setIconTextGap(0);
		jLabel3.setText(".");

		jPanel4.setLayout(borderLayout4);
		this.setBackground(Color.white);
		this.setBorder(BorderFactory.createLoweredBevelBorder());

		tf_ip_1.setBorder(null);
		tf_ip_1.setOpaque(false);
		tf_ip_1.setHorizontalAlignment(SwingConstants.CENTER);
		tf_ip_1.addKeyBoardListener(SKeyBoardEvent);

		tf_ip_2.setBorder(null);
		tf_ip_2.setOpaque(false);
		tf_ip_2.setHorizontalAlignment(SwingConstants.CENTER);
		tf_ip_2.addKeyBoardListener(SKeyBoardEvent);

		tf_ip_3.setBorder(null);
		tf_ip_3.setOpaque(false);
		tf_ip_3.setHorizontalAlignment(SwingConstants.CENTER);
		tf_ip_3.addKeyBoardListener(SKeyBoardEvent);

		tf_ip_4.setBorder(null);
		tf_ip_4.setOpaque(false);
		tf_ip_4.setHorizontalAlignment(SwingConstants.CENTER);
		tf_ip_4.addKeyBoardListener(SKeyBoardEvent);

		jPanel1.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel4.setOpaque(false);

		this.add(jPanel1, null);
		jPanel1.add(jLabel1, BorderLayout.EAST);
		jPanel1.add(tf_ip_1, BorderLayout.CENTER);

		this.add(jPanel2, null);
		jPanel2.add(jLabel2, BorderLayout.EAST);
		jPanel2.add(tf_ip_2, BorderLayout.CENTER);

		this.add(jPanel3, null);
		jPanel3.add(jLabel3, BorderLayout.EAST);
		jPanel3.add(tf_ip_3, BorderLayout.CENTER);

		this.add(jPanel4, null);
		jPanel4.add(tf_ip_4, BorderLayout.CENTER);
	}

	private void put_components()
	{
		jLabel1.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		jLabel2.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		jLabel3.setCursor(new Cursor(Cursor.TEXT_CURSOR));

		tf_ip_1.setMaxValue(255);
		tf_ip_1.setMaxWidth(3);
		tf_ip_1.setGaindFocusSelAll(true);

		tf_ip_2.setMaxValue(255);
		tf_ip_2.setMaxWidth(3);
		tf_ip_2.setGaindFocusSelAll(true);

		tf_ip_3.setMaxValue(255);
		tf_ip_3.setMaxWidth(3);
		tf_ip_3.setGaindFocusSelAll(true);

		tf_ip_4.setMaxValue(255);
		tf_ip_4.setMaxWidth(3);
		tf_ip_4.setGaindFocusSelAll(true);

		// Only the first three fields get setTransmitFocus, and below only they get
		// setMayInputDot; the fourth field has no field after it.
		tf_ip_1.setTransmitFocus(true);
		tf_ip_2.setTransmitFocus(true);
		tf_ip_3.setTransmitFocus(true);

		tf_ip_1.setLimitValue(true);
		tf_ip_1.setLimitWidth(true);
		tf_ip_1.setMayInputDot(true);

		tf_ip_2.setLimitValue(true);
		tf_ip_2.setLimitWidth(true);
		tf_ip_2.setMayInputDot(true);

		tf_ip_3.setLimitValue(true);
		tf_ip_3.setLimitWidth(true);
		tf_ip_3.setMayInputDot(true);

		tf_ip_4.setLimitValue(true);
		tf_ip_4.setLimitWidth(true);
	}

	public void requestFocus()
	{
		tf_ip_1.requestFocus();
	}

	public void clearIP()
	{
		tf_ip_1.setText("");
		tf_ip_2.setText("");
		tf_ip_3.setText("");
		tf_ip_4.setText("");
	}

	public JTextField getFirstTextField()
	{
		return tf_ip_1;
	}

	public JTextField getSecondTextField()
	{
		return tf_ip_2;
	}

	public JTextField getThirdTextField()
	{
		return tf_ip_3;
	}

	public JTextField getFourthTextField()
	{
		return tf_ip_4;
	}

	/**
	 * A '.' in an empty field does nothing and returns before the Right-arrow check; otherwise '.'
	 * moves to field two. Right moves on only when the caret sits at the end of the trimmed text.
	 */
	void tf_ip_1_keyPressed(KeyEvent e)
	{
		String string = tf_ip_1.getText().trim();

		if (e.getKeyChar() == '.')
		{
			if (string.length() == 0)
				return;
			tf_ip_2.requestFocus();
		}

		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			int index = tf_ip_1.getCaretPosition();
			if (index == string.length())
				tf_ip_2.requestFocus();
		}
	}

	void tf_ip_2_keyPressed(KeyEvent e)
	{
		String string = tf_ip_2.getText().trim();
		if (e.getKeyChar() == '.')
		{
			if (string.length() == 0)
				return;
			tf_ip_3.requestFocus();
		}

		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			int index = tf_ip_2.getCaretPosition();
			if (index == string.length())
				tf_ip_3.requestFocus();
		}

		// Left or Backspace with the caret at 0 jumps back to field one and puts its caret after
		// its last character.
		if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		{
			int index = tf_ip_2.getCaretPosition();
			if (index == 0)
			{
				string = tf_ip_1.getText();
				index = string.length();
				tf_ip_1.requestFocus();
				tf_ip_1.setCaretPosition(index);
			}
		}
	}

	void tf_ip_3_keyPressed(KeyEvent e)
	{
		String string = tf_ip_3.getText().trim();
		if (e.getKeyChar() == '.')
		{
			if (string.length() == 0)
				return;
			tf_ip_4.requestFocus();
		}

		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			int index = tf_ip_3.getCaretPosition();
			if (index == string.length())
				tf_ip_4.requestFocus();
		}

		if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		{
			int index = tf_ip_3.getCaretPosition();
			if (index == 0)
			{
				string = tf_ip_2.getText();
				index = string.length();
				tf_ip_2.requestFocus();
				tf_ip_2.setCaretPosition(index);
			}
		}
	}

	/**
	 * The last field has no field after it, so only the backward jump is handled.
	 */
	void tf_ip_4_keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		{
			int index = tf_ip_4.getCaretPosition();
			if (index == 0)
			{
				String string = tf_ip_3.getText();
				index = string.length();
				tf_ip_3.requestFocus();
				tf_ip_3.setCaretPosition(index);
			}
		}
	}

	/**
	 * 得到用户输入的IP，仅在用户输入IP正确的前提下使用，没有错误检测
	 */
	public String getIPString()
	{
		// For fields holding 192, 168, 1 and 10 this gives 192.168.1.10.
		return "" + tf_ip_1.getValue() + "." + tf_ip_2.getValue() + "." + tf_ip_3.getValue() + "." + tf_ip_4.getValue();
	}
	
	public int getIPInt()
	{
		 int ip = 0;
		 ip = (ip << 8) | tf_ip_1.getValue();
		 ip = (ip << 8) | tf_ip_2.getValue();
		 ip = (ip << 8) | tf_ip_3.getValue();
		 ip = (ip << 8) | tf_ip_4.getValue();
		 return ip;
	}
    
	/**
	 * 是否全部输入IP,IP为四位同时都不为空才认为是输入的
	 */
	public boolean isInputAll()
	{
		if (tf_ip_1.isTextEmpty() || tf_ip_2.isTextEmpty()
				|| tf_ip_3.isTextEmpty() || tf_ip_4.isTextEmpty())
			return false;
		return true;
	}

	/**
	 * 设置IP地址，只在用户能确保IP合法的前提下使用
	 */
	public void setIPString(String ip)
	{
		// The added dot ends the last part too, so every part is cut at a dot. i counts down from
		// 3 so parts fill fields one to four in order, and a part that is not a number becomes 0.
		// For 10.0, the parts 10 and 0 fill fields one and two, the remaining text is empty, the
		// loop stops, and fields three and four keep their values. Parts past the fourth are
		// ignored, and an empty input puts 0 in field one.
		String ip_string = ip + ".";
		int index,i;
		String string;
		int value;

		for (i = 3; i >= 0 && !ip_string.equals(""); i--)
		{
			index = ip_string.indexOf(".");
			if (index == -1)
				break;
			string = ip_string.substring(0, index);
			ip_string = ip_string.substring(index + 1);
			try
			{
				value = Integer.parseInt(string);
			} 
			catch (Exception e)
			{
				value = 0;
			}
			switch (i)
			{
				case 0:
					tf_ip_4.setValue(value);
					break;
				case 1:
					tf_ip_3.setValue(value);
					break;
				case 2:
					tf_ip_2.setValue(value);
					break;
				case 3:
					tf_ip_1.setValue(value);
					break;
			}
		}
	}
	
	public void setIPInt(int ip)
	{
		int a;
		// Masking with 0xff after the signed shift drops the copied sign bits: for -1062731510, ip
		// >> 24 is 0xFFFFFFC0 and the mask leaves 192.
		a = (ip >> 24) & 0xff;
		tf_ip_1.setValue(a);
		a = (ip >> 16) & 0xff;
		tf_ip_2.setValue(a);
		a = (ip >>  8) & 0xff;
		tf_ip_3.setValue(a);
		a = (ip      ) & 0xff;
		tf_ip_4.setValue(a);
	}

	/**
	 * 是否允许编辑，false代表不可编辑
	 */
	public void setMayEdit(boolean flag)
	{
		tf_ip_1.setMayEdit(flag);
		tf_ip_2.setMayEdit(flag);
		tf_ip_3.setMayEdit(flag);
		tf_ip_4.setMayEdit(flag);

	}

	
	/**
	 * JPanel.setEnabled does not reach child components, so each field, label and inner panel is
	 * set explicitly.
	 */
	public void setEnabled(boolean flag)
	{
		tf_ip_1.setEnabled(flag);
		tf_ip_2.setEnabled(flag);
		tf_ip_3.setEnabled(flag);
		tf_ip_4.setEnabled(flag);
		jLabel1.setEnabled(flag);
		jLabel2.setEnabled(flag);
		jLabel3.setEnabled(flag);

		super.setEnabled(flag);

		jPanel1.setEnabled(flag);
		jPanel2.setEnabled(flag);
		jPanel3.setEnabled(flag);
		jPanel4.setEnabled(flag);

	}

	void IPInputKeyBoardRespond(KeyEvent e)
	{
		Object source = e.getSource();
		int what = e.getID();

		// Outside listeners see every key event, of any type, before the focus moves below;
		// navigation reacts only to KEY_PRESSED.
		fireKeyBoardRespond(e);

		switch (what)
		{
			case KeyEvent.KEY_PRESSED:
				if (source == tf_ip_1)
					tf_ip_1_keyPressed(e);
				else if (source == tf_ip_2)
					tf_ip_2_keyPressed(e);
				else if (source == tf_ip_3)
					tf_ip_3_keyPressed(e);
				else if (source == tf_ip_4)
					tf_ip_4_keyPressed(e);
				break;
		}
	}

	/**
	 * Hides JComponent's field of the same name, so KeyBoardListeners are kept apart from the
	 * panel's Swing listeners.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	public void addKeyBoardListener(KeyBoardListener l)
	{
		listenerList.add(KeyBoardListener.class, l);
	}

	public void removeKeyBoardListener(KeyBoardListener l)
	{
		listenerList.remove(KeyBoardListener.class, l);
	}

	protected void fireKeyBoardRespond(KeyEvent e)
	{
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class and listener pairs, so stepping back by two from the end
		// reaches each listener, newest first. A null event notifies nobody, because the loop
		// returns at the first match.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == KeyBoardListener.class)
			{
				if (e == null)
					return;
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	class TextIPInputKeyBoardAdapter implements KeyBoardListener
	{
		public void KeyBoardRespond(KeyEvent e)
		{
			IPInputKeyBoardRespond(e);
		}
	}
}
