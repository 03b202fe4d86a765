/*
 * Event carrying a source and an integer change ID, which is 0 (ID_VALUD_EQUAL) unless set by
 * constructor or setChangedID.
 */
package com.oblenia.event;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject
{
	
	public static final int ID_VALUD_EQUAL = 0;
	public static final int ID_VALUD_NOT_EQUAL = 1;
	
	private int changeID = 0;
	
	public ValueChangeEvent(Object source)
	{
		super(source);
	}
	
	public ValueChangeEvent(Object source,int id)
	{
		this(source);
		changeID = id;
	}
	
	public int getID()
	{
		return changeID;
	}
	
	public void setChangedID(int id)
	{
		changeID = id;
	}

}
