/*
 * Types text, sends keys and clicks to the numeric, text, combo, IP and password entry controls,
 * then checks the text and value each one keeps and what its listeners hear. The events list is an
 * instance field, and JUnit creates a new instance for each test, so every test starts with an
 * empty list. Several assertions remove repeated entries with distinct before comparing. Where a
 * key is pressed with no release, the change must already happen on the press.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;
import com.oblenia.awt.RFontMetrics;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EntryFieldsTest {

	/**
	 * Collects listener output as strings for the tests that record value changes.
	 */
	final List<String> events = new ArrayList<>();

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void textFieldKeepsDigitsInRangeAndTellsListeners() throws Exception {
		RTextField f = Gui.get(RTextField::new);
		Gui.show(f);
		Gui.edt(() -> {
			f.setInputRange(10, 500, 20);
			f.addValueChangeListener(e -> events.add(f.getText()));
			f.selectAll();
		});
		// The letter is dropped, and each kept digit reaches the listener, possibly more than
		// once, hence the distinct.
		Gui.type(f, "4a99");
		assertEquals("499", Gui.get(f::getText));
		assertEquals(List.of("4", "49", "499"), events.stream().distinct().toList());
		// 5 is below the minimum of 10, so on losing focus the field replaces it with the minimum.
		Gui.edt(() -> { f.setText("5"); f.notifyFocusEvent(FocusEvent.FOCUS_LOST); });
		assertEquals("10", Gui.get(f::getText));
	}

	@Test
	void textFieldWithLengthLimitAndCaseRule() throws Exception {
		RTextField f = Gui.get(RTextField::new);
		Gui.show(f);
		Gui.edt(() -> {
			f.setInputType(RTextField.INPUT_SPECIFY_LENGTH);
			f.setOnlyDigital(false);
			f.setMaxLength(4, false);
			f.setLetterCase(RTextField.INPUT_LETTER_UPPER_CASE);
		});
		// The fifth character is refused at length 4, and letters come out upper case: "ab1cd"
		// gives "AB1C".
		Gui.type(f, "ab1cd");
		assertEquals("AB1C", Gui.get(f::getText));
	}

	@Test
	void numberFieldWrapsRefusesLettersAndBackspacesOnce() throws Exception {
		RNumberField f = Gui.get(RNumberField::new);
		Gui.show(f);
		Gui.edt(() -> { f.setMaximum(50); f.setValue(50); });
		// At the maximum of 50, stepping up wraps round to 0.
		Gui.key(f, KeyEvent.VK_UP);
		assertEquals(0, Gui.get(f::getValue));
		Gui.edt(() -> f.setValue(45));
		Gui.type(f, "x");
		assertEquals("45", Gui.get(f::getText));
		Gui.edt(() -> f.setCaretPosition(2));
		// One backspace with the caret after "45" removes exactly one digit, leaving "4".
		Gui.key(f, KeyEvent.VK_BACK_SPACE);
		assertEquals("4", Gui.get(f::getText));
	}

	@Test
	void numberSpinnerStepsOnceAPressAndBackspacesOnce() throws Exception {
		RNumberSpinner s = Gui.get(RNumberSpinner::new);
		Gui.show(s);
		Gui.edt(() -> { s.setMaximum(100); s.setValue(45); s.addValueChangeListener(e -> events.add("" + s.getValue())); });
		// One click steps exactly once, from 45 to 46, and tells the listener exactly once.
		Gui.click(s.ud_adjust.btn_up);
		assertEquals(46, Gui.get(s::getValue));
		assertEquals(List.of("46"), events);
		Gui.edt(() -> s.nf_value.setCaretPosition(2));
		Gui.key(s.nf_value, KeyEvent.VK_BACK_SPACE);
		assertEquals(4, Gui.get(s::getValue));
	}

	@Test
	void upDownTellsAdjustmentListenersWhenItSteps() throws Exception {
		RUpDown ud = Gui.get(RUpDown::new);
		List<AdjustmentEvent> seen = new ArrayList<>();
		Gui.edt(() -> {
			ud.getAssociate().setMaximum(10);
			ud.setValue(3);
			ud.addAdjustmentListener(seen::add);
		});
		Gui.show(ud);
		// One click on the down button gives one event: the value goes from 3 to 2 as a unit
		// decrement.
		Gui.click(ud.btn_down);
		assertEquals(1, seen.size());
		assertEquals(2, seen.get(0).getValue());
		assertEquals(AdjustmentEvent.UNIT_DECREMENT, seen.get(0).getAdjustmentType());
	}

	@Test
	void numberLimitFieldRefusesShiftedLetters() throws Exception {
		RNumberLimitTextField f = Gui.get(RNumberLimitTextField::new);
		Gui.show(f);
		Gui.edt(f::selectAll);
		// Typing "A" needs Shift, and the field refuses it just as it refuses other letters.
		Gui.type(f, "12A");
		assertEquals("12", Gui.get(f::getText));
		assertEquals(12, Gui.get(f::getValue));
	}

	@Test
	void numberTextFieldDropsLeadingZerosAndLetters() throws Exception {
		RNumberTextField f = Gui.get(RNumberTextField::new);
		Gui.show(f);
		// Both the leading zero and the letter are dropped, leaving 123.
		Gui.type(f, "0123a");
		assertEquals("123", Gui.get(f::getText));
		assertEquals(123, Gui.get(f::getValue));
	}

	@Test
	void upDownLimitFieldStepsWithinItsBounds() throws Exception {
		RNumberUpDownLimitTextField f = Gui.get(RNumberUpDownLimitTextField::new);
		Gui.show(f);
		Gui.edt(() -> { f.setMin(1); f.setMax(10); f.setIncreament(1); f.setValue(9); });
		// From 9, with step 1 and maximum 10, the second up press is held at 10.
		Gui.key(f, KeyEvent.VK_UP);
		Gui.key(f, KeyEvent.VK_UP);
		assertEquals("10", Gui.get(f::getText));
		Gui.key(f, KeyEvent.VK_DOWN);
		assertEquals(9, Gui.get(f::getValue));

		RNumberUpDownLimitTextField fresh = Gui.get(RNumberUpDownLimitTextField::new);
		// Raising the minimum of a fresh field to 5 also sets its text and its value to 5.
		Gui.edt(() -> fresh.setMin(5));
		assertEquals("5", Gui.get(fresh::getText));
		assertEquals(5, Gui.get(fresh::getValue));
	}

	@Test
	void numberAndDotFieldTakesADotAndValuesWhatIsLeftAfterBackspace() throws Exception {
		TextInputNumberAndDot f = Gui.get(TextInputNumberAndDot::new);
		Gui.show(f);
		Gui.edt(() -> f.setMayInputDot(true));
		Gui.type(f, "12");
		// Backspace held down: pressed, with no release yet
		Gui.edt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b')));
		// The press alone turns "12" into "1" and the value into 1, before any release.
		assertEquals("1", Gui.get(f::getText));
		assertEquals(1, Gui.get(f::getValue));
		// Dot entry was turned on, so ".5" is kept after "1".
		Gui.type(f, ".5");
		assertEquals("1.5", Gui.get(f::getText));
	}

	@Test
	void heldArrowsStepOnTheEventThreadAndSpinnerTellsPropertyListeners() throws Exception {
		RUpDown ud = Gui.get(RUpDown::new);
		RSpinner s = Gui.get(RSpinner::new);
		// A concurrent list, because listener callbacks add to it while the test thread waits on
		// its size.
		List<Boolean> onEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
		List<String> properties = new ArrayList<>();
		JPanel panel = new JPanel();
		Gui.edt(() -> {
			ud.getAssociate().setMaximum(100);
			ud.addAdjustmentListener(e -> onEdt.add(javax.swing.SwingUtilities.isEventDispatchThread()));
			s.setMaximumNum(100);
			s.addValueChangeListener(e -> onEdt.add(javax.swing.SwingUtilities.isEventDispatchThread()));
			s.addPropertyChangeListener(e -> properties.add(e.getPropertyName()));
			panel.add(ud);
			panel.add(s);
		});
		Gui.show(panel);
		// The same press, hold and release runs for the up-down's up button and for the spinner's
		// increment button.
		for (java.awt.Component b : new java.awt.Component[] { ud.btn_up, Gui.find(RSpinner.IncButton.class, x -> true) }) {
			onEdt.clear();
			Gui.edt(() -> b.dispatchEvent(new java.awt.event.MouseEvent(b, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
					java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, java.awt.event.MouseEvent.BUTTON1)));
			// Four or more calls while the button stays pressed show that holding it repeats the
			// step, and every call must have run on the event thread.
			Gui.waitFor(() -> onEdt.size() >= 4);
			Gui.edt(() -> b.dispatchEvent(new java.awt.event.MouseEvent(b, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1,
					false, java.awt.event.MouseEvent.BUTTON1)));
			assertFalse(onEdt.contains(false));
		}
		// Disabling the spinner fires the standard enabled property change to its listeners.
		Gui.edt(() -> s.setEnabled(false));
		assertTrue(properties.contains("enabled"));
	}

	@Test
	void numberComboTakesTypedDigits() throws Exception {
		RNumberEditeComboBox c = Gui.get(() -> new RNumberEditeComboBox(new long[] { 8, 16 }));
		Gui.show(c);
		JTextField editor = (JTextField) c.getEditor().getEditorComponent();
		// The editor is emptied first so the typed digits make up the whole text: "3x2" gives "32"
		// and the value 32.
		Gui.edt(() -> editor.setText(""));
		Gui.type(editor, "3x2");
		assertEquals("32", Gui.get(editor::getText));
		assertEquals(32L, Gui.get(c::getValue));
	}

	@Test
	void stringComboKeepsOnlyFilteredCharacters() throws Exception {
		RStrEditeComboBox c = Gui.get(RStrEditeComboBox::new);
		Gui.show(c);
		JTextField editor = (JTextField) c.getEditor().getEditorComponent();
		// With no filter set, the letters and the space are all kept.
		Gui.type(editor, "Any text");
		assertEquals("Any text", Gui.get(editor::getText));
		// The filter allows only digits and a to f, so "g" is dropped, and the selected item
		// follows the editor's text.
		Gui.edt(() -> { c.setEditFilter("0123456789abcdef"); editor.setText(""); });
		Gui.type(editor, "12g3");
		assertEquals("123", Gui.get(editor::getText));
		assertEquals("123", Gui.get(c::getSelectedItem));
	}

	@Test
	void spinnerButtonsTellValueChangeListeners() throws Exception {
		RSpinner s = Gui.get(RSpinner::new);
		Gui.show(s);
		Gui.edt(() -> { s.setMaximumNum(100); s.setValue(5); s.addValueChangeListener(e -> events.add("" + s.getValue())); });
		RSpinner.IncButton inc = Gui.find(RSpinner.IncButton.class, b -> true);
		// Three clicks take the value from 5 to 8 with each step reported; distinct removes
		// repeated reports.
		for (int i = 0; i < 3; i++)
			Gui.click(inc);
		assertEquals(8, Gui.get(s::getValue));
		assertEquals(List.of("6", "7", "8"), events.stream().distinct().toList());
	}

	@Test
	void ipEditorTakesAnAddressTypedDigitByDigit() throws Exception {
		IPEditor ip = Gui.get(IPEditor::new);
		Gui.show(ip);
		Gui.type(ip, "192.168.1.20");
		assertEquals("192.168.1.20", Gui.get(ip::getText));
		// The int form must match what the static IPStringToInt gives for the same text.
		assertEquals(IPEditor.IPStringToInt("192.168.1.20"), Gui.get(ip::getIPInt));
	}

	@Test
	void textIpInputMovesOnAfterThreeDigits() throws Exception {
		TextIPInput ip = Gui.get(TextIPInput::new);
		Gui.show(ip);
		Gui.focus(ip.getFirstTextField());
		// Three digits fill the first part and move the focus on by themselves. The third part
		// gets only one digit, so the focus is moved to the fourth part by hand.
		Gui.typeFocused("192");
		Gui.waitFor(ip.getSecondTextField()::isFocusOwner);
		Gui.typeFocused("168");
		Gui.waitFor(ip.getThirdTextField()::isFocusOwner);
		Gui.typeFocused("1");
		Gui.focus(ip.getFourthTextField());
		Gui.typeFocused("20");
		assertEquals("192.168.1.20", Gui.get(ip::getIPString));
		assertTrue(Gui.get(ip::isInputAll));
	}

	@Test
	void passwordFieldHidesItsTipFromCallers() throws Exception {
		RPasswordField pw = Gui.get(RPasswordField::new);
		JPanel panel = new JPanel();
		JTextField other = new JTextField(5);
		Gui.edt(() -> {
			pw.setColumns(8);
			pw.setShowTip(true);
			pw.addValueChangeListener(e -> events.add(new String(pw.getPassword())));
			panel.add(other);
			panel.add(pw);
		});
		Gui.show(panel);
		Gui.edt(() -> pw.setVisible(true));
		// While the tip is shown the password stays empty, and no listener call saw any non-empty
		// text.
		assertEquals(0, Gui.get(pw::getPassword).length);
		assertFalse(events.stream().anyMatch(s -> !s.isEmpty()), events.toString());
		Gui.focus(pw);
		Gui.typeFocused("abc");
		assertEquals("abc", new String(Gui.get(pw::getPassword)));
	}

	@Test
	void prefixFieldKeepsItsPrefix() throws Exception {
		RPrefixTextField f = Gui.get(RPrefixTextField::new);
		Gui.show(f);
		Gui.edt(() -> f.setPrefixText("ID-"));
		Gui.type(f, "42");
		// Only "42" can be deleted; the third backspace reaches the prefix and must leave it
		// intact.
		for (int i = 0; i < 3; i++)
			Gui.key(f, KeyEvent.VK_BACK_SPACE);
		assertEquals("ID-", Gui.get(f::getText));
		// AWT requires KEY_TYPED events to carry VK_UNDEFINED. This Shift+Backspace sequence must
		// also leave the prefix intact.
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED })
			Gui.edt(() -> f.dispatchEvent(new KeyEvent(f, id, 0, KeyEvent.SHIFT_DOWN_MASK,
					id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.VK_BACK_SPACE, '\b')));
		assertEquals("ID-", Gui.get(f::getText));
	}

	@Test
	void readOnlyFieldsRefuseTypingAndDeleting() throws Exception {
		RReadOnlyTextField f = Gui.get(RReadOnlyTextField::new);
		RReadOnlyTextArea a = Gui.get(RReadOnlyTextArea::new);
		JPanel panel = new JPanel();
		Gui.edt(() -> { f.setText("abc"); a.setText("abc"); panel.add(f); panel.add(a); });
		Gui.show(panel);
		// Each control gets both a typed letter and a backspace, and neither may change "abc".
		for (java.awt.Component c : new java.awt.Component[] { f, a }) {
			Gui.type(c, "x");
			Gui.key(c, KeyEvent.VK_BACK_SPACE);
		}
		assertEquals("abc", Gui.get(f::getText));
		assertEquals("abc", Gui.get(a::getText));
	}

	@Test
	void fixWidthControlsKeepTheirWidthAndReadOnlyRefusesTyping() throws Exception {
		RFixWidthMayReadOnlyTextField f = Gui.get(RFixWidthMayReadOnlyTextField::new);
		RFixWidthComboBox c = Gui.get(RFixWidthComboBox::new);
		Gui.edt(() -> {
			f.setIsFixWidth(true);
			f.setPreferredSize(new Dimension(60, 20));
			f.setText("a long text that would widen the field");
			c.setIsFixWidth(true);
			c.setPreferredSize(new Dimension(70, 22));
			c.addItem("an item much wider than seventy pixels");
		});
		// The preferred sizes set before the long text and the long item are added must stay as
		// they were set.
		assertEquals(new Dimension(60, 20), Gui.get(f::getPreferredSize));
		assertEquals(new Dimension(70, 22), Gui.get(c::getPreferredSize));
		Gui.show(f);
		// Read-only is turned on only after "ab" is set, so it is just the typed "x" that gets
		// refused.
		Gui.edt(() -> { f.setText("ab"); f.setIsReadOnly(true); });
		Gui.type(f, "x");
		assertEquals("ab", Gui.get(f::getText));
	}

	@Test
	void limitLengthAreaRefusesListedCharactersAndStopsAtItsMaximum() throws Exception {
		RLimitLengthTextArea a = Gui.get(RLimitLengthTextArea::new);
		Gui.show(a);
		Gui.edt(() -> { a.setMaxInputLen(3); a.addNotAllowdCode('#'); });
		// "#" is refused as a listed character; x, y and z then reach the maximum of 3, and "Q" is
		// refused.
		Gui.type(a, "x#yzQ");
		assertEquals("xyz", Gui.get(a::getText));
	}

	@Test
	void licenseAreaStopsAtColumnsTimesRowsAndMeasuresEachCharacterOnce() throws Exception {
		RLicenseArea a = Gui.get(RLicenseArea::new);
		Gui.edt(() -> { a.setColumns(4); a.setRows(2); });
		Gui.show(a);
		Gui.edt(() -> a.insert("abcdefghij", 0));
		// 4 columns by 2 rows allow 8 characters. Inserting ten letters and typing ten letters
		// must both leave eight, counted after discardKeyEnter.
		assertEquals(8, Gui.get(() -> a.discardKeyEnter(a.getText()).length()));
		Gui.edt(() -> a.setText(""));
		Gui.type(a, "abcdefghij");
		assertEquals(8, Gui.get(() -> a.discardKeyEnter(a.getText()).length()));

		Gui.edt(() -> a.setCharWidthOffset(3));
		FontMetrics plain = new JTextField().getFontMetrics(a.getFont());
		RFontMetrics fm = (RFontMetrics) a.getFontMetrics(a.getFont());
		// The offset is added once per character: a character measuring w comes back as w+3, and a
		// one-character string also gains 3 exactly once.
		assertEquals(plain.charWidth('a') + 3, fm.charWidth('a'));
		assertEquals(plain.charWidth('\u4e2d') + 3, fm.charWidth((int) '\u4e2d'));
		assertEquals(plain.stringWidth("\u4e2d") + 3, fm.stringWidth("\u4e2d"));
	}
}
