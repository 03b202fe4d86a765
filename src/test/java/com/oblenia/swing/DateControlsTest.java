package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DateControlsTest {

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
		assertEquals("2024-10-20", Gui.get(combo::getSelectedItem));
		assertEquals("2024-10-20", Gui.get(() -> ((JTextField) combo.getEditor().getEditorComponent()).getText()));
		assertFalse(Gui.get(combo::isPopupVisible));
	}

	@Test
	void calendarDropDownOpensOnTheSetDate() throws Exception {
		RCalendar cal = Gui.get(RCalendar::new);
		Gui.show(cal);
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
		assertEquals("2", Gui.get(() -> table.getValueAt(1, 0)));
		assertEquals(Locale.US, rose.getLocal());
	}

	@Test
	void dateSpinnerKeepsMidnightWhenADigitIsTyped() throws Exception {
		RDateSpinner spinner = Gui.get(RDateSpinner::new);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.OCTOBER, 15);
		Gui.show(spinner);
		Gui.edt(() -> spinner.setDate(c.getTime()));
		JTextField text = (JTextField) spinner.getEditComponent();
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
	}
}
