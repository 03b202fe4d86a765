package com.oblenia;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Shows components and drives them with real events on the event thread. */
public final class Gui {

	public interface Task { void run() throws Exception; }

	public static void edt(Task t) throws Exception {
		get(() -> { t.run(); return null; });
	}

	public static <T> T get(Callable<T> c) throws Exception {
		// Runs inline on the event thread, where invokeAndWait would throw.
		if (SwingUtilities.isEventDispatchThread()) return c.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try { result.set(c.call()); } catch (Exception e) { error.set(e); }
		});
		// An exception from the task is rethrown in the calling thread.
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/** Puts the component alone in a shown frame. */
	public static JFrame show(Component c) throws Exception {
		JFrame f = get(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(c);
			frame.pack();
			frame.setLocation(50, 50);
			frame.setVisible(true);
			return frame;
		});
		// Waits until the component is shown, then polls for focus up to 100 times at 20 ms; a
		// window that never gets focus is still returned.
		waitFor(c::isShowing);
		// let the window take the focus first, so that no focus change lands in the middle of a test
		for (int i = 0; i < 100 && !get(f::isFocused); i++)
			Thread.sleep(20);
		return f;
	}

	/**
	 * Evaluates the condition on the event thread every 20 ms and fails after 5 seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!get(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 5 s");
			Thread.sleep(20);
		}
	}

	/** Types each character: pressed, typed, released. */
	public static void type(Component c, String text) throws Exception {
		for (char ch : text.toCharArray()) {
			// Capitals carry Shift, as they would from a real keyboard.
			int mods = Character.isUpperCase(ch) ? KeyEvent.SHIFT_DOWN_MASK : 0;
			int code = KeyEvent.getExtendedKeyCodeForChar(ch);
			edt(() -> {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), mods, KeyEvent.VK_UNDEFINED, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), mods, code, ch));
			});
		}
	}

	/** Presses and releases a key with no character, such as an arrow or Backspace. */
	public static void key(Component c, int code) throws Exception {
		// Keys that produce a character on a real keyboard also get a KEY_TYPED with that
		// character; others, such as arrows, get none.
		char ch = code == KeyEvent.VK_BACK_SPACE ? '\b' : code == KeyEvent.VK_ENTER ? '\n'
				: code == KeyEvent.VK_ESCAPE ? (char) 27 : code == KeyEvent.VK_DELETE ? (char) 127 : KeyEvent.CHAR_UNDEFINED;
		edt(() -> {
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
			if (ch != KeyEvent.CHAR_UNDEFINED)
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, ch));
		});
	}

	private static boolean hooked;

	/** Registers the library's global key hook once for the whole test run. */
	public static synchronized void hook() {
		// Tests call this repeatedly; the flag makes the registration happen only once.
		if (!hooked)
			com.oblenia.event.RoseAWTEvent.registerGlobalKeyEvent();
		hooked = true;
	}

	/** Types into whichever component owns the focus at each character. */
	public static void typeFocused(String text) throws Exception {
		// The focus owner is read again before each character, so typing follows focus as it moves
		// between fields.
		for (char ch : text.toCharArray())
			type(get(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()), String.valueOf(ch));
	}

	/** Gives the component the focus and waits for it. */
	public static void focus(javax.swing.JComponent c) throws Exception {
		edt(c::requestFocusInWindow);
		// requestFocusInWindow only asks for focus, so this waits until focus arrives.
		waitFor(c::isFocusOwner);
	}

	/** Left click: entered, pressed, released, clicked. */
	public static void click(Component c) throws Exception {
		edt(() -> {
			// Every event is at (3, 3) inside the component, forming one click with button 1.
			c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 3, 3, 0, false));
			c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
					java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, java.awt.event.MouseEvent.BUTTON1));
			c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false,
					java.awt.event.MouseEvent.BUTTON1));
			c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false,
					java.awt.event.MouseEvent.BUTTON1));
		});
	}

	/** Paints the component into an image. */
	public static BufferedImage paint(Component c) throws Exception {
		return get(() -> {
			// The component must already have a non-zero size, because BufferedImage refuses a
			// width or height of 0.
			BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(img.getGraphics());
			return img;
		});
	}

	/** The first shown component of that type, in any window, that passes the test. */
	public static <T extends Component> T find(Class<T> type, java.util.function.Predicate<T> test) {
		try {
			// Searches depth first on the event thread and returns checked exceptions as
			// IllegalStateException.
			return get(() -> {
				for (Window w : Window.getWindows()) {
					T found = find(w, type, test);
					if (found != null) return found;
				}
				return null;
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T extends Component> T find(Component c, Class<T> type, java.util.function.Predicate<T> test) {
		// Only components that are showing can match.
		if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) return type.cast(c);
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null) return found;
			}
		return null;
	}

	public static void disposeAll() throws Exception {
		// Window.getWindows includes hidden windows, so they are disposed as well.
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}
}
