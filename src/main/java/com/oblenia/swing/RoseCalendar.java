/*
 * Date picker panel that shows year, month and day as three bounded numeric text fields, plus a
 * drop-down button that opens a popup calendar below the panel. The int fields year, month and day
 * are a cache: getters and GainValue refresh them from the text fields, and setters push values
 * into the fields. Key handlers move focus between the fields with the arrow keys and lower the
 * day field's limit when year or month changes. Enter, the button or a click on the panel opens
 * the popup. The constructor builds the widgets, then installs the popup and a starting date.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * <p>标题: 历法选择构件</p>
 * <p>描述: 用于选择时间</p>
 */
public class RoseCalendar extends JPanel {
   /**
    * Cached date parts; they can lag behind the text fields until a getter, GainValue or a key
    * handler reads them back.
    */
   private int year;
   private int month;
   private int day;
   /**
    * Calendar content shown inside poppanel; it is given this picker when it is built.
    */
   private CarenderPanel panel=new CarenderPanel(this);
   private Locale locale=Locale.CHINA;
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   JPanel jPanel2 = new JPanel();
   JPanel jPanel3 = new JPanel();
   FlowLayout flowLayout2 = new FlowLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   BorderLayout borderLayout3 = new BorderLayout();
   JPanel jPanel4 = new JPanel();
   JLabel jLabel1 = new JLabel();
   BorderLayout borderLayout4 = new BorderLayout();
   JPanel jPanel5 = new JPanel();
   JPanel jPanel6 = new JPanel();
   BorderLayout borderLayout5 = new BorderLayout();
   JPanel jPanel7 = new JPanel();
   BorderLayout borderLayout6 = new BorderLayout();
   FlowLayout flowLayout1 = new FlowLayout();
   JPanel jPanel8 = new JPanel();
   BorderLayout borderLayout7 = new BorderLayout();
   JLabel jLabel2 = new JLabel();
   JPanel jPanel9 = new JPanel();
   JPanel jPanel10 = new JPanel();
   BorderLayout borderLayout8 = new BorderLayout();
   BorderLayout borderLayout9 = new BorderLayout();
   JPanel jPanel11 = new JPanel();
   FlowLayout flowLayout3 = new FlowLayout();
   JLabel jLabel3 = new JLabel();
   RLUDButton btn_down = new RLUDButton();
   RNumberUpDownLimitTextField tf_year_combobox = new RNumberUpDownLimitTextField();
   RNumberUpDownLimitTextField tf_month_combobox = new RNumberUpDownLimitTextField();
   RNumberUpDownLimitTextField tf_day_combobox = new RNumberUpDownLimitTextField();
   /**
    * Popup that holds panel; put_components fills it and setBounds sizes it.
    */
   JPopupMenu poppanel = new JPopupMenu();
   /**
    * jbInit must run before put_components, which fills the popup and overwrites the year that
    * jbInit set. An exception from jbInit is only printed, so construction goes on with whatever
    * was built.
    */
   public RoseCalendar() {
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      put_components();
   }
   
   /**
    * Reads the fields, seeds the calendar with that date, shows the popup at x 0 and y equal to
    * this panel's height so it sits just below it, then gives the calendar keyboard focus. The
    * event argument is never read.
    */
   void btn_down_actionPerformed(ActionEvent e) {

      GainValue();
      int height=this.getHeight();
      
      panel.initial(year,month,day);
      
      poppanel.show(this,0,height);
      panel.table_request_focus();
   }
   
   private void GainValue(){
   	year=tf_year_combobox.getValue();
   	month=tf_month_combobox.getValue();
   	day=tf_day_combobox.getValue();
   }
   
   /**
    * Parts are joined in plain decimal with no zero padding, so a month of 9 prints as 9, not 09.
    */
   public String GetDate(){
      GainValue();
      return(""+year+"-"+month+"-"+day);
   }
   public int getDay() {
   	  day=tf_day_combobox.getValue();
      return day;
   }
   public Locale getLocal() {
      return locale;
   }
   public int getMonth() {
   	  month=tf_month_combobox.getValue();
      return month;
   }
   public int getYear() {
   	  year=tf_year_combobox.getValue();
      return year;
   }
   /**
    * Nested BorderLayout panels place, from left to right, the year field, 年, the month field, 月,
    * the day field and 日, with the drop-down button on the east edge. Bounds are 1..9999 for year,
    * 1..12 for month and 1..31 for day; the key handlers lower the day limit later.
    */
   private void jbInit() throws Exception {
      this.setBackground(Color.white);
      this.setBorder(BorderFactory.createLoweredBevelBorder());
      // A click on the panel background opens the popup through this_mouseClicked.
      this.addMouseListener(new RoseCalendar_this_mouseAdapter(this));
      this.setLayout(borderLayout1);
      jPanel1.setOpaque(false);
      jPanel1.setRequestFocusEnabled(true);
      jPanel1.setLayout(borderLayout3);
      jPanel2.setOpaque(false);
      jPanel2.setLayout(borderLayout2);
      jPanel3.setLayout(flowLayout2);
      flowLayout2.setHgap(15);
      flowLayout2.setVgap(0);
      jPanel4.setOpaque(false);
      jPanel4.setLayout(borderLayout4);
      jLabel1.setText("年");
      jPanel5.setOpaque(false);
      jPanel5.setRequestFocusEnabled(true);
      jPanel5.setLayout(borderLayout5);
      jPanel6.setLayout(borderLayout6);
      jPanel7.setLayout(flowLayout1);
      flowLayout1.setHgap(10);
      flowLayout1.setVgap(0);
      jPanel6.setOpaque(false);
      jPanel8.setOpaque(false);
      jPanel8.setLayout(borderLayout7);
      jLabel2.setText("月");
      jPanel9.setOpaque(false);
      jPanel9.setLayout(borderLayout8);
      jPanel10.setLayout(borderLayout9);
      jPanel10.setOpaque(false);
      jPanel11.setOpaque(false);
      jPanel11.setLayout(flowLayout3);
      flowLayout3.setHgap(10);
      flowLayout3.setVgap(0);
      jLabel3.setText("日");
      btn_down.setDirection(RLUDButton.DIRECTION_DOWN);
      btn_down.setText("rLUDButton1");
      btn_down.setArrowType(false);
      btn_down.addActionListener(new RoseCalendar_btn_down_actionAdapter(this));
      tf_year_combobox.setBorder(null);
      tf_year_combobox.setDoubleBuffered(false);
      tf_year_combobox.setHorizontalAlignment(SwingConstants.RIGHT);
      tf_year_combobox.setIsOftenDetect(true);
      tf_year_combobox.setMax(9999);
      tf_year_combobox.setMin(1);
      // This start value is replaced when put_components calls set_date.
      tf_year_combobox.setValue(2000);
      tf_year_combobox.addKeyListener(new
            RoseCalendar_tf_year_combobox_keyAdapter(this));
      tf_month_combobox.setBorder(null);
      tf_month_combobox.setText("");
      tf_month_combobox.setHorizontalAlignment(SwingConstants.RIGHT);
      tf_month_combobox.setIsOftenDetect(true);
      tf_month_combobox.setMax(12);
      tf_month_combobox.setMin(1);
      tf_month_combobox.addKeyListener(new
            RoseCalendar_tf_month_combobox_keyAdapter(this));
      tf_day_combobox.setBorder(null);
      tf_day_combobox.setText("");
      tf_day_combobox.setHorizontalAlignment(SwingConstants.RIGHT);
      tf_day_combobox.setIsOftenDetect(true);
      tf_day_combobox.setMax(31);
      tf_day_combobox.setMin(1);
      tf_day_combobox.addKeyListener(new
            RoseCalendar_tf_day_combobox_keyAdapter(this));
      tf_year_combobox.setText("2000");
      this.add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jPanel2, BorderLayout.WEST);
      jPanel2.add(jPanel3, BorderLayout.NORTH);
      jPanel2.add(tf_year_combobox, BorderLayout.CENTER);
      jPanel1.add(jPanel4, BorderLayout.CENTER);
      jPanel4.add(jLabel1, BorderLayout.WEST);
      jPanel4.add(jPanel5, BorderLayout.CENTER);
      jPanel5.add(jPanel6, BorderLayout.WEST);
      jPanel6.add(jPanel7, BorderLayout.NORTH);
      jPanel6.add(tf_month_combobox, BorderLayout.CENTER);
      jPanel5.add(jPanel8, BorderLayout.CENTER);
      jPanel8.add(jLabel2, BorderLayout.WEST);
      jPanel8.add(jPanel9, BorderLayout.CENTER);
      jPanel9.add(jPanel10, BorderLayout.WEST);
      jPanel10.add(jPanel11, BorderLayout.NORTH);
      jPanel10.add(tf_day_combobox, BorderLayout.CENTER);
      jPanel9.add(jLabel3, BorderLayout.CENTER);
      this.add(btn_down, BorderLayout.EAST);
   }
   
   /**
    * Finishes setup after jbInit: default cursors on the fields, then the popup's border and
    * content, then a starting date through set_date. Last comes the CHINA locale, which is also
    * passed on to the calendar panel.
    */
   private void put_components(){
      tf_year_combobox.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      tf_month_combobox.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      tf_day_combobox.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      poppanel.setLayout(new BorderLayout());
      poppanel.setBackground(Color.white);
      poppanel.setBorder(BorderFactory.createLineBorder(Color.black));
      poppanel.add(panel);
      set_date(2004,9,5);
      setLocal(Locale.CHINA);
   }
   
   /**
    * Sets the cache and both the text and the value of each field. Nothing here lowers the day
    * field's limit, so the caller must give a day that fits the month.
    */
   public void set_date(int _year, int _month, int _day) {
   	  this.year=_year;
      this.month=_month;
      this.day=_day;
      tf_year_combobox.setText("" +year);
      tf_month_combobox.setText("" +month);
      tf_day_combobox.setText("" +day);
      tf_year_combobox.setValue(this.year);
      tf_month_combobox.setValue(this.month);
      tf_day_combobox.setValue(this.day);
   }
   
   /**
    * Closes the popup and returns focus to the day field.
    */
   public void set_popmenu_hide(){
   	  poppanel.setVisible(false);
   	  this.tf_day_combobox.requestFocus();
   }
   
   /**
    * The button gets a width 5 pixels less than the panel height. The popup is at least 300 wide
    * and always 180 high. Example: width 250 gives a 300 by 180 popup, and width 400 gives 400 by
    * 180.
    */
   public void setBounds(int X, int Y, int width, int height) {
      super.setBounds(X,Y,width,height);
      btn_down.setPreferredSize(new Dimension(height -5,height));
      if (width>300)
      	poppanel.setPopupSize(width,180);
      else
        poppanel.setPopupSize(300,180);
   }
   public void setDay(int day) {
      this.day = day;
      tf_day_combobox.setValue(this.day);
   }
   public void setLocal(Locale locale) {
      this.locale = locale;
      panel.setLocal(locale);
   }
   public void setMonth(int month) {
      this.month = month;
      tf_month_combobox.setValue(this.month);
   }
   public void setYear(int year) {
      this.year = year;
      tf_year_combobox.setValue(this.year);
   }
   /**
    * Left arrow with the caret at position 0 moves focus to the month field. The day is then read
    * again, and Enter opens the popup the same way the button does, using the cached year and
    * month.
    */
   void tf_day_combobox_keyPressed(KeyEvent e) {
   	  if(e.getKeyCode()==e.VK_LEFT){
        int lent=tf_day_combobox.getCaretPosition();
        if(lent==0){
          tf_month_combobox.requestFocus();
        }
      }
      day=tf_day_combobox.getValue();
      if(e.getKeyCode()==e.VK_ENTER){
        int height=this.getHeight();
        
        panel.initial(year,month,day);
        
        poppanel.show(this,0,height);
        panel.table_request_focus();
      }
   }
   /**
    * Right arrow with the caret at the end of the trimmed text moves to the day field; left arrow
    * at position 0 moves back to the year field. On any key the month is read again, and what
    * panel.GetDate returns for the cached year and this month becomes the day field's maximum. A
    * cached day above it is clamped: if it returns 30, a day of 31 becomes 30. Enter then opens
    * the popup.
    */
   void tf_month_combobox_keyPressed(KeyEvent e) {
      String string= tf_month_combobox.getText();
      string=string.trim();
      int len=string.length();
      if(e.getKeyCode()==e.VK_RIGHT){
                int lent=tf_month_combobox.getCaretPosition();
        if(lent==len){
          tf_day_combobox.requestFocus();
        }
      }
      if(e.getKeyCode()==e.VK_LEFT){
        int lent=tf_month_combobox.getCaretPosition();
        if(lent==0){
          tf_year_combobox.requestFocus();
        }
      }
      month=tf_month_combobox.getValue();
      int _day=panel.GetDate(year,month);
      tf_day_combobox.setMax(_day);
      if(day>_day){
        day=_day;
        tf_day_combobox.setValue(_day);
        tf_day_combobox.setText("" +_day);
      }
      if(e.getKeyCode()==e.VK_ENTER){
        int height=this.getHeight();
        
        panel.initial(year,month,day);
        
        poppanel.show(this,0,height);
        panel.table_request_focus();
      }
   }
   /**
    * Opens the popup; passing null is allowed because btn_down_actionPerformed ignores its event.
    */
   void this_mouseClicked(MouseEvent e) {
      btn_down_actionPerformed(null);
   }
   /**
    * Works like the month handler but for the year: right arrow at the end of the text moves to
    * the month field, the year is read again, the day limit is recomputed with the cached month,
    * the day is clamped and Enter opens the popup.
    */
   void tf_year_combobox_keyPressed(KeyEvent e) {
      String string= tf_year_combobox.getText();
      string=string.trim();
      int len=string.length();
      if(e.getKeyCode()==e.VK_RIGHT){
        int lent=tf_year_combobox.getCaretPosition();
        if(lent==len){
          tf_month_combobox.requestFocus();
        }
      }
      year=tf_year_combobox.getValue();
      int _day=panel.GetDate(year,month);
      tf_day_combobox.setMax(_day);
      if(day>_day){
        day=_day;
        tf_day_combobox.setValue(_day);
        tf_day_combobox.setText("" +_day);
      }
      if(e.getKeyCode()==e.VK_ENTER){
        int height=this.getHeight();
        
        panel.initial(year,month,day);
        
        poppanel.show(this,0,height);
        panel.table_request_focus();
      }
   }
}
