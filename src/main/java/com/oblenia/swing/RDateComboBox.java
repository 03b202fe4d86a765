/*
 * Editable combo box for one date held as text in a given SimpleDateFormat. Its RDateComboBoxModel
 * keeps the selection as a formatted string, and its text editor gets an RDateDocument with the
 * same format, into which every typed key is inserted directly. setSelectedItem updates the model
 * and notifies this box's ChangeListeners, and updateUI picks a date combo UI that matches the
 * current look and feel.
 */
package com.oblenia.swing;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RDateComboBox extends JComboBox implements Serializable
{
	private static final long serialVersionUID = 1L;
    private SimpleDateFormat dateFormat = null;

	private RDateComboBoxModel model = null;

	private RDateDocument doc = null;

	private JTextField editor = null;

	public RDateComboBox()
	{
		this(new RDateComboBoxModel(), new SimpleDateFormat("yyyy-MM-dd"), new Date());
	}

	public RDateComboBox(SimpleDateFormat df)
	{
		this(new RDateComboBoxModel(), df, new Date());
	}
	public RDateComboBox(RDateComboBoxModel model, SimpleDateFormat df, Date initialDate)
	{
		super(model);
		setEditable(true);
		this.model = model;
		this.dateFormat = df;
		model.setDateFormat(df);
		// Applies the current editor again now that dateFormat is set, so the date document and
		// the key handling get installed.
		setEditor(getEditor());
		setSelectedItem(initialDate == null ? new Date() : initialDate);
	}

	private void installListener()
	{
		addKeyAdapter();
	}

	private void addKeyAdapter()
	{
		editor.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				Document doc = editor.getDocument();
				
				if(doc != null)
				{
					try
					{
						int offset = editor.getCaretPosition();
						int start = editor.getSelectionStart();
						int end = editor.getSelectionEnd();
						// If the caret sits at the end of a selection, the character goes to the
						// selection start instead: with characters 2..5 selected and the caret at
						// 5, offset becomes 2.
						if(offset == end)
							offset -= (end - start);
						doc.insertString(offset, "" + e.getKeyChar(), null);
					}
					catch(BadLocationException ex)
					{
						//ignore;
					}
					// Consumed so the text field does not also insert the character itself.
					e.consume();
				}
			}
		});
	}

	public void setEditor(ComboBoxEditor anEditor)
	{
		if(anEditor != null)
		{
			super.setEditor(anEditor);
			// While the JComboBox constructor runs, dateFormat is still null, so only the plain
			// editor is set; the date document is added when this constructor calls setEditor
			// again.
			if(dateFormat != null)
			{
				editor = (JTextField) getEditor().getEditorComponent();
				editor.setHorizontalAlignment(SwingConstants.RIGHT);
				doc = new RDateDocument(editor, dateFormat);
				editor.setDocument(doc);
				installListener();
			}
		}
	}
	public void setSelectedItem(Object anItem)
	{
		// The model turns a Date into its formatted string; listeners are fired on every call,
		// even when the value is unchanged.
		model.setSelectedItem(anItem);
		super.setSelectedItem(anItem);
		fireStateChanged();
	}
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	protected void fireStateChanged()
	{
		Object[] listeners = listenerList.getListenerList();

		for(int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if(listeners[i] == ChangeListener.class)
				((ChangeListener) listeners[i + 1]).stateChanged(new ChangeEvent(this));
		}
	}

	public void removeChangeListener(ChangeListener l)
	{
		listenerList.remove(ChangeListener.class, l);
	}
	public void setSelectedDate(Date date)
	{
		// Stores the text form, which getSelectedDate parses back; a null date is ignored.
		if(date != null)
			setSelectedItem(dateFormat.format(date));
	}
	public Date getSelectedDate()
	{
		Object obj = getSelectedItem();
		
		// A text that does not parse gives null after the stack trace is printed.
		if(obj != null && obj instanceof String)
		{
			try
			{
				return dateFormat.parse((String) obj);
			}
			catch(ParseException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		
		return null;
	}
	public String getSelectedDateString()
	{
		return model.getSelectedItem().toString();
	}
	public SimpleDateFormat getDateFormat()
	{
		return dateFormat;
	}
	public void updateUI()
	{
		// The look and feel's own UI is created only so its type can be checked.
		ComboBoxUI cui = (ComboBoxUI)UIManager.getUI(this);
		ComboBoxUI o = null;
		
		if (cui instanceof MetalComboBoxUI)
		{
		    o = new MetalDateComboBoxUI();
		}
		else if (cui instanceof WindowsComboBoxUI)
		{
		    o = new WindowsDateComboBoxUI();
		}
		else if (cui instanceof MotifComboBoxUI)
		{
		    o = new MotifDateComboBoxUI();
		}
		else
		{
		    o = new BasicDateComboBoxUI();
		}
		
		setUI(o);
	}
}
