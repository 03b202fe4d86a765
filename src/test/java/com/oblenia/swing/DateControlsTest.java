/*
 * Drives the date and time controls on the event thread and checks the dates they show. The
 * recurring case is a day of the month being clamped when the month is shorter. Inputs are parsed
 * and formatted with the shared DAY pattern, while some controls report unpadded forms such as
 * 2024-2-29.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DateControlsTest {

	/**
	 * Zero-padded year-month-day, used both to parse inputs and to format RDayLabel dates for
	 * matching.
	 */
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void dateComboPopupShowsTheDateAndTakesAClickedDay() throws Exception {
		RDateComboBox combo = Gui.get(RDateComboBox::new);
		Gui.show(combo);
		Gui.edt(() -> { combo.setSelectedDate(DAY.parse("2024-10-15")); combo.setPopupVisible(true); });
		RCalendarPanel panel = Gui.find(RCalendarPanel.class, p -> true);
		assertEquals("2024-10-15", Gui.get(panel::getSelectedDateString));

		RDayLabel day20 = Gui.find(RDayLabel.class, l -> l.isEnabled() && DAY.format(l.getDate()).equals("2024-10-20"));
		Gui.click(day20);
		// After the click, the combo's selected item, its editor text and its closed popup must
		// all reflect the new day.
		assertEquals("2024-10-20", Gui.get(combo::getSelectedItem));
		assertEquals("2024-10-20", Gui.get(() -> ((JTextField) combo.getEditor().getEditorComponent()).getText()));
		assertFalse(Gui.get(combo::isPopupVisible));
	}

	@Test
	void calendarPanelKeepsTheDayInsideTheSpunMonthAndBearsNoDate() throws Exception {
		RCalendarPanel panel = Gui.get(() -> new RCalendarPanel(DAY.parse("2024-01-31")));
		Gui.show(panel);
		Gui.edt(() -> ((RDateSpinner) panel.getEditor()).setDate(DAY.parse("2024-02-01")));
		// The panel started on January 31, so moving the spinner into February clamps day 31 to
		// 29, the last day of February in leap year 2024.
		assertEquals("2024-02-29", Gui.get(panel::getSelectedDateString));

		RDayLabel today = new RDayLabel(new java.util.Date(), true);
		assertNotNull(today.getIcon());
		// A label flagged true with today's date has an icon, and the icon is gone once the date
		// becomes 2000-01-01 with the same flag.
		today.setParameters(DAY.parse("2000-01-01"), true);
		assertNull(today.getIcon());

		Gui.disposeAll();
		// A panel built with a null date must be shown and must take a mouse-entered event on a
		// day cell without throwing.
		RCalendarPanel empty = Gui.get(() -> new RCalendarPanel(null));
		Gui.show(empty);
		RDayLabel cell = Gui.find(RDayLabel.class, l -> true);
		Gui.edt(() -> cell.dispatchEvent(new java.awt.event.MouseEvent(cell, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 3, 3, 0, false)));
	}

	@Test
	void monthCalendarKeepsTheDayInsideShorterMonthsAndYears() throws Exception {
		RMonthCalendar month = Gui.get(RMonthCalendar::new);
		Gui.show(month);
		Gui.edt(() -> month.setDate("2024-1-31"));
		// Day 31 becomes 29 in February 2024, then 28 once the year becomes 2023, which is not a
		// leap year.
		Gui.edt(() -> month.ns_month.setValue(2));
		assertEquals("2024-2-29", Gui.get(month::getDate));
		Gui.edt(() -> month.ns_year.setValue(2023));
		assertEquals("2023-2-28", Gui.get(month::getDate));
	}

	@Test
	void calendarDropDownOpensOnTheSetDate() throws Exception {
		RCalendar cal = Gui.get(RCalendar::new);
		Gui.show(cal);
		// The second date is unpadded, and getDate must return it in that same form.
		for (String date : new String[] { "2024-10-15", "1999-1-5" }) {
			Gui.edt(() -> cal.setDate(date));
			assertEquals(date, Gui.get(cal::getDate));
			Gui.click(Gui.find(JButton.class, b -> "...".equals(b.getText())));
			RMonthCalendar month = Gui.find(RMonthCalendar.class, m -> true);
			assertEquals(date, Gui.get(month::getDate));
			Gui.click(Gui.find(JButton.class, b -> "...".equals(b.getText())));
		}
	}

	@Test
	void roseCalendarPutsTheFirstInItsWeekdayColumn() throws Exception {
		RoseCalendar rose = Gui.get(RoseCalendar::new);
		Gui.show(rose);
		Gui.edt(() -> { rose.setYear(2000); rose.setMonth(1); rose.setDay(1); rose.setLocal(Locale.US); });
		Gui.edt(rose.btn_down::doClick);
		my_table table = Gui.find(my_table.class, t -> true);
		assertEquals("1", Gui.get(() -> table.getValueAt(0, 6)));  // 2000-01-01 was a Saturday
		// With Locale.US a week runs from Sunday to Saturday, so the 2nd falls in column 0 of the
		// next row.
		assertEquals("2", Gui.get(() -> table.getValueAt(1, 0)));
		assertEquals(Locale.US, rose.getLocal());

		Gui.edt(() -> { rose.setYear(2024); rose.setMonth(1); rose.setDay(31); });
		Gui.edt(rose.btn_down::doClick);
		Gui.key(table, KeyEvent.VK_PAGE_DOWN);
		// Starting from January 31, the paging must land on February 29, 2024, clamped to the
		// shorter month.
		assertEquals("2024-2-29", Gui.get(rose::GetDate));
	}

	@Test
	void dateSpinnerKeepsMidnightWhenADigitIsTyped() throws Exception {
		RDateSpinner spinner = Gui.get(RDateSpinner::new);
		Calendar c = Calendar.getInstance();
		// clear zeroes every field, the time included, so the date is exactly midnight before the
		// digit is typed.
		c.clear();
		c.set(2024, Calendar.OCTOBER, 15);
		Gui.show(spinner);
		Gui.edt(() -> spinner.setDate(c.getTime()));
		JTextField text = (JTextField) spinner.getEditComponent();
		// Offset 5 is just past "2024-", at the start of the month digits.
		Gui.edt(() -> text.setCaretPosition(5));
		Gui.type(text, "9");
		assertEquals("2024-12-15 00:00:00", Gui.get(text::getText));
	}

	@Test
	void timeFieldGivesBackTheTime() throws Exception {
		RTimeField time = Gui.get(RTimeField::new);
		Gui.show(time);
		Gui.edt(() -> time.setTime("23:05:09"));
		assertEquals("23:05:09", Gui.get(time::getTime));
		Gui.edt(() -> time.setShowSecond(false));
		assertEquals("23:05", Gui.get(time::getTime));
		assertEquals(23, Gui.get(time::getHour));
		Gui.edt(() -> time.setTime("10:20"));
		assertEquals("10:20", Gui.get(time::getTime));
	}

	@Test
	void timeNumberStepsOnlyWhenEditableAndBackspaceSetsTheValue() throws Exception {
		RTimeFieldNumber f = Gui.get(RTimeFieldNumber::new);
		Gui.show(f);
		// Being read-only, the field must leave 23 unchanged when the up arrow is pressed.
		Gui.edt(() -> { f.setText("23"); f.setValue(23); f.setEditable(false); });
		Gui.key(f, KeyEvent.VK_UP);
		assertEquals(23, Gui.get(f::getValue));
		Gui.edt(() -> { f.setEditable(true); f.setCaretPosition(2); });
		// Backspace held down: pressed, with no release yet
		Gui.edt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0,
				KeyEvent.VK_BACK_SPACE, '\b')));
		// With the caret after both digits, "23" loses its last digit on the press alone, so the
		// text is already "2" and the value already 2.
		assertEquals("2", Gui.get(f::getText));
		assertEquals(2, Gui.get(f::getValue));
	}
}
