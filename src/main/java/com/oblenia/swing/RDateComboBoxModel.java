/*
 * Single-entry combo box model whose one element is the selected date as a string: a Date is
 * formatted with the set format when there is one, anything else goes through toString, and null
 * is ignored. Every index returns that same string.
 */
package com.oblenia.swing;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class RDateComboBoxModel extends AbstractListModel implements ComboBoxModel
{
	private static final long serialVersionUID = 1L;
	private SimpleDateFormat dateFormat = null;
	private String selectedDateString = "";
	public RDateComboBoxModel()
	{
		
	}
	public RDateComboBoxModel(SimpleDateFormat df)
	{
		setDateFormat(df);
	}
	public void setDateFormat(SimpleDateFormat df)
	{
		if(df != null)
			this.dateFormat = df;
	}
	public Object getSelectedItem()
	{
		return selectedDateString;
	}
	public void setSelectedItem(Object anItem)
	{
		if(anItem != null)
		{
			if((anItem instanceof Date) && dateFormat != null)
				selectedDateString = dateFormat.format((Date)anItem);
			else
				selectedDateString = anItem.toString();
			fireContentsChanged(this, -1, -1);
		}
	}
	public Object getElementAt(int index)
	{
		return selectedDateString;
	}
	public int getSize()
	{
		return 1;
	}
}
