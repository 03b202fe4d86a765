/*
 * Exercises the input rules of RTextField2 and RSpinner2. A field subclass records each assert id
 * it receives in documentAsserted, so tests check both the resulting text and which refusals were
 * raised, in order. The cases are digits with a range, case conversion with excluded or included
 * characters and a length limit, and spinner stepping and clamping.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RDocumentTest {

	/**
	 * A new list is made for each test instance, so ids from one test never reach another.
	 */
	final List<Integer> asserts = new ArrayList<>();

	RTextField2 field() throws Exception {
		RTextField2 f = new RTextField2(10) {
			public void documentAsserted(RDocumentAssertEvent e) {
				asserts.add(e.getAssertId());
				// Calling super keeps the field's own handling of the event.
				super.documentAsserted(e);
			}
		};
		Gui.show(f);
		return f;
	}

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void digitsWithRangeRefuseAndClamp() throws Exception {
		RTextField2 f = field();
		Gui.edt(() -> { f.setInputRange(10, 500, 20); f.selectAll(); });
		// The 4 is kept and the a raises the digit-only assert.
		Gui.type(f, "4a");
		assertEquals("4", Gui.get(f::getText));
		// Typing 999 after the 4 is expected to stop at 499, since a third 9 would make 4999,
		// above 500, raising one over-range assert.
		Gui.type(f, "999");
		assertEquals("499", Gui.get(f::getText));
		assertEquals(List.of(RDocumentAssertEvent.ASSERT_ONLY_DIGIT, RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE), asserts);

		// Losing focus with 4, below 10, is expected to raise the text to 10. An empty text
		// checked directly is expected to become 20.
		Gui.edt(() -> { f.setText("4"); f.dispatchEvent(new FocusEvent(f, FocusEvent.FOCUS_LOST)); });
		assertEquals("10", Gui.get(f::getText));
		Gui.edt(() -> { f.setText(""); ((RDocument) f.getDocument()).checkText(); });
		assertEquals("20", Gui.get(f::getText));
	}

	@Test
	void limitedInputConvertsCaseAndRefusesExcludedAndTooLong() throws Exception {
		RTextField2 f = field();
		Gui.edt(() -> {
			f.setOnlyUpperCase();
			f.setExcludeLimit();
			f.setLimitedCharacters(new char[] { '#', '$' });
			f.setMaxInputLength(4);
		});
		// Letters come out upper case and # is refused as excluded. The next typing fills the
		// limit of 4 with D and refuses e as too long.
		Gui.type(f, "ab#c");
		assertEquals("ABC", Gui.get(f::getText));
		Gui.type(f, "de");
		assertEquals("ABCD", Gui.get(f::getText));
		assertEquals(List.of(RDocumentAssertEvent.ASSERT_CHARACTER_EXCLUDE, RDocumentAssertEvent.ASSERT_VALUE_OVER_LENGTH), asserts);

		// After the switch to include mode, only the listed characters are expected to pass: a is
		// refused, and the third recorded id is the include assert.
		Gui.edt(() -> { f.setText(""); f.setIncludeLimit(false); });
		Gui.type(f, "#a$");
		assertEquals("#$", Gui.get(f::getText));
		assertEquals(RDocumentAssertEvent.ASSERT_CHARACTER_INCLUDE, asserts.get(2));
	}

	@Test
	void spinnerStepsFromTypedValueAndNeverTakesOverMaximum() throws Exception {
		RSpinner2 spinner = new RSpinner2();
		Gui.show(spinner);
		JTextField editor = (JTextField) Gui.get(spinner::getEditor);
		Gui.edt(() -> { spinner.setValue(5); editor.selectAll(); });
		// Typing 42 over the selected 5 and pressing Up is expected to step from the typed 42 to
		// 43, not from the stored 5.
		Gui.type(editor, "42");
		Gui.key(editor, KeyEvent.VK_UP);
		assertEquals(43, Gui.get(spinner::getValue));
		assertEquals("43", Gui.get(editor::getText));

		Gui.edt(editor::selectAll);
		// Entering 150 is expected to leave the value at 15.
		Gui.type(editor, "150");
		Gui.key(editor, KeyEvent.VK_ENTER);
		assertEquals(15, Gui.get(spinner::getValue));
	}
}
