/*
 * A Swing panel that shows one month as a 6x7 grid of day labels under a header with the year and
 * month, and lets the user pick a day with the mouse or the keyboard. The year and month live in
 * two RNumberSpinner editors that sit behind labels in CardLayouts; their value-change events
 * update the `calendar` model and redraw the grid through showDays. Keyboard moves that leave the
 * visible month change the spinners while `refreshEnabled` is false, store the target day in
 * `day_to_select`, and then let one month change redraw the grid and select that day. Selection
 * changes reach registered ValueChangeListeners, and an optional related RCalendar is told to
 * confirm on Enter, Escape, Alt+Up or a click.
 */
package com.oblenia.swing;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;

public class RMonthCalendar extends JPanel {
    /**
     * One cell of the day grid, fixed at its grid position `index`; it shows a day number or stays
     * blank, paints itself as selected, and turns focus, key and mouse events into selection
     * changes on the outer calendar.
     */
    class dayCard extends JLabel {
        /**
         * Position in the 42-cell grid, 0 at top left, row-major; keyboard moves reach
         * neighbouring cells by adding or subtracting 1 or 7.
         */
        private int index = -1;
        /**
         * Day of month shown, or -1 for a blank cell.
         */
        private int day = -1;
        private boolean today = false;
        /**
         * The label's default foreground, captured before any colour change so a card that is
         * neither today nor selected can go back to it.
         */
        private Color oldFG;
        
        /**
         * Each card gets its own focus, key and mouse handlers, and each handler ignores events
         * whose source is not this card.
         */
        public dayCard(int index){
            super();
            this.index = index;
            oldFG = getForeground();
            setText("");
            setOpaque(false);
            setDoubleBuffered(true);
            
            setHorizontalTextPosition(SwingConstants.CENTER);
            setHorizontalAlignment(SwingConstants.CENTER);
            _SymFocus aSymFocus = new _SymFocus();
            
            addFocusListener(aSymFocus);
            _SymKey aSymKey = new _SymKey();
            
            addKeyListener(aSymKey);
            _SymMouse aSymMouse = new _SymMouse();
            
            addMouseListener(aSymMouse);
        }
        
        public int getDay() {
            return day;
        }
        
        public int getIndex() {
            return index;
        }
        
        
        public boolean isFocusCycleRoot(){
            return isManagingFocus();
        }
        
        public boolean isFocusTraversable(){
            return isManagingFocus();
        }
        
        // Only cards showing a day take focus, and only while the calendar is interactive
        public boolean isManagingFocus(){
            String txt = getText();
            if(txt == null || "".equals(txt))
                return false;
            return isInteractived();
        }
        
        public boolean isRequestFocusEnabled(){
            return isManagingFocus();
        }
        
        public boolean isSelected(){
            return (getSelectedDay() == this);
        }
        
        public boolean isToday() {
            return today;
        }
        
        /**
         * Focus request made by the card itself; the flag lets focusGained tell it apart from
         * focus arriving another way, and a card that is blank, non-interactive or already focused
         * is left alone.
         */
        public void ourRequestFocus(){
            if(hasFocus())
                return;
            if(isRequestFocusEnabled()){
                selfEvent = true;
                
                super.requestFocus();
                selfEvent = false;
            }
        }
        
        /**
         * The selected card gets a rounded fill in the system active-caption colour before the
         * label paints, so the white day number is drawn on top of it.
         */
        public void paint(Graphics g) {
            Color old = null;
            if(isSelected()){
                old = g.getColor();
                g.setColor(SystemColor.activeCaption);
                g.fillRoundRect(0, 0, getWidth(), getHeight(), 3, 3);
                g.setColor(old);
            }
            super.paint(g);
        }
        
        // Redirects focus to the currently selected day
        public void requestFocus(){
            // Any focus request on a card is passed to the selected card, so traversal always
            // lands on the current selection rather than on whichever card was asked.
            dayCard day = getSelectedDay();
            if(day == null || day.hasFocus())
                return;
            day.ourRequestFocus();
        }
        
        /**
         * Zero or a negative value blanks the text, and a blank card refuses focus through
         * isManagingFocus.
         */
        public void setDay(int day){
            this.day = day;
            if(day > 0)
                setText("" + day);
            else 
                setText("");
        }
        
        /**
         * Makes this card the selection; re-selecting the current card returns at once, so
         * listeners are not notified twice.
         */
        public void setSelected(){
            dayCard previous = getSelectedDay();
            if(previous == this)
                return;
            // The selection is stored before the previous card repaints, so its isSelected is
            // already false and the highlight is not drawn again.
            setSelectedDay(this);
            
            if(previous != null){
                // Today's card keeps its red text even after losing the selection.
                if(!previous.isToday())
                    previous.setForeground(previous.oldFG);
                previous.repaint();
            }
            // Listeners hear of the change here, unless a multi-step month change has refresh
            // suppressed.
            fireValueChanged();
            
            if(!isToday())
                setForeground(Color.white);
            // While a year or month spinner is showing, focus is left in the editor so typing
            // there is not interrupted.
            if(!hasFocus() && !isEditing())
                ourRequestFocus();
            repaint();
        }
        
        /**
         * Colour precedence is red for today, then white for the selection, then the original
         * foreground.
         */
        public void setToday(boolean flag){
            today = flag;
            if(today)
                setForeground(Color.red);
            else if(isSelected())
                setForeground(Color.white);
            else 
                setForeground(oldFG);
        }
        
        /**
         * A focus gain caused by ourRequestFocus selects this card; any other focus gain is
         * bounced to the selected card through requestFocus.
         */
        class _SymFocus extends FocusAdapter{
            public void focusGained(FocusEvent event){
                Object object = event.getSource();
                
                if (object != dayCard.this)
                    return;
                if(selfEvent)
                    setSelected();
                else 
                    requestFocus();
            }
        }
        
        /**
         * Navigation keys go to processKeySelection and are consumed only when it reports a move;
         * Enter and Escape are consumed only when a related RCalendar exists to confirm to.
         */
        class _SymKey extends KeyAdapter {
            public void keyPressed(KeyEvent event) {
                
                Object object = event.getSource();
                
                if (object != dayCard.this)
                    return;
                
                int code = event.getKeyCode();
                switch(code){
                    
                    case KeyEvent.VK_PAGE_DOWN:
                    case KeyEvent.VK_PAGE_UP:
                    case KeyEvent.VK_HOME:
                    case KeyEvent.VK_END:
                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_UP:
                    case KeyEvent.VK_DOWN:
                        // Alt+Up confirms to the related calendar instead of moving up a week.
                        if(rbase != null && code == KeyEvent.VK_UP && event.isAltDown()){
                            rbase.browserConfirm();
                            event.consume();
                            break;
                        }
                            boolean flag = processKeySelection(dayCard.this, code);
                        
                        if(flag)
                            event.consume();
                        break;
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_ESCAPE:
                        if(rbase != null){
                            rbase.browserConfirm();
                            event.consume();
                        }
                        break;
                    default:
                        return;
                }
            }
        }
        
        /**
         * A left click on a card with a day selects it, focuses it and confirms to the related
         * RCalendar; clicks on blank cards are ignored.
         */
        class _SymMouse extends MouseAdapter {
            public void mouseClicked(MouseEvent event) {
                Object object = event.getSource();
                
                if(!SwingUtilities.isLeftMouseButton(event))
                    return;
                
                if (object != dayCard.this)
                    return;
                String title = getText();
                if(title == null || "".equals(title))
                    return;
                setSelected();
                ourRequestFocus();
                if(rbase != null)
                    rbase.browserConfirm();
            }
        }
        
        // Set while this card requests focus itself, so focusGained selects it
        private boolean selfEvent = false;
    }
    
    /**
     * When a spinner loses focus its CardLayout switches back to the plain label, ending the edit.
     */
    class SymFocus extends FocusAdapter {
        public void focusLost(FocusEvent event) {
            
            Object object = event.getSource();
            if (object == ns_year)
                nsYear_focusLost(event);
            else if (object == ns_month)
                nsMonth_focusLost(event);
            
        }
    }

    /**
     * Pressing the year or month label swaps in that spinner for editing.
     */
    class SymMouse extends MouseAdapter {
        public void mousePressed(MouseEvent event) {
        
            Object object = event.getSource();
            if (object == lb_year)
                lbYear_mousePressed(event);
            else if (object == lb_month)
                lbMonth_mousePressed(event);
        
        }
    }

    /**
     * Sends each spinner's value changes to its handler, which updates the model and redraws the
     * grid.
     */
    class SymValueChange implements ValueChangeListener {
        public void ValueChanged(ValueChangeEvent event) {
        
            Object object = event.getSource();
            if (object == ns_year)
                nsYear_ValueChanged(event);
            else if (object == ns_month)
                nsMonth_ValueChanged(event);
        
        }
    }
    
    /**
     * The component tree is built and the spinner and label listeners are attached before
     * initialize, because initialize sets the spinners and their change events must already reach
     * the handlers.
     */
    public RMonthCalendar(){
        super();
        try {
            // A failure while building the layout is only printed; construction carries on with
            // whatever was built.
            jbInit();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        SymMouse aSymMouse = new SymMouse();
        lb_year.addMouseListener(aSymMouse);
        lb_month.addMouseListener(aSymMouse);
        SymFocus aSymFocus = new SymFocus();
        ns_year.addFocusListener(aSymFocus);
        ns_month.addFocusListener(aSymFocus);
        SymValueChange lSymValueChange = new SymValueChange();
        ns_year.addValueChangeListener(lSymValueChange);
        ns_month.addValueChangeListener(lSymValueChange);
        addFocusListener(aSymFocus);
        
        // Must run last: it creates the day cards and the Calendar objects that the handlers use.
        initialize();
    }

    public void addValueChangeListener(ValueChangeListener l){
        listenerList.add(ValueChangeListener.class, l);
    }
    
    public void browseStart(){
        focusActived();
    }
    
    /**
     * Does nothing while `refreshEnabled` is false, so the intermediate year change in a month
     * crossing sends no notification.
     */
    protected void fireValueChanged(){
        if(!refreshEnabled)
            return;
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first

        for (int i = listeners.length-2; i>=0; i-=2) {
            // EventListenerList stores class and listener pairs side by side, so even indices hold
            // the type and the following odd index holds the listener.
            if (listeners[i]==ValueChangeListener.class) {
                // One event object is created on first use and reused for every later
                // notification.
                if (valueChangeEvent == null)
                    valueChangeEvent = new ValueChangeEvent(this);
                
                ((ValueChangeListener)listeners[i+1]).ValueChanged(valueChangeEvent);
            }
        }
    }
    
    /**
     * Brings the selection in line with `day_to_select`: if the selected card shows another day,
     * the first card showing that day is selected; if it already matches, the card just takes
     * focus; with no selection nothing happens.
     */
    private void focusActived(){
        dayCard day = getSelectedDay();
        
        if(day != null && day.getDay() != day_to_select){
            for(int i = 0; i < days.size(); i++){
                day = days.elementAt(i);
                if(day.getDay() == day_to_select){
                    day.setSelected();
                    return;
                }
            }
        } else  if(day != null){
            day.ourRequestFocus();
            return;
        }
    }
    
    /**
     * Returns year, month and day joined by hyphens, with the year zero-padded to four digits and
     * month and day unpadded: year 987, month 3, day 7 gives "0987-3-7", and 2024-11-7 stays
     * "2024-11-7". Returns null when nothing is selected or the selected card is blank.
     */
    public String getDate(){
        dayCard DAY = getSelectedDay();
        if(DAY == null)
            return null;
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        int day = DAY.getDay();
        if(day < 0)
            return null;
        String buff = "" + year;
        while(buff.length() < 4)
            buff = "0" + buff;
        return buff + "-" + month + "-" + day;
    }

    public int getDay() {
        dayCard day = getSelectedDay();
        if(day == null)
            return -1;
        return day.getDay();
    }

    /**
     * Month is 1-based; leap years follow the Gregorian rule, so 2000 gives February 29 days and
     * 1900 gives 28.
     */
    private int getMaxDaysOfMonth(int year, int month){
        int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        boolean isLeapyear = ((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0));
        if (isLeapyear) 
            days[1] = 29;
        return days[month - 1];
    }

    public int getMonth() {
        return ns_month.getValue();
    }

    /**
     * Reads the selection under `lock`, the same monitor setSelectedDay writes under.
     */
    private dayCard getSelectedDay(){        
        synchronized(lock){
            return selectedDay;
        }
    }
    
    public int getYear() {
        return ns_year.getValue();
    }
    
    /**
     * The order matters: the weekday titles and the 42 cards must exist before show_today, because
     * show_today ends in a grid redraw that walks `days`.
     */
    private void initialize(){
        LineBorder border = new LineBorder(Color.black);
        
        setBorder(border);
        
        setDoubleBuffered(true);
        // Keyboard navigation and card focus stay off until setInteractived(true) is called.
        interactive = false;
        
        mk_week_title_list();
        
        mk_day_list();
        
        show_today();
    }
    
    /**
     * A spinner is showing only while its editor card is the visible card in the header.
     */
    public boolean isEditing() {
        return (ns_year.isShowing() || ns_month.isShowing());
    }

    public boolean isInteractived(){
        return interactive;
    }
    
    /**
     * Returns false for a month outside 1 to 12 or a day outside that month's length, with
     * February at 29 in Gregorian leap years; for example 1900-2-29 is rejected and 2000-2-29
     * accepted.
     */
    public boolean isLegalDate(int year, int month, int day){
        int[] months = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        
        boolean isLeapyear = ((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0));
        if (isLeapyear) 
            months[1] = 29;
        
        if (month < 1 || month > 12) 
            return false;
        else if (day < 1 || day > months[month - 1]) 
            return false;
        return true;
    }

    
    /**
     * Builds the component tree: a header row with year label or spinner, a "-" separator and
     * month label or spinner, each pair in a CardLayout, then a weekday title row and a 6x7 day
     * grid below it.
     */
    private void jbInit() throws Exception{
        // An empty string returns before parsing, so the Calendar field that initialize creates
        // later is not touched here.
        setDate("");
        setLayout(new java.awt.BorderLayout(0, 0));
        setSize(219,126);
        panel_month_calendar_content.setLayout(new BorderLayout(0, 0));
        
        add("Center", panel_month_calendar_content);
        panel_month_calendar_content.setBackground(java.awt.Color.white);
        
        panel_title_content.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_month_calendar_content.add("North", panel_title_content);
        
        panel_title_bottom_pad.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,5,0));
        
        panel_title_content.add("South", panel_title_bottom_pad);
        panel_title_bottom_pad.setBackground(new java.awt.Color(60,90,165));
        
        panel_title_components_container.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,4,0));
        
        panel_title_content.add("Center", panel_title_components_container);
        panel_title_components_container.setBackground(new java.awt.Color(60,90,165));
        
        panel_year_components_container.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_title_components_container.add(panel_year_components_container);
        panel_year_components_container.setBackground(new java.awt.Color(60,90,165));
        
        // Two cards, "card_lb_year" and "card_edit_year", switched by the label press and the
        // spinner focus loss handlers.
        panel_year_container.setLayout(new java.awt.CardLayout(0,0));
        
        panel_year_components_container.add("North", panel_year_container);
        panel_year_container.setBackground(new java.awt.Color(60,90,165));
        
        lb_year.setHorizontalTextPosition(SwingConstants.RIGHT);
        lb_year.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lb_year.setText("2004");
        
        panel_year_container.add("card_lb_year", lb_year);
        lb_year.setBackground(new java.awt.Color(60,90,165));
        lb_year.setForeground(java.awt.Color.white);
        
        panel_year_editor_container.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_year_container.add("card_edit_year", panel_year_editor_container);
        panel_year_editor_container.setVisible(false);
        
        panel_year_editor_pad.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,32,0));
        
        panel_year_editor_container.add("South", panel_year_editor_pad);
        
        // The 1 to 9999 range keeps the year at no more than four digits, which getDate pads to
        // and parseDate's fixed offsets expect.
        ns_year.setMinimum(1);
        ns_year.setMaximum(9999);
        
        panel_year_editor_container.add("North", ns_year);
        
        panel_split_components_container.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,0,5));
        
        panel_title_components_container.add(panel_split_components_container);
        panel_split_components_container.setBackground(new java.awt.Color(60,90,165));
        
        panel_split_left_pad.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,2,5));
        
        panel_split_components_container.add(panel_split_left_pad);
        panel_split_left_pad.setBackground(new java.awt.Color(60,90,165));
        
        lb_split.setText("-");
        
        panel_split_components_container.add(lb_split);
        lb_split.setForeground(java.awt.Color.white);
        
        panel_split_right_pad.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,2,5));
        
        panel_split_components_container.add(panel_split_right_pad);
        panel_split_right_pad.setBackground(new java.awt.Color(60,90,165));
        
        panel_month_components_container.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_title_components_container.add(panel_month_components_container);
        panel_month_components_container.setBackground(new java.awt.Color(60,90,165));
        
        panel_month_container.setLayout(new java.awt.CardLayout(0,0));
        
        panel_month_components_container.add("North", panel_month_container);
        panel_month_container.setBackground(new java.awt.Color(60,90,165));
        
        lb_month.setText("1");
        
        panel_month_container.add("card_lb_month", lb_month);
        lb_month.setBackground(new java.awt.Color(60,90,165));
        lb_month.setForeground(java.awt.Color.white);
        
        panel_month_editor_container.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_month_container.add("card_edit_month", panel_month_editor_container);
        panel_month_editor_container.setVisible(false);
        
        panel_month_editor_pad.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,25,0));
        
        panel_month_editor_container.add("South", panel_month_editor_pad);
        
        // The value is set to 1 before the maximum, so the spinner starts on January.
        ns_month.setMinimum(1);
        ns_month.setValue(1);
        ns_month.setMaximum(12);
        
        panel_month_editor_container.add("North", ns_month);
        
        panel_day_components_content.setLayout(new BorderLayout(0, 2));
        
        panel_month_calendar_content.add("Center", panel_day_components_content);
        
        panel_week_day_container.setLayout(new GridLayout(1, 7, 0, 0));
        
        panel_day_components_content.add("North", panel_week_day_container);
        
        lb_sun.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_sun.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_sun.setText("Sun");
        
        panel_week_day_container.add(lb_sun);
        
        lb_mon.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_mon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_mon.setText("Mon");
        
        panel_week_day_container.add(lb_mon);
        
        lb_tue.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_tue.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_tue.setText("Tue");
        
        panel_week_day_container.add(lb_tue);
        
        lb_wed.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_wed.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_wed.setText("Wed");
        
        panel_week_day_container.add(lb_wed);
        
        lb_thu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_thu.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_thu.setText("Thu");
        
        panel_week_day_container.add(lb_thu);
        
        lb_fri.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_fri.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_fri.setText("Fri");
        
        panel_week_day_container.add(lb_fri);
        
        lb_sat.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lb_sat.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lb_sat.setText("Sat");
        
        panel_week_day_container.add(lb_sat);
        
        panel_month_day_content.setLayout(new BorderLayout(0, 0));
        
        panel_day_components_content.add("Center", panel_month_day_content);
        
        // 42 cells cover any month: a 31-day month starting on Saturday begins at cell 6 and ends
        // at cell 36, inside the sixth row.
        panel_month_day_list.setLayout(new java.awt.GridLayout(6, 7, 0, 0));
        
        panel_month_day_content.add("Center", panel_month_day_list);
        panel_month_day_list.setBackground(Color.white);
        
        panel_bottom_pad_futer.setLayout(new java.awt.BorderLayout(0,0));
        
        panel_month_day_content.add("South", panel_bottom_pad_futer);
    }


    /**
     * Shows the month spinner in place of the label and focuses it, so SymFocus can switch back
     * when focus leaves.
     */
    void lbMonth_mousePressed(MouseEvent event) {
        LayoutManager obj = panel_month_container.getLayout();
        if(obj instanceof CardLayout){
            CardLayout layout = (CardLayout)obj;
            layout.show(panel_month_container, "card_edit_month");
            ns_month.requestFocus();
        }
    }

    void lbYear_mousePressed(MouseEvent event) {
        LayoutManager obj = panel_year_container.getLayout();
        if(obj instanceof CardLayout){
            CardLayout layout = (CardLayout)obj;
            layout.show(panel_year_container, "card_edit_year");
            ns_year.requestFocus();
        }
    }
    
    /**
     * Creates the 42 cards in grid order, so a card's position in `days` equals its index.
     */
    private void mk_day_list(){
        days = new Vector<>();
        
        for(int i = 0; i < 42; i++){
            dayCard day = new dayCard(i);
            panel_month_day_list.add(day);
            days.addElement(day);
        }
    }
    
    /**
     * Weekday titles always come from US short names, whatever the default locale.
     */
    private void mk_week_title_list(){
        DateFormat f = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        SimpleDateFormat ff = (SimpleDateFormat)f;
        DateFormatSymbols symb = ff.getDateFormatSymbols();
        // The array is indexed by the Calendar constants SUNDAY (1) to SATURDAY (7), so the
        // columns match the Sunday-first grid that showDays fills.
        String[] weekDays = symb.getShortWeekdays();
        
        lb_sun.setText(weekDays[Calendar.SUNDAY]);
        lb_mon.setText(weekDays[Calendar.MONDAY]);
        lb_tue.setText(weekDays[Calendar.TUESDAY]);
        lb_wed.setText(weekDays[Calendar.WEDNESDAY]);
        lb_thu.setText(weekDays[Calendar.THURSDAY]);
        lb_fri.setText(weekDays[Calendar.FRIDAY]);
        lb_sat.setText(weekDays[Calendar.SATURDAY]);
    }
    
    /**
     * Home selects the first card that accepts focus, which is day 1 because blank cards before it
     * refuse focus.
     */
    private boolean monthFirstDay(){
        dayCard day;
        for(int i = 0; i < days.size(); i++){
            day = days.elementAt(i);
            if(day.isRequestFocusEnabled()){
                day.setSelected();
                return true;
            }
        }
        return false;
    }
    
    /**
     * End scans from the last cell backwards, so the month's last day is selected.
     */
    private boolean monthLastDay(){
        dayCard day;
        int cnt  =  days.size() - 1;
        for(int i = cnt ; i >= 0; i--){
            day = days.elementAt(i);
            if(day.isRequestFocusEnabled()){
                day.setSelected();
                return true;
            }
        }
        return false;
    }
    
    /**
     * PageDown moves to the next month, keeping the day number where possible; it fails only at
     * December of the year maximum.
     */
    private boolean monthPageDown(dayCard day){
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMaximum() && month == 12)
            return false;
        
        // Suppresses the redraw and notification from the year change so only the month change
        // below redraws, once, with the final year and month.
        refreshEnabled = false;
        
        if(month == 12){
            month = 1;
            year++;
            ns_year.setValue(year);
        } else 
            month++;
        // showDays later clamps this to the new month's length: January 31 with PageDown gives
        // February 28, or 29 in a leap year.
        day_to_select = Integer.parseInt(day.getText());
        refreshEnabled = true;
        ns_month.setValue(month);
        return true;
    }
    
    /**
     * PageUp mirrors PageDown towards earlier months and fails only at January of the year
     * minimum.
     */
    private boolean monthPageUp(dayCard day){
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMinimum() && month == 1)
            return false;
        refreshEnabled = false;

        if(month == 1){
            month = 12;
            year--;
            ns_year.setValue(year);
        } else 
            month--;
        day_to_select = Integer.parseInt(day.getText());
        refreshEnabled = true;
        ns_month.setValue(month);
        return true;
    }
    
    /**
     * Down moves seven cells; if that cell is off the grid or blank, it crosses into the next
     * month instead.
     */
    private boolean nextWeek(dayCard day){
        int index = day.getIndex() + 7;
        if(index < days.size()){
            dayCard next = days.elementAt(index);
            if(next.isRequestFocusEnabled()){
                next.setSelected();
                return true;
            }
        }
        
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMaximum() && month == 12)
            return false;
        // Length of the month being left, used to carry the overflow into the new month.
        int prevMonthMaxDay = getMaxDaysOfMonth(year, month);
        
        refreshEnabled = false;
        
        if(month == 12){
            month = 1;
            year++;
            ns_year.setValue(year);
        } else 
            month++;
        // Overflow into the next month: from January 28, 28 + 7 - 31 gives February 4.
        day_to_select = Integer.parseInt(day.getText()) + 7 - prevMonthMaxDay;
        refreshEnabled = true;
        ns_month.setValue(month);
        return true;
    }
    
    /**
     * Switches the month header back to the label once the spinner loses focus.
     */
    void nsMonth_focusLost(FocusEvent event) {
        LayoutManager obj = panel_month_container.getLayout();
        
        if(obj instanceof CardLayout){
            CardLayout layout = (CardLayout)obj;
            layout.show(panel_month_container, "card_lb_month");
        }
    }
    
    
    /**
     * Handles a month change from the spinner: updates the label and the model, redraws the grid
     * and notifies listeners. It also runs directly from setupValue with a null event.
     */
    void nsMonth_ValueChanged(ValueChangeEvent event) {
        int month = ns_month.getValue();
        
        // A value below the spinner's minimum is ignored.
        if(month < ns_month.getMinimum())
            return;
        lb_month.setText("" + month);
        // The day is clamped to the new month's length before the month is set, so a lenient
        // Calendar does not roll over: January 31 moved to February becomes February 28 instead of
        // a day in March.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), getMaxDaysOfMonth(calendar.get(Calendar.YEAR), month)));
        calendar.set(Calendar.MONTH, month - 1);
        showDays(month, false);
        
        fireValueChanged();
    }
    
    void nsYear_focusLost(FocusEvent event) {
        LayoutManager obj = panel_year_container.getLayout();
        
        if(obj instanceof CardLayout){
            CardLayout layout = (CardLayout)obj;
            layout.show(panel_year_container, "card_lb_year");
        }
    }
    
    /**
     * Handles a year change: updates the label and the model, redraws the grid for the new year
     * and notifies listeners; both the redraw and the notification are skipped while
     * `refreshEnabled` is false.
     */
    void nsYear_ValueChanged(ValueChangeEvent event){
        int year = ns_year.getValue();
        
        if(year < ns_year.getMinimum())
            return;
        lb_year.setText("" + year);
        // Same clamp as for a month change, so February 29 moved into a non-leap year becomes
        // February 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), getMaxDaysOfMonth(year, calendar.get(Calendar.MONTH) + 1)));
        calendar.set(Calendar.YEAR, year);
        showDays(year, true);
        
        fireValueChanged();
    }
    
    // Parses a "yyyy-M-d" style string into the calendar
    private boolean parseDate(String input) {
        short year;
        byte month;
        byte day;

        // Offsets are fixed: the year is read from index 0, the month from index 5, which assumes
        // four year characters and one separator.
        DecimalFormat format = new DecimalFormat();
        ParsePosition pos = new ParsePosition(0);
        
        try{
            year = format.parse(input, pos).shortValue();
            // For "2024-11-7" the month reads 11, the digit at index 6 moves the day read to index
            // 8, and the day reads 7; for "2024-3-7" index 6 is the separator, so the day is read
            // from index 7.
            pos.setIndex(5);
            month = format.parse(input, pos).byteValue();
            if (input.charAt(6) >= '0' && input.charAt(6) <= '9') 
                pos.setIndex(8);
            else 
                pos.setIndex(7);
            day = format.parse(input, pos).byteValue();
        
        } catch (Exception e) {
            // An unparseable number (a null from parse) or a string too short for charAt(6) ends
            // up here, and the date is left unchanged.
            return false;
        }
        // Only a date that passes isLegalDate reaches the model, and its day becomes the one
        // showDays will select.
        if(!isLegalDate(year, month, day))
            return false;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        day_to_select = day;
        return true;
    }
    
    /**
     * Up moves back seven cells; if that cell is off the grid or blank, it crosses into the
     * previous month.
     */
    private boolean prevWeek(dayCard day){
        int index = day.getIndex() - 7;
        if(index >= 0){
            dayCard next = days.elementAt(index);
            if(next.isRequestFocusEnabled()){
                next.setSelected();
                return true;
            }
        }
        
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMinimum() && month == 1)
            return false;
        
        refreshEnabled = false;
        
        if(month == 1){
            month = 12;
            year--;
            ns_year.setValue(year);
        } else 
            month--;
        // Counts back from the end of the previous month: from March 3 with a 28-day February, 28
        // + 3 - 7 gives February 24.
        day_to_select = getMaxDaysOfMonth(year, month);
        day_to_select += Integer.parseInt(day.getText()) - 7;
        refreshEnabled = true;

        ns_month.setValue(month);
        return true;
    }
    
    /**
     * Keyboard navigation from the given card; returns true only when the selection or the visible
     * month changed, which tells the key handler to consume the event. It returns false while the
     * calendar is not interactive or when the card is blank.
     */
    public boolean processKeySelection(dayCard day, int keycode){        
        if(!isInteractived())
            return false;
        if(day != null && !day.isRequestFocusEnabled())
            return false;
        day.getIndex();
        switch( keycode ){
            case KeyEvent.VK_PAGE_UP:
                return monthPageUp(day);
            case KeyEvent.VK_PAGE_DOWN:
                return monthPageDown(day);
            case KeyEvent.VK_UP:
                return prevWeek(day);
            case KeyEvent.VK_DOWN:
                return nextWeek(day);
            case KeyEvent.VK_LEFT:
                return Yesterday(day);
            case KeyEvent.VK_RIGHT:
                return Tomorrow(day);
            case KeyEvent.VK_HOME:
                return monthFirstDay();
            case KeyEvent.VK_END:
                return monthLastDay();
        }
        return false;
    }
    
    public void removeValueChangeListener(ValueChangeListener l){
        listenerList.remove(ValueChangeListener.class, l);
    }
    
    /**
     * Accepts a "yyyy-M-d" style string; null, empty or invalid input leaves the calendar as it
     * is.
     */
    public void setDate(String date){
        if(date == null || "".equals(date))
            return;
        boolean flag = parseDate(date);
        if(flag)
            setupValue();
    }
    
    /**
     * Only a real change has effect; turning interactivity on selects and focuses the card for
     * `day_to_select`.
     */
    public void setInteractived(boolean flag){
        if(flag == interactive)
            return;
        interactive = flag;
        if(flag)
            focusActived();
    }
    
    /**
     * The related RCalendar is sent browserConfirm on Enter, Escape, Alt+Up and on clicks on a
     * day; null means no such calls.
     */
    public void setRelated(RCalendar rbase){
        this.rbase = rbase;
    }

    /**
     * Records the new selection under `lock` and, for a non-blank card, makes its day both the
     * model's day of month and the day later redraws try to keep.
     */
    private void setSelectedDay(dayCard day){
        synchronized(lock){
            selectedDay = day;
            int _day =  day.getDay();
            if(_day > 0) {
                day_to_select = _day;
                calendar.set(Calendar.DAY_OF_MONTH, _day);
            }
        }
    }

    /**
     * Pushes the model's year and month into the spinners so that, through their change handlers,
     * the labels and the grid follow the model.
     */
    private void setupValue() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        
        // The year is set with refresh suppressed; the month step below then redraws once with
        // both values in place.
        refreshEnabled = false;
        
        ns_year.setValue(year);
        refreshEnabled = true;
        // Calendar months are 0-based and the spinner is 1-based; when the spinner already shows
        // the month, the handler is called directly so the grid is still redrawn for the new year.
        if (getMonth() == month + 1) 
            nsMonth_ValueChanged(null);
        else 
            ns_month.setValue(month + 1);
    }
    
    /**
     * Sets up both Calendar objects for the default zone and locale, records today's date for the
     * red highlight, and makes today the day to select.
     */
    private void show_today(){
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        cal_temp = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        
        calendar.setTime(date);
        today_year = calendar.get(Calendar.YEAR);
        today_month = calendar.get(Calendar.MONTH);
        today_day = calendar.get(Calendar.DAY_OF_MONTH);
        day_to_select = today_day;
        // Sunday-first matches the grid, whose first column is Sunday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        cal_temp.setFirstDayOfWeek(Calendar.SUNDAY);
        
        setupValue();
    }
    
    // Lays the month out on the 6x7 grid, starting at the weekday of the 1st
    private void showDays(int date, boolean isYear){
        // The argument is a 1-based month when isYear is false, and a year when it is true; the
        // other value comes from `calendar`.
        if(!refreshEnabled)
            return;
        int year, month;
        
        if(!isYear){
            year = calendar.get(Calendar.YEAR);
            month = date - 1;
        } else {
            month = calendar.get(Calendar.MONTH);
            year = date;
        }
        cal_temp.set(Calendar.YEAR, year);
        cal_temp.set(Calendar.MONTH, month);
        cal_temp.set(Calendar.DAY_OF_MONTH, 1);
        
        int maxDays = getMaxDaysOfMonth(year, month + 1);
        // `cal_temp` is set to the 1st of the target month only to read its weekday, leaving
        // `calendar` as it was.
        int weekday = cal_temp.get(Calendar.DAY_OF_WEEK);
        int value;
        
        // Clamps the wanted day so it exists in the month: 31 becomes 30 for April.
        if(day_to_select > maxDays)
            day_to_select = maxDays;
        
        // DAY_OF_WEEK runs from 1 for Sunday, so the 1st lands in column weekday - 1: a month
        // starting on Wednesday (4) leaves cells 0 to 2 blank and shows day 1 in cell 3.
        int index = weekday - 1;
        dayCard day;
        boolean legal;
        for(int i = 0; i < days.size(); i++){
            day = days.elementAt(i);
            
            // Cells from `index` up to `index` + maxDays - 1 get days; with a 31-day month
            // starting in cell 3, cells 3 to 33 show 1 to 31 and cells 34 to 41 are blank.
            legal = (i >= index && i - index < maxDays);
            
            if(legal){
                value = i - index + 1;
                day.setDay(value);
                
                // Selecting here runs setSelected, which notifies listeners and may move focus to
                // the card.
                if(value == day_to_select)
                    day.setSelected();
            } else {
                value = 0;
                
                day.setDay(-1);
            }
            // Blank cells pass 0, which never equals a real day, so they are never marked today;
            // `today_month` is 0-based like `month`.
            day.setToday(today_year == year && today_month == month && today_day == value);
        }
    }
    
    /**
     * Right moves one cell forward; past the month's last day it shows the next month with day 1
     * selected, and it fails only at December of the year maximum.
     */
    private boolean Tomorrow(dayCard day){
        dayCard next = null;
        int index = day.getIndex();
        if(index < days.size() - 1){
            next = days.elementAt(index + 1);
            if(next.isRequestFocusEnabled()){
                next.setSelected();
                return true;
            }
        }
        
        if(index != days.size() - 1 && (next == null || next.isRequestFocusEnabled()))
            return false;
        
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMaximum() && month == 12)
            return false;
        
        // The year step runs without a redraw, as in monthPageDown.
        refreshEnabled = false;
        
        if(month == 12){
            month = 1;
            year++;
            ns_year.setValue(year);
        } else 
            month++;
        getMaxDaysOfMonth(year, month);
        day_to_select = 1;
        refreshEnabled = true;

        ns_month.setValue(month);
        return true;
    }
    
    /**
     * Left moves one cell back; before day 1 it shows the previous month with its last day
     * selected, so March 1 goes to February 28 or 29.
     */
    private boolean Yesterday(dayCard day){
        dayCard next = null;
        int index = day.getIndex();
        if(index > 0){
            
            next = days.elementAt(index - 1);
            if(next.isRequestFocusEnabled()){
                next.setSelected();
                return true;
            }
        }
        if(index != 0 && (next == null || next.isRequestFocusEnabled()))
            return false;
        
        int year = ns_year.getValue();
        int month = ns_month.getValue();
        if(year == ns_year.getMinimum() && month == 1)
            return false;
        
        refreshEnabled = false;
        
        if(month == 1){
            month = 12;
            --year;
            ns_year.setValue(year);
        } else {
            month--;
        }
        // The previous month's length is its last day, which becomes the selection.
        day_to_select = getMaxDaysOfMonth(year, month);
        refreshEnabled = true;
        
        ns_month.setValue(month);
        return true;
    }
    
    // When false, day-grid refreshes and value-change notifications are suppressed
    private boolean refreshEnabled = true;
    private RCalendar rbase = null;
    /**
     * Read and written only under `lock`; null until the first day is selected.
     */
    private dayCard selectedDay = null;
    private Object lock = new Object();
    /**
     * Gates keyboard navigation and card focus; see setInteractived.
     */
    private boolean interactive;

    JPanel panel_month_calendar_content = new JPanel();
    JPanel panel_title_content = new JPanel();
    JPanel panel_title_bottom_pad = new JPanel();
    JPanel panel_title_components_container = new JPanel();
    JPanel panel_year_components_container = new JPanel();
    JPanel panel_year_container = new JPanel();
    JLabel lb_year = new JLabel();
    JPanel panel_year_editor_container = new JPanel();
    JPanel panel_year_editor_pad = new JPanel();
    /**
     * Year editor, range 1 to 9999; its value changes drive nsYear_ValueChanged.
     */
    RNumberSpinner ns_year = new RNumberSpinner();
    JPanel panel_split_components_container = new JPanel();
    JPanel panel_split_left_pad = new JPanel();
    JLabel lb_split = new JLabel();
    JPanel panel_split_right_pad = new JPanel();
    JPanel panel_month_components_container = new JPanel();
    JPanel panel_month_container = new JPanel();
    JLabel lb_month = new JLabel();
    JPanel panel_month_editor_container = new JPanel();
    JPanel panel_month_editor_pad = new JPanel();
    /**
     * Month editor, range 1 to 12; its value changes drive nsMonth_ValueChanged.
     */
    RNumberSpinner ns_month = new RNumberSpinner();
    JPanel panel_day_components_content = new JPanel();
    JPanel panel_week_day_container = new JPanel();
    JLabel lb_sun = new JLabel();
    JLabel lb_mon = new JLabel();
    JLabel lb_tue = new JLabel();
    JLabel lb_wed = new JLabel();
    JLabel lb_thu = new JLabel();
    JLabel lb_fri = new JLabel();
    JLabel lb_sat = new JLabel();
    JPanel panel_month_day_content = new JPanel();
    JPanel panel_month_day_list = new JPanel();
    JPanel panel_bottom_pad_futer = new JPanel();
    
    /**
     * Holds the ValueChangeListeners added through addValueChangeListener.
     */
    protected EventListenerList listenerList = new EventListenerList();
    protected transient ValueChangeEvent valueChangeEvent = null;
    /**
     * Model of the chosen date; its year and month follow the spinners and its day follows the
     * selected card.
     */
    private Calendar calendar;
    /**
     * Scratch calendar used by showDays to find the weekday of the 1st.
     */
    private Calendar cal_temp;
    /**
     * Today's date, captured once in show_today; the month is 0-based, as in Calendar.
     */
    private int today_year, today_month, today_day;
    /**
     * Day number the next grid redraw or focusActived should select; showDays clamps it to the
     * month's length.
     */
    private int day_to_select;
    /**
     * The 42 cards in grid order, so a card's index is its position here.
     */
    private Vector<dayCard> days;
}
