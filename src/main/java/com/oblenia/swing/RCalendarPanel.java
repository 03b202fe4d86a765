/*
 * Shows a month calendar: a header with previous/next arrow buttons around a card panel that flips
 * between a year-month label and a date spinner, a row of weekday names, and a 6-by-7 grid of day
 * labels. Every date change goes through setSelectedDate, which moves calendar and redraws the
 * grid with refreshDatePanel; only a mouse release on a day cell also fires the registered
 * ChangeListeners. One shared SymMouseAdapter handles presses, hovering and releases from the
 * buttons, the header label and all day cells. Clicking the label shows the spinner; Escape in it,
 * or a press reported to respondMouseEvent outside it, shows the label again, and spinner changes
 * come back through stateChanged.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceMouseEvent;
import com.oblenia.borders.RDashedBorder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class RCalendarPanel extends JPanel implements ChangeListener,InterfaceMouseEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Colours that refreshDatePanel applies to the selected cell (opaque) and to every other cell;
	 * the setters below only store them, so a change shows at the next refresh.
	 */
	protected Color selectionBackground = new Color(163, 184, 204);

	protected Color selectionForeground = new Color(51, 51, 51);

	protected Color unSelectionBackground = new Color(238, 238, 238);
	
	protected Color unSelectionForeground = new Color(51, 51, 51);
	
	/**
	 * Format for the header label, which shows only year and month.
	 */
	protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	/**
	 * Holds the ChangeListeners notified by fireStateChanged.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	
	protected Date selectedDate = null;
	
	/**
	 * Month the grid is built from; refreshDatePanel walks a clone, so building the grid never
	 * moves it, while the arrow buttons step it one month at a time.
	 */
	protected Calendar calendar = Calendar.getInstance();
	
	/**
	 * Date last passed to refreshDatePanel; it decides which cells are enabled (its month) and
	 * which one is highlighted (its day).
	 */
	protected Calendar selectedCal = Calendar.getInstance();
	
	protected JButton btnLeft = null;

	protected JButton btnRight = null;

	protected JLabel lbDate = new JLabel();

	/**
	 * createEditor is protected and may return another component, but only an RDateSpinner gets
	 * the fonts, the listeners and the Label/Editor switching.
	 */
	protected JComponent editor = null;

	/**
	 * Card panel holding lbDate as card "Label" and editor as card "Editor".
	 */
	protected JPanel pnlDate = new JPanel();

	/**
	 * Grid of 42 RDayLabel cells that refreshDatePanel reads by index 0..41.
	 */
	protected JPanel pnlDays = new JPanel();

	/**
	 * One instance is shared by the buttons, lbDate and every day cell, so its hover state covers
	 * all cells.
	 */
	private MouseListener mouseListen = new SymMouseAdapter();

	public RCalendarPanel()
	{
		this(new Date());
	}

	public RCalendarPanel(Date selectedDate)
	{
		this.selectedDate = selectedDate;
		// the day grid is built from calendar, so it must show the month of the initial date
		if(selectedDate != null)
			calendar.setTime(selectedDate);
		// The editor must exist before putComponents, because createTopMidPanel adds it to the
		// card panel.
		createEditor();
		putComponents();
	}

	protected void createEditor()
	{
		editor = new RDateSpinner();
	}

	private void putComponents()
	{
		try
		{
			// An exception here is only printed, and construction goes on with the refresh and
			// listener wiring.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// First fill of the grid; with a null date refreshDatePanel does nothing and the cells
		// keep no date.
		refreshDatePanel(getSelectedDate());
		this.installListener();
	}

	private void jbInit() throws Exception
	{
		this.setBackground(Color.WHITE);
        this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        this.setLayout(new BorderLayout(0, 0));
        
		this.add(this.createTopPanel(), BorderLayout.NORTH);
        this.add(this.createMidPanel(), BorderLayout.CENTER);
	}

	protected JPanel createTopPanel()
	{
		JPanel panelTop = new JPanel();
		panelTop.setLayout(new GridBagLayout());
		panelTop.setBackground(new Color(49, 106, 197));
		// Under BorderLayout.NORTH the width is stretched, so only the 28-pixel height counts.
		panelTop.setPreferredSize(new Dimension(1, 28));

		btnLeft = createArrowButton(SwingConstants.WEST);
		btnRight = createArrowButton(SwingConstants.EAST);

		btnLeft.setToolTipText("Previous month");
		btnLeft.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnRight.setToolTipText("Next month");
		btnRight.setFont(new Font("Dialog", Font.PLAIN, 12));

		// The arrows sit in columns 0 and 2 at their own size; the middle column has weightx 1 and
		// takes the remaining width.
		panelTop.add(btnLeft, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(1, 4, 1, 4), 0, 0));

		panelTop.add(createTopMidPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 4), 0, 0));

		panelTop.add(btnRight, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(1, 0, 1, 4), 0, 0));

		return panelTop;
	}

	protected JPanel createTopMidPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.setOpaque(false);

		panel.add(pnlDate);
		// CardLayout shows the first card added, so the label is visible until lbDate is clicked.
		pnlDate.setLayout(new CardLayout(0, 0));
		pnlDate.setOpaque(false);

		lbDate.setForeground(Color.WHITE);
		lbDate.setFocusable(true);
		lbDate.setHorizontalAlignment(SwingConstants.CENTER);
		lbDate.setFont(new Font("Dialog", Font.PLAIN, 12));
		lbDate.addMouseListener(mouseListen);

		// The spinner edits only year and month, and its changes come back through stateChanged.
		if(editor instanceof RDateSpinner)
		{
			editor.setFont(new Font("Dialog", Font.PLAIN, 12));
			((RDateSpinner) editor).setDateFormatPattern("yyyy-MM");
			((RDateSpinner) editor).addChangeListener(this);
			((RDateSpinner) editor).getEditComponent().setFont(new Font("Dialog", Font.PLAIN, 12));
		}

		pnlDate.add(lbDate, "Label");
		pnlDate.add(editor, "Editor");

		editor.setPreferredSize(new Dimension(68, 20));

		return panel;
	}
	
	protected JButton createArrowButton(int direction)
	{
		JButton button = new RBasicArrowButton(direction);
		button.setPreferredSize(new Dimension(22, 18));
		button.setMinimumSize(new Dimension(22, 18));
		return button;
	}

	protected JPanel createMidPanel()
	{
		JPanel panelMid = new JPanel();
		
		panelMid.setLayout(new BorderLayout());
		panelMid.setBackground(Color.WHITE);
        
		panelMid.add(createWeekPanel(), BorderLayout.NORTH);
		panelMid.add(createDaysPanel(), BorderLayout.CENTER);

		JPanel paneBlank = new JPanel();
		paneBlank.setBackground(Color.WHITE);
		paneBlank.setMinimumSize(new Dimension(1, 1));
		paneBlank.setMaximumSize(new Dimension(1, 1));
		panelMid.add(paneBlank, BorderLayout.SOUTH);

		return panelMid;
	}

	private JPanel createWeekPanel()
	{
		JPanel pnlWeek = new JPanel();
		pnlWeek.setBackground(Color.WHITE);
		
		pnlWeek.setLayout(new GridLayout(1, 7, 1, 0));
		// getShortWeekdays is indexed by Calendar.SUNDAY (1) through SATURDAY (7) with index 0
		// unused, and Calendar.DAY_OF_WEEK is the field constant 7, so the loop reads indices 1..7
		// and the columns always start on Sunday, as the grid in refreshDatePanel does.
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
		String[] strWeeks = dfs.getShortWeekdays();

		JLabel label = null;
		for (int i = 1; i < Calendar.DAY_OF_WEEK + 1; i++)
		{
			label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setForeground(new Color(49, 106, 197));
			label.setFont(new Font("Dialog", Font.PLAIN, 12));
			label.setOpaque(false);
			label.setText(strWeeks[i]);
			pnlWeek.add(label);
		}

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBackground(Color.WHITE);

		panel.add(pnlWeek, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		separator.setBackground(Color.BLACK);

		panel.add(separator, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

		return panel;
	}

	private JPanel createDaysPanel()
	{
		// Six rows of seven cover any month: at most 6 leading days plus 31 days is 37 cells.
		pnlDays.setLayout(new GridLayout(6, 7, 1, 1));
		pnlDays.setBackground(Color.WHITE);
		RDayLabel day = null;
		for (int i = 0; i < 42; i++)
		{
			// Cells start without a date; refreshDatePanel gives each one its date.
			day = new RDayLabel(null);
			day.setFont(new Font("Dialog", Font.PLAIN, 12));
			day.addMouseListener(mouseListen);
			pnlDays.add(day);
		}
		return pnlDays;
	}

	protected JPanel createBottomPanel()
	{
		JPanel panelBtm = new JPanel();
		panelBtm.setLayout(new BorderLayout());
		panelBtm.setBackground(Color.WHITE);
		
		// A single cell for selectedDate, wired to the shared mouse listener so that hovering over
		// it and releasing selects its date like a grid cell.
		RDayLabel today = new RDayLabel(selectedDate, true);
		today.setFont(new Font("Dialog", Font.PLAIN, 12));
		today.addMouseListener(mouseListen);

		panelBtm.add(today);
		
		return panelBtm;
	}

	private void installListener()
	{ 
		btnLeft.addMouseListener(mouseListen);
		btnRight.addMouseListener(mouseListen);
		
		if(editor instanceof RDateSpinner)
		{
		    ((RDateSpinner) editor).addChangeListener(this);
		    
		    JComponent co = ((RDateSpinner) editor).getEditComponent();
		    
		    // Escape in the spinner's text component returns to the label card without calling
		    // setSelectedDate, and the key is consumed so it goes no further.
		    co.addKeyListener(new KeyAdapter()
		    {
	            public void keyPressed(KeyEvent e)
	            {
	                int keyID = e.getID();
	                
	                if(keyID == KeyEvent.KEY_PRESSED)
	                {
	                    int keyCode = e.getKeyCode();
	                    
	                    if(keyCode == KeyEvent.VK_ESCAPE)
	                    {
	                        LayoutManager layout = pnlDate.getLayout();
	                        
	                        if(layout instanceof CardLayout)
	                        {
	                            CardLayout clo = (CardLayout) layout;
	                            clo.show(pnlDate, "Label");
	                            e.consume();
	                        }
	                    }
	                }
	            }
	        });
		    
		}
		
	}

	public JComponent getEditor()
	{
		return editor;
	}
	
	/**
	 * Redraws the 42 cells for the month in calendar and the selection in date; a null date leaves
	 * everything unchanged. Callers set calendar to the same date first, or the grid would show
	 * calendar's month while enabling the cells of date's month.
	 */
	protected void refreshDatePanel(Date date)
	{
		if(date != null)
		{
			lbDate.setText(dateFormat.format(date));
			selectedCal.setTime(date);
			
			Calendar cal = (Calendar) calendar.clone();
			// Steps back from the 1st by its weekday number; since the loop adds a day before each
			// cell, cell 0 is the Sunday on or before the 1st. Example: a 1st on a Wednesday
			// (DAY_OF_WEEK 4) starts the grid 3 days earlier, and a 1st on a Sunday (1) lands in
			// cell 0.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			int first = cal.get(Calendar.DAY_OF_WEEK);
			cal.add(Calendar.DAY_OF_MONTH, -first);
			
			RDayLabel label = null;
			Component co = null;
			Date d = null;
			
			for(int i = 0; i < 42; i++)
			{
				cal.add(Calendar.DAY_OF_MONTH, 1);
				d = cal.getTime();
				// Cells are reused and given new dates rather than being rebuilt.
				co = pnlDays.getComponent(i);
				
				if(co instanceof RDayLabel)
				{
					label = (RDayLabel) co;
					label.setParameters(d, label.isLongDate());
				}
				else
				{
					label = new RDayLabel(d);
					pnlDays.add(label, i);
				}

				// Only days of the selected month are enabled; leading and trailing days of the
				// neighbouring months stay visible but disabled.
				if(cal.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH))
					label.setEnabled(true);
				else
					label.setEnabled(false);

				// Only the cell that matches selectedCal to the day is opaque, so it is the only
				// one that paints the selection background.
				if(!isSameDate(cal, selectedCal))
				{
					label.setOpaque(false);
					label.setBackground(unSelectionBackground);
					label.setForeground(unSelectionForeground);
				}
				else
				{
					label.setOpaque(true);
					label.setBackground(selectionBackground);
					label.setForeground(selectionForeground);
				}

				// Today's red border shows only inside the selected month; every other cell's
				// border is reset, which also clears a leftover hover border.
				if(label.isToday() && label.isEnabled())
					label.setBorder(BorderFactory.createLineBorder(Color.RED));
				else
					label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				
				label.repaint();
			}
			
			// Marks the grid for layout; each cell was already repainted on its own.
			pnlDays.invalidate();
		}
	}

	/**
	 * Public path: moves the view and the selection but does not notify ChangeListeners; a null
	 * date is ignored.
	 */
	public void setSelectedDate(Date selectedDate)
	{
		setSelectedDate(selectedDate, false);
	}
	
	/**
	 * Moves calendar to the date before refreshing so the grid month and the selection agree, and
	 * fires ChangeListeners only when asked, which in this class happens on a day-cell release.
	 */
	private void setSelectedDate(Date selectedDate, boolean fireListener)
	{
		if(selectedDate != null)
		{
			this.selectedDate = selectedDate;
			calendar.setTime(selectedDate);
			refreshDatePanel(selectedDate);
			
			if(fireListener)
				fireStateChanged(new ChangeEvent(this));
		}
	}

	public Date getSelectedDate()
	{
		return selectedDate;
	}

	/**
	 * Formats the full day, unlike the month-only header label.
	 */
	public String getSelectedDateString()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(getSelectedDate());
	}
	/**
	 * 比较两个日期是否在同一天
	 * @param d1
	 * @param d2
	 */
	public boolean isSameDate(Date d1, Date d2)
	{
		// A null on either side gives false; both dates are broken down in the default time zone
		// and compared by year, month and day, so the time of day is ignored.
		if(d1 == null || d2 == null)
			return false;
		Calendar cal_1 = Calendar.getInstance();
		Calendar cal_2 = Calendar.getInstance();
		cal_1.setTime(d1);
		cal_2.setTime(d2);
		return isSameDate(cal_1, cal_2);
	}
	/**
	 * 比较日历是否在同一天
	 * @param cal_1
	 * @param cal_2
	 */
	public boolean isSameDate(Calendar cal_1, Calendar cal_2)
	{
		// Two nulls are not treated as the same date.
		if(cal_1 != null && cal_2 != null)
			return (cal_1.get(Calendar.YEAR) == cal_2.get(Calendar.YEAR) && 
					cal_1.get(Calendar.MONTH) == cal_2.get(Calendar.MONTH) && 
					cal_1.get(Calendar.DAY_OF_MONTH) == cal_2.get(Calendar.DAY_OF_MONTH));
		
		return false;
	}

	public void setSelectionBackground(Color selectionBackground)
	{
		this.selectionBackground = selectionBackground;
	}

	public Color getSelectionBackground()
	{
		return selectionBackground;
	}

	public void setSelectionForeground(Color selectionForeground)
	{
		this.selectionForeground = selectionForeground;
	}

	public Color getSelectionForeground()
	{
		return selectionForeground;
	}

	public void setUnSelectionBackground(Color background)
	{
		unSelectionBackground = background;
	}

	public Color getUnSelectionBackground()
	{
		return unSelectionBackground;
	}

	public void setUnSelectionForeground(Color foreground)
	{
		unSelectionForeground = foreground;
	}
	
	public Color getUnSelectionForeground()
	{
		return unSelectionForeground;
	}
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	protected void fireStateChanged(ChangeEvent e)
	{
		// EventListenerList stores class/listener pairs, so the loop steps by 2 from the last
		// pair; every listener gets the same event, the most recently added first.
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
				((ChangeListener) listeners[i + 1]).stateChanged(e);
		}
	}	
	protected void btnLeft_mousePressed(MouseEvent e)
	{
		// Calendar clamps the day to the new month, so from March 31 this gives the last day of
		// February, which becomes the selected date.
		calendar.add(Calendar.MONTH, -1);
		setSelectedDate(calendar.getTime());
	}	
	protected void btnRight_mousePressed(MouseEvent e)
	{
		calendar.add(Calendar.MONTH, 1);
		setSelectedDate(calendar.getTime());
	}
	/**
	 * Left button only: loads the current selection into the spinner before showing it, so editing
	 * starts from the displayed month, then focuses the spinner.
	 */
	protected void lbDate_mousePressed(MouseEvent e)
	{
		if(SwingUtilities.isLeftMouseButton(e))
		{
			LayoutManager layout = pnlDate.getLayout();
			
			if(layout instanceof CardLayout)
			{
				CardLayout clo = (CardLayout) layout;
				
				if(editor instanceof RDateSpinner)
				{
					((RDateSpinner) editor).setDate(getSelectedDate());
					clo.show(pnlDate, "Editor");
					((RDateSpinner) editor).requestFocusInWindow();
				}
			}
		}
	}
	/**
	 * Dispatches by event source, because one instance is attached to many components.
	 */
	private class SymMouseAdapter extends MouseAdapter
	{
	    /**
	     * Date of the day cell under the pointer, set on mouseEntered and cleared on mouseExited,
	     * so a release selects only after an enter with no exit since.
	     */
	    private Date d = null;
	    
		public void mousePressed(MouseEvent e)
		{
			Object obj = e.getSource();
			if(obj == btnLeft)
				btnLeft_mousePressed(e);
			else if(obj == btnRight)
				btnRight_mousePressed(e);
			else if(obj == lbDate)
				lbDate_mousePressed(e);
		}

        public void mouseReleased(MouseEvent e)
        {
            Object obj = e.getSource();
            
            if (obj instanceof RDayLabel && d != null)
            {
                // The only place where a selection fires ChangeListeners.
                setSelectedDate(d, true);
            }
        }
		public void mouseEntered(MouseEvent e)
		{
		    Object obj = e.getSource();
		    
		    if(obj instanceof RDayLabel)
            {
                RDayLabel label = (RDayLabel) obj;
                d = label.getDate();
                // Today and the selected cell keep their own styling; other cells get a dashed
                // hover border.
                if (!label.isToday() && !isSameDate(d, selectedDate))
                {
                    label.setBorder(new RDashedBorder(Color.BLACK));
                }
            }
		}
		public void mouseExited(MouseEvent e)
		{
		    Object obj = e.getSource();
            
            if (obj instanceof RDayLabel)
            {
                RDayLabel label = (RDayLabel) obj;

                // The same exceptions as on enter, so the red today border and the selected cell
                // are left as they are.
                if (!label.isToday() && !isSameDate(label.getDate(), selectedDate))
                {
                    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                }
                d = null;
            }
		}
		
	}
	/**
	 * Spinner changes arrive here; they do not fire this panel's listeners.
	 */
	public void stateChanged(ChangeEvent e)
	{
		Object obj = e.getSource();
		
		if(obj == editor)
		{
			if(editor instanceof RDateSpinner)
			{
			    Calendar cal = Calendar.getInstance();
			    cal.setTime(((RDateSpinner) editor).getDate());
			    // Keeps the selected day of month, clamped to the new month's length: day 31 with
			    // the spinner moved to a 30-day month gives day 30.
			    cal.set(Calendar.DAY_OF_MONTH, Math.min(selectedCal.get(Calendar.DAY_OF_MONTH), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
				setSelectedDate(cal.getTime());
			}
		}
		
	}
	
	/**
	 * Receives mouse presses from elsewhere and walks up the parent chain from the source; unless
	 * it reaches editor, the header goes back to the label card. The result is always YES_OPTION.
	 */
	public int respondMouseEvent(int mouseID, int mouseButton, int clickCount, Object source)
	{
		if(mouseID == MouseEvent.MOUSE_PRESSED)
		{
			while(source != null && source != editor && source instanceof Component)
				source = ((Component)source).getParent();
			
			if(source != editor)
			{
				LayoutManager layout = pnlDate.getLayout();
				
				if(layout instanceof CardLayout)
				{
					CardLayout clo = (CardLayout) layout;
					clo.show(pnlDate, "Label");
				}
			}
		}
		return JOptionPane.YES_OPTION;
	}
	
}
