/*
 * Shows a one-month calendar grid and keeps it in step with a selected year, month and day, which
 * it reports to the owning RoseCalendar through set_date. The stepper buttons and the public
 * next/previous month methods change the year and month fields, then call set_table_value.
 * set_table_value clears and refills the 6-by-7 day table, clamps the day to the month length,
 * selects that day's cell and pushes the date to the parent. The year label and year text field
 * swap visibility for in-place editing, and exit_edit commits any open edit before each button
 * step. The month and year steppers wrap years between 1 and 9999.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class CarenderPanel extends JPanel
{
    /**
     * Year, month (1 to 12) and day currently shown and selected; day is clamped to the month's
     * length whenever the table is refilled.
     */
    int year;
    int month;
    int day;
    /**
     * Today's date, captured once by initial_today when the panel is built and used to mark
     * today's cell.
     */
    int today_year;
    int today_month;
    int today_day;
    /**
     * Set to the current time by initial_today and then reused by GetDay as a scratch value for
     * weekday lookups, so GetDay needs initial_today to have run first.
     */
    Date date;

    /**
     * Day grid of 6 rows by 7 columns, Sunday first; each cell holds a day number as a String or
     * the empty string.
     */
    my_table tb_day = new my_table(this);
    MyModel model = new MyModel();
    RoseCalendar parent;
    /**
     * One renderer instance is shared by all seven columns, so its today value applies to the
     * whole grid.
     */
    cellRenderer cell_renderer = new cellRenderer();
    /**
     * Locale for the weekday headers; a change through setLocal shows only at the next set_laguage
     * call.
     */
    Locale locale = Locale.US;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel9 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel lb_sun = new JLabel();
    JLabel lb_sat = new JLabel();
    JLabel lb_fri = new JLabel();
    JLabel lb_thu = new JLabel();
    JLabel lb_wed = new JLabel();
    JLabel lb_tue = new JLabel();
    JLabel lb_mon = new JLabel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel13 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel14 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JPanel jPanel15 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    BorderLayout borderLayout9 = new BorderLayout();
    JPanel jPanel16 = new JPanel();
    JPanel pl_year = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel18 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    JLabel lb_lb_year = new JLabel();
    JLabel lb_month = new JLabel();
    JLabel lb_lb_month = new JLabel();
    JLabel lb_year = new JLabel();
    RLUDButton btn_dec_month = new RLUDButton();
    RLUDButton btn_dec_year = new RLUDButton();
    RLUDButton btn_add_month = new RLUDButton();
    RLUDButton btn_add_year = new RLUDButton();
    RNumberTextField tf_year = new RNumberTextField();

    public CarenderPanel(RoseCalendar parent)
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            // Exceptions from jbInit are printed and construction continues, so the layout may be
            // only partly built.
            e.printStackTrace();
        }
        this.parent = parent;

        // Adds the table, its seven columns and six empty rows, and records today's date.
        put_components();
    }

    void btn_add_month_actionPerformed(ActionEvent e)
    {
        // Commits any year typed in the text field first, so the month step starts from that year.
        exit_edit();

        month++;
        // Stepping past December rolls to January of the next year, with 9999 wrapping to 1.
        if(month == 13)
        {
            year++;
            if(year > 9999) year = 1;
            lb_year.setText(""+year);
            month = 1;
        }
        // The month label is zero-padded to two digits, e.g. 3 shows as 03.
        if(month < 10)
        {
            lb_month.setText("0" + month);
        }
        else
        {
            lb_month.setText("" + month);
        }

        set_table_value(year, month);
    }

    void btn_add_year_actionPerformed(ActionEvent e)
    {
        exit_edit();

        year++;
        // Year 9999 steps up to 1.
        if(year > 9999) year = 1;
        lb_year.setText("" + year);

        set_table_value(year, month);
    }

    void btn_dec_month_actionPerformed(ActionEvent e)
    {
        exit_edit();

        month--;
        // Stepping back from January goes to December of the previous year; year 0 wraps to 9999.
        if(month == 0)
        {
            year--;
            if(year == 0) year = 9999;
            lb_year.setText(""+year);
            month = 12;
        }
        if(month < 10)
        {
            lb_month.setText("0" + month);
        }
        else
        {
            lb_month.setText("" + month);
        }

        set_table_value(year, month);
    }

    void btn_dec_year_actionPerformed(ActionEvent e)
    {
        exit_edit();

        year--;
        // Year 1 steps down to 9999.
        if(year == 0) year = 9999;
        lb_year.setText("" + year);

        set_table_value(year, month);
    }

    /**
     * Selects the cell of the month's last day, found by last_row and last_column, then reports
     * the year, month and day fields to the parent.
     */
    public void end_day_this_month()
    {
        int row = last_row();
        int column = last_column(row);

        tb_day.select_cell(row, column);

        set_parent_value();
    }

    /**
     * Commits an in-place year edit. When the label is showing, no edit is open and nothing
     * happens. Otherwise the text field's value becomes the year, the label returns, the grid is
     * redrawn and focus goes back to the table.
     */
    public void exit_edit()
    {
        if(lb_year.isVisible() == true) return;

        tf_year.setVisible(false);
        lb_year.setVisible(true);
        year = (int)this.tf_year.getValue();
        lb_year.setText("" + year);
        set_table_value(year, month);

        tb_day.requestFocus();
    }

    /**
     * Returns the leftmost non-empty column of a row by scanning right from column 0. The row must
     * hold at least one day number, which is true for row 0 because day 1 is always placed there.
     */
    private int first_column(int row)
    {
        int column = 0;
        while(true)
        {
            String string = (String)tb_day.getValueAt(row, column);
            if(string.equals(""))
                column++;
            else
                break;
        }
        return column;
    }

    /**
     * Selects day 1, which is always in row 0, at the column of the month's first weekday.
     */
    public void first_day_this_month()
    {
        int row = 0;
        int column = first_column(row);

        day = 1;
        tb_day.select_cell(row, column);

        set_parent_value();
    }

    /**
     * Returns the topmost row whose cell in the given column holds a day, scanning down from row
     * 0. Every column has one, since each month has at least 28 days and so covers all weekdays.
     */
    private int first_row(int column)
    {
        int row = 0;
        while(true)
        {
            String string = (String)tb_day.getValueAt(row, column);
            if(string.equals(""))
                row++;
            else
                break;
        }
        return row;
    }

    /**
     * Returns the number of days in a month, with month 1 to 12 indexing the table at month minus
     * 1. February gives 29 in leap years, e.g. GetDate(2024, 2) is 29 and GetDate(1900, 2) is 28.
     */
    public int GetDate(int _year, int _month)
    {
        int _date[] = { 31,28,31,30,31,30,31,31,30,31,30,31 };

        if(this.IsLeap(_year) == true && _month == 2) return 29;
        return _date[_month - 1];
    }

    /**
     * Returns the weekday of a date as 0 for Sunday up to 6 for Saturday, using the Date setters
     * where the year is stored as an offset from 1900 and the month is 0-based.
     */
    private int GetDay(int _year, int _month, int _day)
    {
        // start from the 1st so that changing the month cannot roll over
        date.setDate(1);
        date.setYear(_year - 1900);
        date.setMonth(_month - 1);
        date.setDate(_day);
        return date.getDay();
    }

    public void hide_popmenu()
    {
        parent.set_popmenu_hide();
    }

    /**
     * Adds six rows of seven empty strings, enough for any month: 31 days starting on Saturday
     * take one cell in row 0, 28 in rows 1 to 4 and 2 in row 5.
     */
    private void init_table()
    {
        for(int i = 0 ; i < 6 ; i++)
        {
            Vector<String> vec = new Vector<>();
            for(int j = 0 ; j < 7 ; j++)
                vec.add("");

            model.addRow(vec);
        }
    }

    /**
     * Sets the shown date and redraws. set_laguage runs first so that a locale given by setLocal
     * takes effect, and the year text field is primed with the year.
     */
    public void initial(int _year, int _month, int _day)
    {
        set_laguage();

        year = _year;
        month = _month;
        day = _day;

        this.lb_year.setText("" + year);
        this.tf_year.setText("" + year);
        if(month < 10)
            lb_month.setText("0" + month);
        else
            lb_month.setText("" + month);

        set_table_value(_year, _month);

        tb_day.requestFocus();
    }

    /**
     * Records today's year, month (converted to 1 to 12) and day in the default time zone and
     * locale, and leaves date holding the current instant for GetDay.
     */
    public void initial_today()
    {
        long current = System.currentTimeMillis();
        date = new Date(current);

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTime(date);
        today_year = calendar.get(Calendar.YEAR);
        today_month = calendar.get(Calendar.MONTH) + 1;
        today_day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True only when the shown month is today's month, which decides whether the renderer marks a
     * today cell.
     */
    private boolean IsCurrentMonth(int _year, int _month)
    {
        return _year == today_year && _month == today_month;
    }

    private boolean IsDay(int _day)
    {
        return _day == day;
    }

    /**
     * Gregorian rule: divisible by 400, or by 4 but not by 100; 2000 is leap, 1900 is not.
     */
    private boolean IsLeap(int _year)
    {
        if((_year % 400) == 0 || ((_year % 100) != 0 && (_year % 4) == 0))
            return true;
        return false;
    }

    /**
     * Builds the static layout: a header row with year and month steppers on each side of the year
     * and month labels, a one-row grid of seven weekday labels, and the holder jPanel14 that
     * put_components later fills with the table.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        jPanel5.setLayout(flowLayout1);
        jPanel6.setLayout(flowLayout2);
        jPanel4.setBackground(SystemColor.menu);
        jPanel7.setBackground(new Color(8, 36, 107));
        jPanel7.setOpaque(true);
        jPanel7.setRequestFocusEnabled(true);
        jPanel5.setBackground(new Color(8, 36, 107));
        jPanel6.setBackground(new Color(8, 36, 107));
        jPanel6.setOpaque(true);
        jPanel6.setRequestFocusEnabled(true);
        jPanel8.setLayout(borderLayout4);
        jPanel9.setLayout(gridLayout1);
        gridLayout1.setColumns(7);
        gridLayout1.setRows(1);
        lb_sun.setForeground(new Color(8, 36, 107));
        lb_sun.setHorizontalAlignment(SwingConstants.CENTER);
        lb_sun.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_sun.setText("");
        lb_sat.setForeground(new Color(8, 36, 107));
        lb_sat.setHorizontalAlignment(SwingConstants.CENTER);
        lb_sat.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_sat.setText("");
        lb_fri.setForeground(new Color(8, 36, 107));
        lb_fri.setHorizontalAlignment(SwingConstants.CENTER);
        lb_fri.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_fri.setText("");
        lb_thu.setForeground(new Color(8, 36, 107));
        lb_thu.setHorizontalAlignment(SwingConstants.CENTER);
        lb_thu.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_thu.setText("");
        lb_wed.setForeground(new Color(8, 36, 107));
        lb_wed.setHorizontalAlignment(SwingConstants.CENTER);
        lb_wed.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_wed.setText("");
        lb_tue.setForeground(new Color(8, 36, 107));
        lb_tue.setHorizontalAlignment(SwingConstants.CENTER);
        lb_tue.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_tue.setText("");
        lb_mon.setForeground(new Color(8, 36, 107));
        lb_mon.setHorizontalAlignment(SwingConstants.CENTER);
        lb_mon.setHorizontalTextPosition(SwingConstants.CENTER);
        lb_mon.setText("");
        jPanel3.setLayout(borderLayout5);
        jPanel12.setLayout(borderLayout6);
        jPanel13.setLayout(borderLayout7);
        jPanel14.setLayout(borderLayout8);
        jPanel13.setBorder(null);
        jPanel10.setLayout(flowLayout3);
        flowLayout3.setVgap(0);
        jPanel11.setLayout(flowLayout4);
        flowLayout4.setVgap(0);
        jPanel15.setLayout(borderLayout9);
        jPanel15.setBackground(new Color(8, 36, 107));
        jPanel15.setForeground(new Color(8, 36, 107));
        jPanel15.setBorder(BorderFactory.createLineBorder(Color.black));
        jPanel16.setLayout(flowLayout6);
        pl_year.setLayout(borderLayout11);
        jPanel18.setLayout(flowLayout5);
        flowLayout5.setHgap(15);
        flowLayout5.setVgap(0);
        flowLayout6.setHgap(0);
        flowLayout6.setVgap(0);
        lb_lb_year.setForeground(Color.white);
        lb_lb_year.setOpaque(false);
        lb_lb_year.setRequestFocusEnabled(true);
        lb_lb_year.setText("\u5e74");
        lb_month.setForeground(Color.white);
        lb_month.setText("8");
        lb_lb_month.setForeground(Color.white);
        lb_lb_month.setText("\u6708");
        jPanel16.setOpaque(false);
        this.addMouseListener(new CarenderPanel_this_mouseAdapter(this));
        lb_year.setForeground(Color.white);
        lb_year.setRequestFocusEnabled(true);
        lb_year.setHorizontalAlignment(SwingConstants.RIGHT);
        lb_year.setHorizontalTextPosition(SwingConstants.RIGHT);
        lb_year.setText("1999");
        lb_year.addMouseListener(new CarenderPanel_lb_year_mouseAdapter(this));
        lb_year.addFocusListener(new CarenderPanel_lb_year_focusAdapter(this));
        pl_year.setOpaque(false);
        btn_dec_month.setPreferredSize(new Dimension(20, 20));
        btn_dec_month.setDirection(RLUDButton.DIRECTION_LEFT);
        btn_dec_month.setText("rLUDButton1");
        btn_dec_month.setArrowType(false);
        btn_dec_month.addActionListener(new CarenderPanel_btn_dec_month_actionAdapter(this));
        btn_dec_year.setPreferredSize(new Dimension(20, 20));
        btn_dec_year.setDirection(RLUDButton.DIRECTION_LEFT);
        btn_dec_year.setText("rLUDButton2");
        btn_dec_year.addActionListener(new CarenderPanel_btn_dec_year_actionAdapter(this));
        btn_add_month.setText("rLUDButton1");
        btn_add_month.setRequestFocusEnabled(true);
        btn_add_month.setArrowType(false);
        btn_add_month.addActionListener(new CarenderPanel_btn_add_month_actionAdapter(this));
        btn_add_month.setPreferredSize(new Dimension(20, 20));
        btn_add_month.setDirection(RLUDButton.DIRECTION_RIGHT);
        btn_add_year.setText("rLUDButton2");
        btn_add_year.setRequestFocusEnabled(true);
        btn_add_year.addActionListener(new CarenderPanel_btn_add_year_actionAdapter(this));
        btn_add_year.setPreferredSize(new Dimension(20, 20));
        btn_add_year.setDirection(RLUDButton.DIRECTION_RIGHT);
        tf_year.setMinimumSize(new Dimension(6, 10));
        tf_year.setNextFocusableComponent(this);
        tf_year.setPreferredSize(new Dimension(6, 15));
        tf_year.setText("");
        tf_year.setLimitWidth(true);
        tf_year.setNumberWidth(4);
        tf_year.addFocusListener(new CarenderPanel_tf_year_focusAdapter(this));
        tf_year.addKeyListener(new CarenderPanel_tf_year_keyAdapter(this));
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jPanel5, BorderLayout.WEST);
        jPanel5.add(btn_dec_year, null);
        jPanel5.add(btn_dec_month, null);
        jPanel4.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(btn_add_month, null);
        jPanel6.add(btn_add_year, null);
        jPanel4.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jPanel16, null);
        jPanel16.add(pl_year, null);
        pl_year.add(jPanel18, BorderLayout.NORTH);
        pl_year.add(lb_year, BorderLayout.CENTER);
        jPanel1.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        // Header order Sunday to Saturday matches the table columns, whose index equals GetDay's
        // weekday number.
        jPanel9.add(lb_sun, null);
        jPanel9.add(lb_mon, null);
        jPanel9.add(lb_tue, null);
        jPanel9.add(lb_wed, null);
        jPanel9.add(lb_thu, null);
        jPanel9.add(lb_fri, null);
        jPanel9.add(lb_sat, null);
        jPanel8.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jPanel13, BorderLayout.NORTH);
        jPanel13.add(jPanel10, BorderLayout.WEST);
        jPanel13.add(jPanel11, BorderLayout.EAST);
        jPanel13.add(jPanel15, BorderLayout.CENTER);
        jPanel12.add(jPanel14, BorderLayout.CENTER);
        jPanel16.add(lb_lb_year, null);
        jPanel16.add(lb_month, null);
        jPanel16.add(lb_lb_month, null);
        // lb_year sits in the center and tf_year in the south of pl_year; only one of them is
        // visible at a time, swapped by lb_year_mouseClicked and exit_edit.
        pl_year.add(tf_year, BorderLayout.SOUTH);
    }

    /**
     * Returns the rightmost non-empty column of a row by scanning left from column 6; the row must
     * contain at least one day.
     */
    private int last_column(int row)
    {
        int column = 6;
        while(true)
        {
            String string = (String)tb_day.getValueAt(row, column);
            if(string.equals(""))
                column--;
            else
                break;
        }
        return column;
    }

    /**
     * Returns the row of the month's last day by scanning column 0 upward. The final week always
     * starts in column 0 because every month runs past row 0.
     */
    private int last_row()
    {
        int row = tb_day.getRowCount() - 1;
        while(true)
        {
            String string = (String)tb_day.getValueAt(row, 0);
            if(string.equals(""))
                row--;
            else
                break;
        }
        return row;
    }

    /**
     * Returns the bottom row that has a day in the given column, scanning up from the last row.
     */
    private int last_row(int column)
    {
        int row = tb_day.getRowCount() - 1;
        while(true)
        {
            String string = (String)tb_day.getValueAt(row, column);
            if(string.equals(""))
                row--;
            else
                break;
        }
        return row;
    }

    void lb_year_focusLost(FocusEvent e)
    {
        exit_edit();
    }

    /**
     * A double click swaps the year label for the text field, fills it with the year and focuses
     * it; the edit ends in exit_edit.
     */
    void lb_year_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() >= 2)
        {
            tf_year.setVisible(true);
            lb_year.setVisible(false);
            tf_year.setText(""+year);
            tf_year.requestFocus();
            tf_year.setValue(year);
        }
    }

    /**
     * Advances one month, wrapping December to January of the next year and 9999 to 1, then
     * redraws and updates the labels. Unlike the button handler, it does not call exit_edit.
     */
    public void next_month()
    {
        month++;
        if(month > 12)
        {
            month = 1;
            year++;
            if(year > 9999) year = 1;
        }

        set_table_value(year, month);
        lb_year.setText("" + year);
        if(month < 10) lb_month.setText("0" + month);
        else lb_month.setText("" + month);
    }

    /**
     * Same month step, then selects a cell in the new month. Type -1 picks day 1. Any other value
     * is taken as a column 0 to 6, and the topmost day in that column is picked. For example,
     * column 3 in a month starting on Thursday (column 4) picks day 7 in row 1.
     */
    public void next_month(int type)
    {
        month++;
        if(month == 13)
        {
            month = 1;
            year++;
            if(year > 9999) year = 1;
        }

        set_table_value(year, month);
        lb_year.setText("" + year);
        if(month < 10) lb_month.setText("0" + month);
        else lb_month.setText("" + month);

        int row, column;
        if(type == -1)
        {
            row = 0;
            column = first_column(row);
        }
        else
        {
            column = type;
            row = first_row(column);
        }
        tb_day.select_cell(row, column);
    }

    /**
     * Steps back one month, wrapping January to December of the previous year and years of 0 or
     * below to 9999, then redraws and updates the labels.
     */
    public void pre_month()
    {
        month--;
        if(month == 0)
        {
            month = 12;
            year--;
            if(year <= 0) year = 9999;
        }

        set_table_value(year, month);
        lb_year.setText("" + year);
        if(month < 10) lb_month.setText("0" + month);
        else lb_month.setText("" + month);
    }

    /**
     * Same step, then type 7 selects the last day of the new month; any other value, taken as a
     * column, selects the bottom day in that column.
     */
    public void pre_month(int type)
    {
        month--;
        if(month == 0)
        {
            month = 12;
            year--;
            if(year <= 0) year = 9999;
        }

        set_table_value(year, month);
        lb_year.setText("" + year);
        if(month < 10) lb_month.setText("0" + month);
        else lb_month.setText("" + month);

        int row, column;
        if(type == 7)
        {
            row = last_row();
            column = last_column(row);
        }
        else
        {
            column = type;
            row = last_row(column);
        }
        tb_day.select_cell(row, column);
    }

    /**
     * Configures the table for single-cell selection and adds the seven columns before assigning
     * the shared renderer, since getColumn needs the columns to exist. It then records today, adds
     * the six empty rows and sets the weekday headers.
     */
    private void put_components()
    {
        tf_year.setVisible(false);
        tb_day.setBackground(SystemColor.menu);
        tb_day.setCellSelectionEnabled(true);
        tb_day.setGridColor(SystemColor.menu);
        tb_day.setRowHeight(20);
        tb_day.setShowVerticalLines(true);
        tb_day.addMouseListener(new CarenderPanel_tb_day_mouseAdapter(this));
        tb_day.setModel( model );
        tb_day.setRowSelectionAllowed(false);
        tb_day.setColumnSelectionAllowed(false);
        tb_day.setCellSelectionEnabled(true);
        tb_day.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jPanel14.add(tb_day, BorderLayout.CENTER);

        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");

        TableColumnModel column_model = tb_day.getColumnModel();
        TableColumn column = column_model.getColumn(0);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(1);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(2);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(3);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(4);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(5);
        column.setCellRenderer(cell_renderer);
        column = column_model.getColumn(6);
        column.setCellRenderer(cell_renderer);

        initial_today();
        init_table();
        set_laguage();
    }

    /**
     * Reads the day number from a table cell. An empty cell fails to parse, the exception is
     * ignored and the previous day is kept, and the date is reported to the parent either way.
     */
    public void set_day_value(int row, int column)
    {
        String string = (String)tb_day.getValueAt(row, column);
        try
        {
            day = Integer.parseInt(string);
        }catch(Exception e){}

        set_parent_value();
    }

    /**
     * Fills the weekday headers from the locale's short weekday names; that array is indexed by
     * the Calendar constants SUNDAY (1) to SATURDAY (7).
     */
    public void set_laguage()
    {
        DateFormat f = DateFormat.getDateInstance(DateFormat.LONG, locale);
        SimpleDateFormat ff = (SimpleDateFormat)f;
        DateFormatSymbols symb = ff.getDateFormatSymbols();
        String weekDays[] = symb.getShortWeekdays();

        lb_sun.setText(weekDays[Calendar.SUNDAY]);
        lb_mon.setText(weekDays[Calendar.MONDAY]);
        lb_tue.setText(weekDays[Calendar.TUESDAY]);
        lb_wed.setText(weekDays[Calendar.WEDNESDAY]);
        lb_thu.setText(weekDays[Calendar.THURSDAY]);
        lb_fri.setText(weekDays[Calendar.FRIDAY]);
        lb_sat.setText(weekDays[Calendar.SATURDAY]);
    }

    /**
     * Pushes the current year, month and day to the owning RoseCalendar.
     */
    private void set_parent_value()
    {
        parent.set_date(year, month, day);
    }

    /**
     * Redraws the grid for a month and reports the date to the parent.
     */
    private void set_table_value(int _year, int _month)
    {
        // 테이블 셀을 모두 지우자!!!
        for(int i = 0 ; i < 6 ; i++)
            for(int j = 0 ; j < 7 ; j++)
                tb_day.setValueAt("", i, j);

        // Day 1 goes in row 0 at its weekday column, e.g. February 2024 starts on Thursday, column
        // 4.
        int row = 0;
        int column = GetDay(_year, _month, 1);

        int _day = this.GetDate(_year, _month);
        // Clamps the selected day to the month length, e.g. day 31 becomes 29 when moving to
        // February 2024.
        if(day > _day)
            day = _day;
        // The renderer marks today only while today's month is shown; -1 clears the mark.
        if(IsCurrentMonth(_year, _month) == true)
            cell_renderer.SetToday(this.today_day);
        else
            cell_renderer.SetToday(-1);

        // Fills days left to right, wrapping to the next row after Saturday; for February 2024,
        // row 0 holds 1 to 3 and row 4 holds 25 to 29. The selected day's cell is selected as it
        // is placed.
        for(int i = 1 ; i <= _day ; i++)
        {
            tb_day.setValueAt("" + i, row, column);

            if(IsDay(i) == true)
            {
                tb_day.setColumnSelectionInterval(column, column);
                tb_day.setRowSelectionInterval(row, row);
            }

            column++;
            if(column >= 7)
            {
                row++;
                column = 0;
            }
        }

        // The clamped date is reported on every redraw.
        set_parent_value();
    }

    /**
     * Only stores the locale; the headers change at the next set_laguage, e.g. through initial.
     */
    public void setLocal(Locale locale)
    {
        this.locale = locale;
    }

    public void table_request_focus()
    {
        tb_day.requestFocus();
    }

    /**
     * Pressing on the table commits an open year edit.
     */
    void tb_day_mousePressed(MouseEvent e)
    {
        exit_edit();
    }

    void tf_year_focusLost(FocusEvent e)
    {
        exit_edit();
    }

    /**
     * Both Enter and Escape end the edit by committing the typed year.
     */
    void tf_year_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            exit_edit();
        }
    }

    void this_mousePressed(MouseEvent e)
    {
        exit_edit();
    }
}
