/*
 * Combines a number field (center) and an up/down control (east) into one panel. Range, increment,
 * value and orientation are read from and written to the up/down control, while editing, focus and
 * key listeners go to the field. Value-change events from the field are passed on to the spinner's
 * own ValueChangeListeners through fireValueChanged. Focus changes on the field are re-sent as new
 * FocusEvents whose source is the spinner. Adjustment events from the up/down control reach
 * udAdjust_adjustmentValueChanged, which does nothing with them.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.EventListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class RNumberSpinner extends JPanel
{

	/**
	 * This field hides the listenerList inherited from JComponent, so value-change listeners are
	 * kept apart from the focus listeners that getListeners reads.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Transient, so it is not serialized. It is built on the first notification and then reused
	 * for every later one, because nothing resets it.
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;

	/** 
	 * Adds a <code>ValueChangeListener</code> to the spinner.
	 * @param l the <code>ValueChangeListener</code> to be added
	 */
	public void addValueChangeListener(ValueChangeListener l)
	{
		listenerList.add(ValueChangeListener.class, l);
	}



	/**
	 * Removes an <code>ValueChangeListener</code> from the spinner.
	 * @param l the listener to be removed
	 */
	public void removeValueChangeListener(ValueChangeListener l)
	{

		listenerList.remove(ValueChangeListener.class, l);
	}


	/** 
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * The event instance is lazily created.
	 *
	 * @see EventListenerList
	 */
	protected void fireValueChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			 // The array holds (class, listener) pairs. With two registrations its length is 4, so
			 // the loop visits i=2 and then i=0.
			 if (listeners[i]==ValueChangeListener.class)
			 {
				// Lazily create the event:
				if (valueChangeEvent == null)
					valueChangeEvent = new ValueChangeEvent(this);
				((ValueChangeListener)listeners[i+1]).ValueChanged(valueChangeEvent);
			}
		  
		}
	}


	/**
	 * Each inner class below checks the event source by identity and only routes events from its
	 * own child component.
	 */
	class SymAdjustment implements AdjustmentListener
	{
		public void adjustmentValueChanged(AdjustmentEvent event)
		{
			Object object = event.getSource();
			if (object == ud_adjust)
				udAdjust_adjustmentValueChanged(event);
		}
	}

	class SymFocus extends FocusAdapter
	{
		public void focusGained(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == nf_value)
				nfValue_focusGained(event);
		}

		public void focusLost(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == nf_value)
				nfValue_focusLost(event);
		}
	}

	class SymValueChange implements ValueChangeListener
	{
		public void ValueChanged(ValueChangeEvent event)
		{
			Object object = event.getSource();
			if (object == nf_value)
				nfValue_ValueChanged(event);
		}
	}

	/**
	 * Field initializers run before the constructor body, so both children already exist when the
	 * constructor lays them out and wires them.
	 */
	RNumberField nf_value = new RNumberField();
	RUpDown ud_adjust = new RUpDown();

	public RNumberSpinner()
	{
		setLayout(new BorderLayout(0, 0));
		// The height set here (19) is what getHeight returns to setOrientation until a layout
		// manager resizes the panel.
		setSize(84, 19);
		add("Center", nf_value);
		{
			nf_value.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}


		ud_adjust.setAssociate(nf_value);
		add("East", ud_adjust);

		// The spinner's listeners are attached to its children here. Later calls that add
		// listeners go to the spinner's own lists and do not change these.
		SymValueChange lSymValueChange = new SymValueChange();
		nf_value.addValueChangeListener(lSymValueChange);

		SymFocus aSymFocus = new SymFocus();
		nf_value.addFocusListener(aSymFocus);


		SymAdjustment lSymAdjustment = new SymAdjustment();
		ud_adjust.addAdjustmentListener(lSymAdjustment);

		initialize();
	}


	/**
	 * Key listeners are attached to the field, not to the panel, so removeKeyListener has to
	 * remove them from the field as well.
	 */
	public void addKeyListener(KeyListener k)
	{

		nf_value.addKeyListener(k);
	}


	public int getIncrement()
	{
		return ud_adjust.getUnitIncrement();
	}



	public int getMaximum()
	{
		return ud_adjust.getMaximum();
	}



	public int getMinimum()
	{
		return ud_adjust.getMinimum();
	}



	public int getOrientation()
	{
		return ud_adjust.getOrientation();
	}



	public int getValue()
	{
		return ud_adjust.getValue();
	}



    private void initialize() {
	// Preferred size of the up/down control, which setOrientation replaces with a width of 13 or
	// 26.
	ud_adjust.setPreferredSize(new Dimension(11,21));

    }

	public boolean isEditable()
	{
		return nf_value.isEditable();
	}

	/**
	 * The incoming event is not passed on. A fresh FocusEvent with only the spinner as source and
	 * the FOCUS_GAINED id goes to the focus listeners registered on the panel.
	 */
	void nfValue_focusGained(FocusEvent event)
	{
		// Notify all focus listeners registered on the spinner
		EventListener[] _listeners = this.getListeners(FocusListener.class);
		FocusEvent _e = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
		for (int i=0; i<_listeners.length; i++)
		{
			// An exception thrown by one listener is swallowed, so the remaining listeners are
			// still notified.
			try
			{
				((FocusListener)_listeners[i]).focusGained(_e);
			}
			catch (Exception E)
			{}
		}
	}

	void nfValue_focusLost(FocusEvent event)
	{
		// Notify all focus listeners registered on the spinner
		EventListener[] _listeners = this.getListeners(FocusListener.class);
		FocusEvent _e = new FocusEvent(this, FocusEvent.FOCUS_LOST);
		for (int i=0; i<_listeners.length; i++)
		{
			try
			{
				((FocusListener)_listeners[i]).focusLost(_e);
			}
			catch (Exception E)
			{}
		}
	}

	void nfValue_ValueChanged(ValueChangeEvent event)
	{
		fireValueChanged();
	}

	public void removeKeyListener(KeyListener k)
	{
		nf_value.removeKeyListener(k);
	}


	public void requestFocus()
	{
		nf_value.requestFocus();
	}



    public void setEditable(boolean flag)
    {
	nf_value.setEditable(flag);		
    }

	/**
	 * The children are set first and the panel last, so all three end up with the same enabled
	 * state.
	 */
	public void setEnabled(boolean flag)
	{
		nf_value.setEnabled(flag);
		ud_adjust.setEnabled(flag);
		super.setEnabled(flag);
	}



	public void setIncrement(int increment)
	{
		ud_adjust.setUnitIncrement(increment);
	}



	public void setMaximum(int maximum)
	{
		ud_adjust.setMaximum(maximum);
	}



	public void setMinimum(int minimum)
	{
		ud_adjust.setMinimum(minimum);
	}


	public void setOrientation(int orientation)
		throws IllegalArgumentException
	{
		// Any value other than VERTICAL or HORIZONTAL is rejected before ud_adjust is touched.
		if (orientation != Adjustable.VERTICAL && orientation != Adjustable.HORIZONTAL)
			throw new IllegalArgumentException();
		ud_adjust.setOrientation(orientation);
		switch (orientation)
		{
		case Adjustable.VERTICAL :
			// The height follows the panel's current height. Right after construction that gives
			// 13x19 here and 26x19 for horizontal.
			ud_adjust.setPreferredSize(new Dimension(13, getHeight()));

			break;

		case Adjustable.HORIZONTAL :
			ud_adjust.setPreferredSize(new Dimension(26, getHeight()));

			break;
		}


	}



	public void setValue(int value)
	{
		ud_adjust.setValue(value);
	}


	public void startEdit()
	{
		nf_value.requestFocus();
	}

	void udAdjust_adjustmentValueChanged(AdjustmentEvent event)
	{
		// the step already reached the listeners through nf_value's ValueChange
	}
}
