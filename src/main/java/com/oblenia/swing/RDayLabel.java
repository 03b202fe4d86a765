/*
 * Shows one date either short, as the centred day of month, or long, as left-aligned "yyyy-MM-dd".
 * A long label for today gets a "Today : " prefix, an icon and a bold font. Both formats share a
 * time zone, and changing it re-renders the text.
 */
package com.oblenia.swing;

import com.oblenia.util.RSwingUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class RDayLabel extends JLabel {

  private static final long serialVersionUID = 1L;

  private static ImageIcon todayIcon;
  static {
    // Loaded once, when the class is initialized, and shared by all labels.
    todayIcon = RSwingUtilities.loadImageIcon("com/oblenia/images/other/today.gif");
  }

  protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  protected final SimpleDateFormat dayFormat = new SimpleDateFormat("d");

  protected Date date = null;
  protected boolean isLongDate = false;
  protected boolean isToday = false;

  public RDayLabel(Date date) {
    this(date, false);
  }

  public RDayLabel(Date date, boolean isLongDate) {
    setPreferredSize(new Dimension(36, 14));
    setParameters(date, isLongDate);
  }

  public void setTimezone(TimeZone tz) {
    dateFormat.setTimeZone(tz);
    dayFormat.setTimeZone(tz);
    setParameters(date, isLongDate);
  }

  public void setParameters(Date date, boolean isLongDate) {
    setDate(date);
    setIsLongDate(isLongDate);
    // A null date leaves the previous text, tooltip and icon in place.
    if (getDate() != null) {
      setToolTipText(dateFormat.format(date));
      if (!isLongDate()) {
        setHorizontalAlignment(JLabel.CENTER);
        setText(dayFormat.format(date));
      }
      else {
        setHorizontalAlignment(JLabel.LEFT);
        if (isToday()) {
          setText("Today : " + dateFormat.format(date));
          setIcon(todayIcon);
        }
        else {
          setText(dateFormat.format(date));
          setIcon(null);
        }
      }
    }
  }

  private void setDate(Date date) {
    this.date = date;
  }

  public Date getDate() {
    return date;
  }

  private void setIsLongDate(boolean isLongDate) {
    this.isLongDate = isLongDate;
  }

  public boolean isLongDate() {
    return isLongDate;
  }

  public boolean isToday() {
    if (date != null) {
      Date d = new Date();
      // Compares formatted calendar days in the label's time zone, so the time of day is ignored.
      return dateFormat.format(date).equals(dateFormat.format(d));
    }
    return false;
  }

  protected void paintComponent(Graphics g) {
    if (isLongDate() && isToday()) {
      Font f = getFont();
      // The bold variant is set on the Graphics before the default label painting runs.
      g.setFont(f.deriveFont(Font.BOLD));
    }
    super.paintComponent(g);
  }

}
