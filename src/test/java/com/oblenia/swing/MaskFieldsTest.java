/*
 * Runs one phone-mask scenario against both RMaskTextField and RMaskedTextField. The Masked record
 * binds each field's setMask, getUnmaskedText, isDataComplete, cut and paste methods, so a single
 * parameterized test drives both fields alike. A second test writes text straight into each
 * field's PlainDocument and expects the mask to be laid over it.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class MaskFieldsTest {

	record Masked(JTextField field, Consumer<String> mask, Supplier<String> unmasked, BooleanSupplier complete,
			Consumer<Clipboard> cut, Consumer<Clipboard> paste) {
	}

	static Stream<Masked> fields() {
		RMaskTextField a = new RMaskTextField("abc");
		RMaskedTextField b = new RMaskedTextField("abc");
		// Both fields get the same setting so that the two parameterized runs compare alike.
		a.setSpaceIgnored(true);
		b.setSpaceIgnored(true);
		return Stream.of(new Masked(a, a::setMask, a::getUnmaskedText, a::isDataComplete, a::cut, a::paste),
				new Masked(b, b::setMask, b::getUnmaskedText, b::isDataComplete, b::cut, b::paste));
	}

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@ParameterizedTest
	@MethodSource("fields")
	void phoneMaskTypesCutsAndPastes(Masked m) throws Exception {
		JTextField f = m.field();
		assertEquals("abc", f.getText());
		Gui.show(f);
		// The mask is set before the text is cleared, so the field shows abc from its constructor
		// until this point.
		Gui.edt(() -> { m.mask().accept("(000) 000-0000"); f.setText(""); });
		Gui.type(f, "556");
		// Typing 556, then Backspace, then 5 is expected to give the area code 555, with blank
		// slots after it.
		Gui.key(f, KeyEvent.VK_BACK_SPACE);
		Gui.type(f, "5");
		assertEquals("(555)    -    ", Gui.get(f::getText));
		// A letter is expected to be refused by the digit slots, leaving the text, the unmasked
		// 555 and the incomplete state unchanged.
		Gui.type(f, "a");
		assertEquals("(555)    -    ", Gui.get(f::getText));
		assertEquals("555", Gui.get(m.unmasked()::get));
		assertFalse(Gui.get(m.complete()::getAsBoolean));

		// Seven more digits fill every slot, so the unmasked text becomes all ten digits and the
		// data counts as complete.
		Gui.type(f, "1234567");
		assertEquals("(555) 123-4567", Gui.get(f::getText));
		assertEquals("5551234567", Gui.get(m.unmasked()::get));
		assertTrue(Gui.get(m.complete()::getAsBoolean));

		Clipboard clip = new Clipboard("test");
		// Selecting 1 to 4 covers the three area-code digits, and cut is expected to blank them in
		// the text and put 555 on the private clipboard.
		Gui.edt(() -> { f.select(1, 4); m.cut().accept(clip); });
		assertEquals("(   ) 123-4567", Gui.get(f::getText));
		assertEquals("555", clip.getData(DataFlavor.stringFlavor));
		// Pasting with the caret at 1 puts the three digits back into the same slots.
		Gui.edt(() -> { f.setCaretPosition(1); m.paste().accept(clip); });
		assertEquals("(555) 123-4567", Gui.get(f::getText));
	}

	@Test
	void outsideDocumentFeedsTheMask() throws Exception {
		// Each field gets its own document, and the inserts go to the document in two pieces at
		// offsets 0 and 4. The digits 12252024 are expected to come out as 12/25/2024.
		PlainDocument d1 = new PlainDocument(), d2 = new PlainDocument();
		RMaskTextField a = new RMaskTextField(d1, "", 10);
		RMaskedTextField b = new RMaskedTextField(d2, "", 10);
		Gui.edt(() -> {
			a.setMask("00/00/0000");
			b.setMask("00/00/0000");
			d1.insertString(0, "1225", null);
			d2.insertString(0, "1225", null);
			d1.insertString(4, "2024", null);
			d2.insertString(4, "2024", null);
		});
		assertEquals("12/25/2024", a.getText());
		assertEquals("12/25/2024", b.getText());
	}
}
