/*
 * Three separate checks on single controls. The IPv6 editor must turn 16 bytes into text and back,
 * and must flag malformed text. The property editor that introspection attaches to RCalendar's
 * kind property must map tags to values and to initializer source. RSpeedButton's corner pixel
 * must turn from white to gray when the button is pressed. Gui.disposeAll runs after every test.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BuildBasicsTest {

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void ipv6EditorRoundTripsBytesAndRefusesBadText() throws Exception {
		IPv6Editor editor = new IPv6Editor();
		byte[] ip = new byte[16];
		// The bytes run 0, 17, 34 and so on up to 255, and the cast turns 255 into the byte -1, so
		// negative bytes are covered too.
		for (int i = 0; i < 16; i++)
			ip[i] = (byte) (i * 17);
		editor.setIPAddress(ip);
		assertTrue(editor.isValidIPAddress());
		assertArrayEquals(ip, editor.getIPBytes());

		editor.setText("fe80::1");
		assertTrue(editor.isValidIPAddress());
		assertEquals(1, editor.getIPBytes()[15]);
		assertEquals((byte) 0xfe, editor.getIPBytes()[0]);
		// Each string breaks one rule: it is empty, it is not hex, it is a dotted IPv4 form, it
		// has two '::' gaps, it has nine groups, or it has a five-digit group.
		for (String bad : new String[] { "", "hello", "192.168.1.1", "1::2::3", "1:2:3:4:5:6:7:8:9", "12345::" }) {
			editor.setText(bad);
			assertFalse(editor.isValidIPAddress(), bad);
		}
	}

	@Test
	void calendarBeanInfoEditorMapsTagToValueAndSource() throws Exception {
		PropertyEditor editor = null;
		// Only the descriptor named kind supplies the editor; if no such descriptor exists, editor
		// stays null and the next line throws.
		for (PropertyDescriptor pd : Introspector.getBeanInfo(RCalendar.class).getPropertyDescriptors())
			if (pd.getName().equals("kind"))
				editor = (PropertyEditor) pd.getPropertyEditorClass().getDeclaredConstructor().newInstance();
		assertArrayEquals(new String[] { "DATE", "TIME" }, editor.getTags());
		editor.setAsText("TIME");
		assertEquals(1, editor.getValue());
		assertEquals("TIME", editor.getAsText());
		assertEquals("com.oblenia.swing.RCalendar.KIND_TIME", editor.getJavaInitializationString());
		PropertyEditor e = editor;
		assertThrows(IllegalArgumentException.class, () -> e.setAsText("WEEK"));
	}

	@Test
	void speedButtonBevelSinksOnPress() throws Exception {
		RSpeedButton button = new RSpeedButton();
		button.setText("Go");
		button.setBackground(Color.lightGray);
		Gui.show(button);
		// The mouse enters before it presses, so white is checked in the hovered state and gray in
		// the pressed state.
		Gui.edt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
		assertEquals(Color.white.getRGB(), Gui.paint(button).getRGB(0, 0));
		Gui.edt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertEquals(Color.gray.getRGB(), Gui.paint(button).getRGB(0, 0));
	}
}
