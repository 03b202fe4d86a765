/*
 * A Swing panel that edits either a date (year, month, day) or a time of day (hour, minute,
 * second) through three numeric fields separated by labels. In date mode it also shows a button
 * that pops up a month calendar. A java.util.Calendar holds the value: setupValue copies its
 * fields into the editors, and edits in a field travel through SymValueChange to tf_ValueChanged,
 * which writes the calendar back and notifies registered ValueChangeListeners. The kind selects
 * both the DT_FIELD row and the bounds table, so setKind re-runs widths, labels, bounds and values
 * together. The popup is built on first use, and a date picked in it is written into the three
 * fields.
 */
package com.oblenia.swing;

import com.oblenia.borders.RBevelBorder;
import com.oblenia.borders.REmptyBorder;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * RCalendar 是一个日期/时间编辑组件，日期模式下可弹出月历进行选择
 */
public class RCalendar extends JPanel
{
	// 日历变量
	protected Calendar calendar;

	// 私有日历对象变量
	private RMonthCalendar rmc;


	/**
	 * The popup that holds rmc; both stay null until the first browseCalendar call creates them
	 * through initCalendarBrowser.
	 */
	private JPopupMenu browser;

	// 日历类型，对应下面两个变量
	public static final int KIND_DATE = 0;
	/**
	 * KIND_DATE and KIND_TIME double as row indexes into DT_FIELD below, whose columns map to
	 * tf_1, tf_2 and tf_3 in that order, so a new kind needs a matching row there.
	 */
	public static final int KIND_TIME = 1;

	// 各种类型的 Calendar 对象的域对应表
	private static final int[][] DT_FIELD = 
	{
	    { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH },
	    { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND }
	};

	// 日期格式
	public static final int DF_SHORT = 0;
	/**
	 * Value stored in dateFormat; initialize starts every instance at DF_LONG, overriding the
	 * field default.
	 */
	public static final int DF_LONG = 1;

	// 每个月的天数
	private static int days[] = new int[]
	{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	// 年、月、日的上下限定
	private int dateBound[][] =
	{
	    { 1, 9999 },
	    { 1, 12 },
	    { 1, 31 }
	};

	// 时间的上下限定
	private int timeBound[][] =
	{
	    { 0, 23 },
	    { 0, 59 },
	    { 0, 59 }
	};

	// 日期的间隔符
	private String[] dateSplit =
	{ "-", "-", "" };
	
	// 时间的间隔符
	private String[] timeSplit =
	{ ":", ":", "" };

	/**
	 * Colors read from the look and feel once, at construction: editColor paints the panel behind
	 * the browse button, and disableColor is the background used by setEnabled(false).
	 */
	private Color editColor = UIManager.getColor("TextField.background");
	private Color disableColor = UIManager.getColor("ComboBox.disabledBackground");

	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * One event instance, created on the first fire and reused for every later notification; its
	 * source is always this component.
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;

	private browse_button btn_list = new browse_button();

	RBevelBorder bevel = new RBevelBorder();
	REmptyBorder noborder = new REmptyBorder();
	JPanel panel_editor = new JPanel();
	/**
	 * tf_1 holds the year in date mode or the hour in time mode, tf_2 the 1-based month or the
	 * minute, and tf_3 the day or the second; each lb_n after a field shows the separator chosen
	 * by adjustFace.
	 */
	RNumberField tf_1 = new RNumberField();
	JLabel lb_1 = new JLabel();
	RNumberField tf_2 = new RNumberField();
	JLabel lb_2 = new JLabel();
	RNumberField tf_3 = new RNumberField();
	JLabel lb_3 = new JLabel();

	/**
	 * These defaults are overwritten by initialize during construction.
	 */
	protected int kind = KIND_DATE;
	protected int dateFormat = DF_SHORT;

	/**
	 * The listeners are attached only after initialize, so the first setupValue in setInitialValue
	 * fills the fields without reaching tf_ValueChanged or firing events.
	 */
	public RCalendar()
	{
		try
		{
			// A failure in building the layout is only printed, and construction goes on with
			// whatever was built.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		initialize();

		SymValueChange lSymValueChange = new SymValueChange();
		tf_1.addValueChangeListener(lSymValueChange);
		tf_2.addValueChangeListener(lSymValueChange);
		tf_3.addValueChangeListener(lSymValueChange);

		SymKey aSymKey = new SymKey();
		tf_1.addKeyListener(aSymKey);
		tf_2.addKeyListener(aSymKey);
		tf_3.addKeyListener(aSymKey);
		// The panel itself also listens, so the arrow keys move into the fields when the panel
		// rather than a field has focus.
		addKeyListener(aSymKey);
	}

	/** 添加浏览日历对象按钮 */
	private void add_browse_button()
	{
		// The button sits in the North slot of its own BorderLayout panel, so it keeps its
		// 18-pixel preferred height instead of stretching to the component's full height on the
		// East side.
		JPanel panel = new JPanel();

		btn_list.setRequestFocusEnabled(false);
		btn_list.setText("...");
		btn_list.setActionCommand("...");
		btn_list.setFocusPainted(false);
		btn_list.setMnemonic(0);

		panel.setLayout(new BorderLayout(0, 0));
		panel.add("North", btn_list);
		panel.setBackground(editColor);

		add("East", panel);
	}

	/**
	 * Adds a ValueChangeListener to the component.
	 */
	public void addValueChangeListener(ValueChangeListener l)
	{
		// Registered listeners are called from fireValueChanged after each accepted field edit.
		listenerList.add(ValueChangeListener.class, l);
	}

	/** 调整日期确保合法性 */
	private void adjustDate()
	{
		// Day-of-month limits apply only to dates, so time mode leaves the third field's bounds
		// alone.
		if (kind != KIND_DATE)
		{
			return;
		}
		int day = tf_3.getValue();
		int month = tf_2.getValue();
		int year = tf_1.getValue();
		// While any field is below its minimum, for example a month of 0 during typing, the method
		// stops early; going on would index days[-1].
		if (year < tf_1.getMinimum() || month < tf_2.getMinimum() || day < tf_3.getMinimum())
		{
			return;
		}
		// Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
		boolean leapyear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
		if (leapyear && month == 2)
		{
			// dateBound is updated along with the field, so a later valueBounds call, for example
			// when switching back to the date kind, restores the same day limit.
			dateBound[2][1] = 29;
			tf_3.setMaximum(29);
		}
		else
		{
			dateBound[2][1] = days[month - 1];
			tf_3.setMaximum(days[month - 1]);
		}
		// Clamp the day to the new month length: 2023-03-31 changed to month 2 sets the maximum to
		// 28 and the day becomes 28.
		if (day > tf_3.getMaximum())
		{
			tf_3.setValue(tf_3.getMaximum());
		}
	}

	/** 调整 Editor 的大小 */
	private void adjustEditorWidth()
	{
		// Widths come from the current font, with one extra pixel: four digits for the year in
		// date mode, two digits for every other field, and a fixed height of 15.
		Font font = getFont();
		FontMetrics fm = getFontMetrics(font);

		int wid;

		// 调整年份编辑区域的大小
		if (kind == KIND_DATE) // 年份最多 4 个字符
		{
			wid = fm.stringWidth("9999");
		}
		else
		{
			wid = fm.stringWidth("99");
		}
		// The null checks are needed because setFont can run from the superclass constructor,
		// before these fields are assigned.
		if (tf_1 != null)
		{
			tf_1.setPreferredSize(new Dimension(wid + 1, 15));
		}

		// 调整月份、日期编辑区域的大小
		wid = fm.stringWidth("99");
		if (tf_2 != null && tf_3 != null)
		{
			tf_2.setPreferredSize(new Dimension(wid + 1, 15));
			tf_3.setPreferredSize(new Dimension(wid + 1, 15));
		}
	}

	/** 调整编辑器界面外观 */
	private void adjustFace()
	{
		// Date mode shows "-" separators and the browse button; time mode shows ":" separators and
		// hides the button, so the popup can be reached only through the date kind.
		if (kind == KIND_DATE)
		{
			lb_1.setText(dateSplit[0]);
			lb_2.setText(dateSplit[1]);
			lb_3.setText(dateSplit[2]);
			btn_list.setVisible(true);
		}
		else
		{
			lb_1.setText(timeSplit[0]);
			lb_2.setText(timeSplit[1]);
			lb_3.setText(timeSplit[2]);
			btn_list.setVisible(false);
		}
	}

	/** 打开或关闭日期浏览 */
	private void browseCalendar()
	{
		// If none of the three fields has focus, focus moves to the first one, so keyboard focus
		// stays inside the editor while the popup is open.
		if (!tf_1.hasFocus() && !tf_2.hasFocus() && !tf_3.hasFocus())
		{
			tf_1.requestFocus();
		}
		// The popup is created lazily, and the second null check returns quietly if creation left
		// it unset.
		if (browser == null)
		{
			initCalendarBrowser();
			if (browser == null)
			{
				return;
			}
		}
		// A second press while the popup is showing closes it: clearing the menu selection path
		// hides an open JPopupMenu.
		if (browser.isShowing())
		{
			MenuSelectionManager.defaultManager().clearSelectedPath();
		}
		else
		{
			try
			{
				// The month calendar is seeded from the fields' current date string before it is
				// shown; browseStart runs only after show.
				rmc.setDate(getDate());
				showCalendarBrowser();
				rmc.browseStart();
			}
			catch (Exception E)
			{
				E.printStackTrace();
			}
		}
	}

	/** 按下确认键进行确认后撤销浏览界面 */
	public void browserConfirm()
	{
		// Closes any open popup menu and gives keyboard focus back to this panel.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		requestFocus();
	}

	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type. The event instance is lazily created.
	 */
	protected void fireValueChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			// The listener list stores class and listener pairs, hence the step of 2 and the check
			// on the even slot.
			if (listeners[i] == ValueChangeListener.class)
			{
				// Lazily create the event:
				if (valueChangeEvent == null)
				{
					valueChangeEvent = new ValueChangeEvent(this);
				}
				((ValueChangeListener) listeners[i + 1]).ValueChanged(valueChangeEvent);
			}
		}
	}

	/**
	 * Get the date as "yyyy-M-d", the year padded to four digits
	 */
	public String getDate()
	{
		// The value is read from the fields, not the calendar; only the year is zero-padded, so
		// year 5, month 3, day 7 gives "0005-3-7".
		String buff;

		int year = tf_1.getValue();
		int month = tf_2.getValue();
		int day = tf_3.getValue();

		buff = "" + year;
		for (int i = 0; buff.length() < 4; i++)
		{
			buff = "0" + buff;
		}
		return buff + "-" + month + "-" + day;
	}

	/**
	 * RCalendar 的日期格式，分为长短两种格式
	 */
	public int getDateFormat()
	{
		return dateFormat;
	}

	/**
	 * Reads the same field as getSecond; it is a day only in the date kind.
	 */
	public int getDay()
	{
		return tf_3.getValue();
	}

	/** Get the hour value of the time */
	public int getHour()
	{
		return tf_1.getValue();
	}

	/**
	 * Get the kind of the calendar, KIND_DATE or KIND_TIME
	 */
	public int getKind()
	{
		return kind;
	}

	/** Get the minute value of the time */
	public int getMinute()
	{
		return tf_2.getValue();
	}

	public int getMonth()
	{
		return tf_2.getValue();
	}

	/** Get the second value of the time */
	public int getSecond()
	{
		return tf_3.getValue();
	}

	/**
	 * Get the time, in the format of "%hh:%min:%sec"
	 */
	public String getTime()
	{
		// Read from the calendar rather than the fields, with no padding, so 9:05:00 comes out as
		// "9:5:0".
		return "" + calendar.get(DT_FIELD[KIND_TIME][0]) + ":" + calendar.get(DT_FIELD[KIND_TIME][1]) + ":" + calendar.get(DT_FIELD[KIND_TIME][2]);
	}

	public int getYear()
	{
		return tf_1.getValue();
	}

	/** 初始化编辑器内容 */
	private void init_editor()
	{
		// Bounds are applied before widths are measured; both depend on kind.
		valueBounds(kind);
		adjustEditorWidth();
	}

	/** 初始化浏览日历对象浏览器 */
	private void initCalendarBrowser()
	{
		// The popup has a fixed 219x134 size, holds rmc alone in its center, and listens through
		// _SymValueChange so a pick is copied back into the fields.
		browser = new JPopupMenu();
		rmc = new RMonthCalendar();
		browser.setPreferredSize(new Dimension(219, 134));
		browser.setBorder(new EmptyBorder(0, 0, 0, 0));
		browser.setLayout(new BorderLayout(0, 0));
		browser.add("Center", rmc);
		rmc.setRelated(this);
		rmc.setInteractived(true);
		rmc.addValueChangeListener(new _SymValueChange());
	}

	/** 初始化日期选择组件 */
	private void initialize()
	{
		// Order matters: the button must be added before adjustFace toggles its visibility, and
		// setInitialValue creates the calendar, so calendar stays null until this point.
		kind = KIND_DATE;
		dateFormat = DF_LONG;

		add_browse_button();
		init_editor();
		adjustFace();
		setInitialValue();

		// 嵌入式组件外观修饰事宜
		lb_1.setBackground(tf_1.getBackground());
		lb_2.setBackground(tf_1.getBackground());
		lb_3.setBackground(tf_1.getBackground());
		panel_editor.setBackground(tf_1.getBackground());
		// This replaces the bevel border set in jbInit with the look and feel's text-field border.
		setBorder(UIManager.getBorder("TextField.border"));
	}

	/**
	 * 判断日期是否合法
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return boolean
	 */
	public boolean isLegalDate(int year, int month, int day)
	{
		// A local copy of the month lengths lets February become 29 without changing the shared
		// days table. For example, (2000, 2, 29) is legal but (1900, 2, 29) is not; the year
		// itself is not range-checked.
		int months[] = new int[]
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		boolean isLeapyear = (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
		if (isLeapyear)
		{
			months[1] = 29;
		}
		if (month >= 1 && month <= 12)
		{
			if (day >= 1 && day <= months[month - 1])
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the fixed layout: fields and labels sit in a left-aligned FlowLayout with no gaps.
	 * The label texts and the 9999 maxima on tf_2 and tf_3 are temporary until adjustFace and
	 * valueBounds run.
	 */
	private void jbInit() throws Exception
	{
		this.setBackground(Color.white);
		setRequestFocusEnabled(true);
		setAlignmentY((float) 0.5);
		setAlignmentX((float) 0.5);
		setOpaque(true);
		bevel.setBold(true);
		bevel.setBevelType(RBevelBorder.LOWERED);
		setBorder(bevel);
		setDoubleBuffered(true);
		setLayout(new BorderLayout(0, 0));
		setSize(100, 21);
		panel_editor.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.add("Center", panel_editor);
		panel_editor.setBackground(Color.white);
		panel_editor.setForeground(Color.white);
		panel_editor.setFont(new Font("Dialog", Font.PLAIN, 12));
		tf_1.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_1.setMinimum(1);
		tf_1.setValue(1);
		tf_1.setMaximum(9999);
		tf_1.setBorder(noborder);
		tf_1.setBackground(Color.white);
		tf_1.setUI(new BasicTextFieldUI());
		panel_editor.add(tf_1);
		lb_1.setBackground(Color.white);
		lb_1.setHorizontalTextPosition(SwingConstants.CENTER);
		lb_1.setHorizontalAlignment(SwingConstants.CENTER);
		lb_1.setText("年");
		panel_editor.add(lb_1);
		tf_2.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_2.setMaximum(9999);
		tf_2.setBorder(noborder);
		tf_2.setBackground(Color.WHITE);
		tf_2.setUI(new BasicTextFieldUI());
		panel_editor.add(tf_2);
		lb_2.setBackground(Color.white);
		lb_2.setHorizontalTextPosition(SwingConstants.CENTER);
		lb_2.setHorizontalAlignment(SwingConstants.CENTER);
		lb_2.setText("月");
		panel_editor.add(lb_2);
		tf_3.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_3.setMaximum(9999);
		tf_3.setBorder(noborder);
		tf_3.setBackground(Color.WHITE);
		tf_3.setUI(new BasicTextFieldUI());
		panel_editor.add(tf_3);
		lb_3.setBackground(Color.white);
		lb_3.setHorizontalTextPosition(SwingConstants.CENTER);
		lb_3.setHorizontalAlignment(SwingConstants.CENTER);
		panel_editor.add(lb_3);
	}

	/** 分析日期 */
	private boolean parseDate(String input)
	{
		// Each number is parsed, then exactly one separator character is skipped. "2024-3-15"
		// reads 2024 up to index 4, skips '-', reads 3, skips '-', then reads 15. A missing number
		// makes parse return null, and the resulting exception yields false.
		DecimalFormat format = new DecimalFormat();
		ParsePosition pos = new ParsePosition(0);
		short year;
		byte month;
		byte day;
		try
		{
			year = format.parse(input, pos).shortValue();
			pos.setIndex(pos.getIndex() + 1);
			month = format.parse(input, pos).byteValue();
			pos.setIndex(pos.getIndex() + 1);
			day = format.parse(input, pos).byteValue();
		}
		catch (Exception E)
		{
			return false;
		}
		// Validation happens before any calendar write, so rejected input leaves the calendar
		// unchanged; the month is stored zero-based, so 3 is written as 2.
		if (!isLegalDate(year, month, day))
		{
			return false;
		}
		calendar.set(DT_FIELD[0][0], year);
		calendar.set(DT_FIELD[0][1], month - 1);
		calendar.set(DT_FIELD[0][2], day);
		return true;
	}

	/** 分析时间 */
	private boolean parseTime(String input)
	{
		// Same scheme as parseDate, one number then one skipped separator, so "13:05:09" gives
		// hour 13, minute 5 and second 9.
		DecimalFormat format = new DecimalFormat();
		ParsePosition pos = new ParsePosition(0);
		short hour;
		byte minute;
		byte second;
		try
		{
			hour = format.parse(input, pos).byteValue();
			pos.setIndex(pos.getIndex() + 1);
			minute = format.parse(input, pos).byteValue();
			pos.setIndex(pos.getIndex() + 1);
			second = format.parse(input, pos).byteValue();
		}
		catch (Exception E)
		{
			return false;
		}
		// Rejected times leave the calendar untouched.
		if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59)
		{
			return false;
		}
		calendar.set(DT_FIELD[1][0], hour);
		calendar.set(DT_FIELD[1][1], minute);
		calendar.set(DT_FIELD[1][2], second);
		return true;
	}

	/**
	 * Removes a ValueChangeListener from the component.
	 */
	public void removeValueChangeListener(ValueChangeListener l)
	{
		listenerList.remove(ValueChangeListener.class, l);
	}

	/**
	 * 重新调整组件大小、相对位置
	 */
	public void setBounds(int x, int y, int wid, int hei)
	{
		// When the component is moved or resized while the popup is open, the popup is shown again
		// so it follows the component's new position.
		super.setBounds(x, y, wid, hei);
		if (browser != null && browser.isShowing())
		{
			showCalendarBrowser();
		}
	}

	/**
	 * Set the date, in the format of "%yyyy-%mm-%dd"
	 */
	public void setDate(String date)
	{
		// Null, empty or unparsable input is ignored silently. Otherwise the fields are refreshed
		// and adjustDate sets the day maximum for the new month.
		if (date == null || "".equals(date))
		{
			return;
		}
		if (!parseDate(date))
		{
			return;
		}
		setupValue();
		adjustDate();
	}

	/**
	 * RCalendar 的日期格式，分为长短两种格式
	 */
	public void setDateFormat(int dateFormat)
	{
		// The value is only stored.
		this.dateFormat = dateFormat;
	}

	/**
	 * 启用或禁用编辑域及浏览按钮
	 */
	public void setEnabled(boolean flag)
	{
		// Every child is switched with the panel, and the backgrounds swap between white and
		// disableColor.
		tf_1.setEnabled(flag);
		lb_1.setEnabled(flag);
		tf_2.setEnabled(flag);
		lb_2.setEnabled(flag);
		tf_3.setEnabled(flag);
		lb_3.setEnabled(flag);
		btn_list.setEnabled(flag);
		panel_editor.setEnabled(flag);
		super.setEnabled(flag);

		// 按启用状态设置背景色
		if (!flag)
		{
			super.setBackground(disableColor);
			panel_editor.setBackground(disableColor);
			tf_1.setBackground(disableColor);
			tf_2.setBackground(disableColor);
			tf_3.setBackground(disableColor);
		}
		else
		{
			super.setBackground(Color.white);
			panel_editor.setBackground(Color.white);
			tf_1.setBackground(Color.white);
			tf_2.setBackground(Color.white);
			tf_3.setBackground(Color.white);
		}
	}

	/**
	 * 调整字体后重新计算编辑区域的宽度
	 */
	public void setFont(Font font)
	{
		// Field widths are recomputed from the new font's metrics.
		super.setFont(font);
		adjustEditorWidth();
	}

	private void setInitialValue()
	{
		// The calendar is created here with the default time zone and locale, set to the current
		// moment.
		long current = System.currentTimeMillis();
		Date date = new Date(current);
		calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		calendar.setTime(date);
		setupValue();
	}

	/**
	 * Set the kind of the calendar, KIND_DATE or KIND_TIME
	 */
	public void setKind(int kind)
	{
		// Values other than the two kinds are ignored. The remaining steps resize the fields,
		// change labels and button, apply the new bounds, then refill the fields from the same
		// calendar.
		if (kind != KIND_DATE && kind != KIND_TIME)
		{
			return;
		}
		this.kind = kind;
		adjustEditorWidth();
		adjustFace();
		valueBounds(kind);
		setupValue();
	}

	/**
	 * Set the time, in the format of "%hh:%min:%sec"
	 */
	public void setTime(String time)
	{
		if (time == null || "".equals(time))
		{
			return;
		}
		if (!parseTime(time))
		{
			return;
		}
		setupValue();
	}

	/** 设置三个编辑域的值 */
	private void setupValue()
	{
		if (tf_1 != null)
		{
			tf_1.setValue(calendar.get(DT_FIELD[kind][0]));
		}
		if (tf_2 != null)
		{
			// Calendar.MONTH is zero-based, so in date mode it is shifted up by one: MARCH (2)
			// shows as 3.
			int value = calendar.get(DT_FIELD[kind][1]);
			if (kind == KIND_DATE)
			{
				value++;
			}
			tf_2.setValue(value);
		}
		if (tf_3 != null)
		{
			tf_3.setValue(calendar.get(DT_FIELD[kind][2]));
		}
	}

	/** 显示日历浏览器 */
	private void showCalendarBrowser()
	{
		Point pos = SwingUtilities.convertPoint(this, this.getX(), this.getY(), this.getParent());
		pos.y = 0;
		pos.x = 0;
		SwingUtilities.convertPointToScreen(pos, this);
		Rectangle rect = browser.getBounds();
		rect.x = pos.x;
		rect.y = pos.y + this.getHeight();
		// The popup opens in this component's coordinates at its bottom-left corner, directly
		// below the editor.
		browser.show(this, 0, this.getHeight());
	}

	/**
	 * Right, comma and period cycle focus forward through tf_1, tf_2, tf_3 and back to tf_1; Left
	 * cycles backward. From the panel itself, both directions go to tf_2. Alt+Down opens the popup
	 * only in date mode while the component is enabled.
	 */
	void tf_keyPressed(KeyEvent event)
	{
		Object source = event.getSource();
		switch (event.getKeyCode())
		{
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_COMMA:
		case KeyEvent.VK_PERIOD:
			if (source == tf_1 || source == this)
			{
				tf_2.requestFocus();
			}
			if (source == tf_2)
			{
				tf_3.requestFocus();
			}
			if (source == tf_3)
			{
				tf_1.requestFocus();
			}
			break;

		case KeyEvent.VK_LEFT:
			if (source == tf_1)
			{
				tf_3.requestFocus();
			}
			if (source == tf_2)
			{
				tf_1.requestFocus();
			}
			if (source == tf_3 || source == this)
			{
				tf_2.requestFocus();
			}
			break;

		case KeyEvent.VK_TAB:
			// Consumed so the field does not also handle Tab after focus leaves the component.
			transferFocus();
			event.consume();
			break;

		case KeyEvent.VK_DOWN:
			if (event.isAltDown() && kind == KIND_DATE && isEnabled())
			{
				browseCalendar();
				event.consume();
			}
			break;

		default:
			break;
		}
	}

	void tf_ValueChanged(ValueChangeEvent event)
	{
		// adjustDate runs first, so the day maximum matches the new year or month. In date mode a
		// value below the field minimum, such as a cleared field, is neither written nor
		// announced. Each accepted edit fires one event, and the month is shifted back to
		// zero-based.
		adjustDate();
		Object source = event.getSource();
		if (tf_1 != null && tf_1 == source)
		{
			int value = tf_1.getValue();
			if (kind == KIND_DATE && value < tf_1.getMinimum())
			{
				return;
			}
			calendar.set(DT_FIELD[kind][0], value);
			fireValueChanged();
		}
		if (tf_2 != null && tf_2 == source)
		{
			int value = tf_2.getValue();
			if (kind == KIND_DATE)
			{
				if (value < tf_2.getMinimum())
				{
					return;
				}
				value--; // MONTH 从 0 开始
			}
			calendar.set(DT_FIELD[kind][1], value);
			fireValueChanged();
		}
		if (tf_3 != null && tf_3 == source)
		{
			int value = tf_3.getValue();
			if (kind == KIND_DATE && value < tf_3.getMinimum())
			{
				return;
			}
			calendar.set(DT_FIELD[kind][2], value);
			fireValueChanged();
		}
	}

	/**
	 * 根据类型设置上下限值
	 */
	private void valueBounds(int kind)
	{
		// Time bounds are fixed; date bounds read dateBound, whose day maximum adjustDate keeps in
		// step with the month.
		if (kind == KIND_DATE)
		{
			tf_1.setMinimum(dateBound[0][0]);
			tf_1.setMaximum(dateBound[0][1]);
			tf_2.setMinimum(dateBound[1][0]);
			tf_2.setMaximum(dateBound[1][1]);
			tf_3.setMinimum(dateBound[2][0]);
			tf_3.setMaximum(dateBound[2][1]);
		}
		else
		{
			tf_1.setMinimum(timeBound[0][0]);
			tf_1.setMaximum(timeBound[0][1]);
			tf_2.setMinimum(timeBound[1][0]);
			tf_2.setMaximum(timeBound[1][1]);
			tf_3.setMinimum(timeBound[2][0]);
			tf_3.setMaximum(timeBound[2][1]);
		}
	}

	/**
	 * The button refuses focus in every way, so clicking it leaves focus in the fields. It opens
	 * the popup on a left mouse press rather than through an action.
	 */
	class browse_button extends JButton
	{
		public browse_button()
		{
			setMargin(new Insets(1, 1, 1, 1));
			setPreferredSize(new Dimension(18, 18));
			setBorder(new CompoundBorder(BasicBorders.getButtonBorder(), null));

			_SymMouse aSymMouse = new _SymMouse();
			addMouseListener(aSymMouse);
		}

		class _SymMouse extends MouseAdapter
		{
			public void mousePressed(MouseEvent event)
			{
				if (!SwingUtilities.isLeftMouseButton(event))
				{
					return;
				}
				Object object = event.getSource();
				if (object == browse_button.this && browse_button.this.isEnabled())
				{
					browseCalendar();
					return;
				}
			}
		}

		public boolean isFocusCycleRoot()
		{
			return false;
		}

		public boolean isFocusPainted()
		{
			return false;
		}

		public boolean isFocusTraversable()
		{
			return false;
		}

		public boolean isManagingFocus()
		{
			return false;
		}

		public boolean isRequestFocusEnabled()
		{
			return false;
		}
	}

	/**
	 * Routes key presses from the three fields and the panel itself to tf_keyPressed.
	 */
	class SymKey extends KeyAdapter
	{
		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			if (object == tf_1)
			{
				tf_keyPressed(event);
			}
			else if (object == tf_2)
			{
				tf_keyPressed(event);
			}
			else if (object == tf_3)
			{
				tf_keyPressed(event);
			}
			else if (object == RCalendar.this)
			{
				tf_keyPressed(event);
			}
		}
	}

	/**
	 * Routes value changes from the three fields to tf_ValueChanged.
	 */
	class SymValueChange implements ValueChangeListener
	{
		public void ValueChanged(ValueChangeEvent event)
		{
			Object object = event.getSource();
			if (object == tf_1)
			{
				tf_ValueChanged(event);
			}
			else if (object == tf_2)
			{
				tf_ValueChanged(event);
			}
			else if (object == tf_3)
			{
				tf_ValueChanged(event);
			}
		}
	}

	/** 浏览框中值发生改变（及当日期选中后所引起的改变） */
	class _SymValueChange implements ValueChangeListener
	{
		public void ValueChanged(ValueChangeEvent event)
		{
			Object object = event.getSource();
			// Only changes from the month calendar while it is showing are copied into the fields.
			if (rmc != null && object == rmc && rmc.isShowing())
			{
				tf_1.setValue(rmc.getYear());
				tf_2.setValue(rmc.getMonth());
				tf_3.setValue(rmc.getDay());
			}
		}
	}
}
