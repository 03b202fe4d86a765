/*
 * Paints and drives a range of custom Swing controls, then checks pixels, sizes and listener
 * calls. Most checks render a component through paintAt or Gui.paint and compare single pixels to
 * RED, or count red pixels row by row to tell which way an arrow points. Other tests dispatch
 * synthetic mouse events, run the menu-toolbar manager through a stop and a restart, and load each
 * listed BeanInfo by naming convention. Gui.disposeAll runs after every test, and the combo test
 * also calls it between its two combo kinds.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;
import com.oblenia.Interface.InterfaceTBMResponser;
import com.oblenia.borders.RBevelBorder;
import com.oblenia.borders.REmptyBorder;
import com.oblenia.borders.ShadowBorder;
import com.oblenia.swing.selectableCombobox.ROrderedSelectableComboBox;
import com.oblenia.swing.selectableCombobox.RSelectableComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ControlsTest {

	/**
	 * Packed ARGB value of pure red; probes compare getRGB results to it exactly, so any blended
	 * edge pixel counts as not red.
	 */
	static final int RED = Color.red.getRGB();

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Solid red image of the given size, so that its pixels are easy to find in a painted result.
	 */
	static ImageIcon redIcon(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, w, h);
		return new ImageIcon(img);
	}

	/**
	 * Bounds and layout are set first, on the event thread, so the component has the requested w
	 * by h before it is painted; a component that was never shown has a zero size of its own.
	 */
	static BufferedImage paintAt(JComponent c, int w, int h) throws Exception {
		Gui.edt(() -> { c.setBounds(0, 0, w, h); c.doLayout(); });
		return Gui.paint(c);
	}

	// red pixels in a row of the image
	static int red(BufferedImage img, int y) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			if (img.getRGB(x, y) == RED) n++;
		return n;
	}

	// the first and the last row that hold red, inside the border: an up arrow is narrow at the top, a down arrow at the bottom
	static boolean pointsUp(BufferedImage whole) {
		// The 2-pixel trim drops the border: for a 20x20 paint the probe area is 16x16 starting at
		// (2,2). If no row holds red, the top scan runs past the last row and getRGB throws.
		BufferedImage img = whole.getSubimage(2, 2, whole.getWidth() - 4, whole.getHeight() - 4);
		int top = 0, bottom = img.getHeight() - 1;
		while (red(img, top) == 0) top++;
		while (red(img, bottom) == 0) bottom--;
		// Equal counts at the top and the bottom give false, the same answer as a down arrow.
		return red(img, top) < red(img, bottom);
	}

	@Test
	void multiButtonSinksWhilePressedAndToolButtonShowsItsBorderUnderTheMouse() throws Exception {
		RMultiButton multi = new RMultiButton();
		ToolButton tool = new ToolButton();
		JPanel panel = new JPanel();
		Gui.edt(() -> { multi.setText("M"); tool.setText("T"); panel.add(multi); panel.add(tool); });
		Gui.show(panel);
		Gui.edt(() -> multi.dispatchEvent(new MouseEvent(multi, MouseEvent.MOUSE_PRESSED, 0,
				java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertEquals(Color.gray.getRGB(), Gui.paint(multi).getRGB(0, 0));
		assertEquals(1, ((RBevelBorder) multi.getBorder()).getBevelType());

		assertFalse(tool.isBorderPainted());
		Gui.edt(() -> tool.dispatchEvent(new MouseEvent(tool, MouseEvent.MOUSE_ENTERED, 0, 0, 3, 3, 0, false)));
		assertTrue(Gui.get(tool::isBorderPainted));
		// The exited event alone must turn the border off again.
		Gui.edt(() -> tool.dispatchEvent(new MouseEvent(tool, MouseEvent.MOUSE_EXITED, 0, 0, 90, 3, 0, false)));
		assertFalse(Gui.get(tool::isBorderPainted));
	}

	@Test
	void arrowButtonsPaintTheirDirection() throws Exception {
		RDirectionButton dir = new RDirectionButton();
		RLUDButton lud = new RLUDButton();
		for (AbstractButton b : new AbstractButton[] { dir, lud }) {
			b.setForeground(Color.red);
			// Both kinds of button point up until a direction is set.
			assertTrue(pointsUp(paintAt(b, 20, 20)));
		}
		dir.setDirection(RDirectionButton.DIRECTION_DOWN);
		lud.setDirection(RLUDButton.DIRECTION_DOWN);
		assertFalse(pointsUp(paintAt(dir, 20, 20)));
		assertFalse(pointsUp(paintAt(lud, 20, 20)));

		// Built to point south. In a FlowLayout the preferred 20x20 size is kept, and the size
		// check confirms this before the arrow is read.
		RBasicArrowButton basic = new RBasicArrowButton(SwingConstants.SOUTH, Color.white, Color.gray, Color.red, Color.white);
		JPanel panel = new JPanel(new FlowLayout());
		Gui.edt(() -> { basic.setPreferredSize(new Dimension(20, 20)); panel.add(basic); });
		Gui.show(panel);
		assertEquals(new Dimension(20, 20), Gui.get(basic::getSize));
		assertFalse(pointsUp(Gui.paint(basic)));
	}

	@Test
	void roundBoundControlsFillTheirBackgroundWithRoundCorners() throws Exception {
		// The four classes share setDiameter and setLeftTopRound only by name, so the calls go
		// through reflection.
		JComponent[] all = { new RoundBoundButton(), new RoundBoundPanel(), new RoundBoundLabel(), new RoundBoundContainLabel() };
		for (JComponent c : all) {
			c.setBackground(Color.red);
			c.getClass().getMethod("setDiameter", int.class).invoke(c, 20);
			c.getClass().getMethod("setLeftTopRound", boolean.class).invoke(c, true);
			BufferedImage img = paintAt(c, 60, 40);
			// Probes for a 60x40 paint: the centre is filled, the rounded top-left corner at (1,1)
			// is not, and the square top-right corner is filled. The button is probed two pixels
			// further in, at x=56.
			assertEquals(RED, img.getRGB(30, 20), c.getClass().getSimpleName());
			assertNotEquals(RED, img.getRGB(1, 1), c.getClass().getSimpleName());
			assertEquals(RED, img.getRGB(c instanceof RoundBoundButton ? 56 : 58, 2), c.getClass().getSimpleName());
		}
		RoundBoundPanel bordered = new RoundBoundPanel();
		bordered.setBackground(Color.red);
		bordered.setDiameter(20);
		// With a 5-pixel empty border the fill lies inside the insets, so (2,2) in the border
		// strip stays unfilled.
		bordered.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		BufferedImage img = paintAt(bordered, 60, 40);
		assertEquals(RED, img.getRGB(54, 5));  // a square corner sits at the inset, not at the edge
		assertNotEquals(RED, img.getRGB(2, 2));

		// With no diameter set, the button still fills its centre, and contains rejects a point
		// left of its bounds.
		RoundBoundButton square = new RoundBoundButton();
		square.setBackground(Color.red);
		assertEquals(RED, paintAt(square, 60, 40).getRGB(30, 20));
		assertFalse(square.contains(-1, 5));
	}

	@Test
	void containLabelIsWideEnoughForItsIconAndThenItsText() throws Exception {
		RoundBoundContainLabel label = new RoundBoundContainLabel();
		label.setIcon(redIcon(16, 16));
		label.setText("Hi");
		int text = label.getFontMetrics(label.getFont()).stringWidth("Hi");
		// A lower bound only: the left gap, the 16-pixel icon, the icon-text gap and the width of
		// the text, added together.
		assertTrue(label.getPreferredSize().width >= label.getLeftGap() + 16 + label.getIconTextGap() + text);
	}

	@Test
	void bordersTakeTheirInsetsAndPaintTheirShadow() throws Exception {
		REmptyBorder empty = new REmptyBorder();
		// The insets are top 5, left 6, bottom 7 and right 8, so in a 50x40 panel the label gets
		// x=6, y=5, width 50-6-8=36 and height 40-5-7=28.
		empty.setInsets(new Insets(5, 6, 7, 8));
		JPanel outer = new JPanel(new BorderLayout());
		JLabel inner = new JLabel("x");
		outer.setBorder(empty);
		outer.add(inner);
		paintAt(outer, 50, 40);
		assertEquals(new Rectangle(6, 5, 50 - 14, 40 - 12), inner.getBounds());

		JPanel shadowed = new JPanel();
		shadowed.setBackground(Color.white);
		// Only the third image is given, and the insets check shows it adds a right inset equal to
		// the icon's 4-pixel width and nothing else.
		shadowed.setBorder(new ShadowBorder(null, null, redIcon(4, 4), null, null, null, null, null));
		assertEquals(new Insets(0, 0, 0, 4), shadowed.getInsets());
		BufferedImage img = paintAt(shadowed, 40, 30);
		// On a 40-pixel-wide panel the shadow strip covers x=36..39, so x=38 is red and x=20 shows
		// the white background.
		assertEquals(RED, img.getRGB(38, 15));
		assertNotEquals(RED, img.getRGB(20, 15));

		// as the inside of a compound border the shadow starts at the outer border's insets
		shadowed.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5),
				new ShadowBorder(null, null, redIcon(4, 4), null, null, null, null, null)));
		img = paintAt(shadowed, 40, 30);
		// The strip now sits 5 pixels in from the right edge, at x=31..34: x=33 is red and x=28,
		// left of the strip, is not.
		assertEquals(RED, img.getRGB(33, 15));
		assertNotEquals(RED, img.getRGB(28, 15));
	}

	@Test
	void imageLabelPaintsNarrowMultiLineText() throws Exception {
		ImageLabel label = new ImageLabel();
		label.setMutilLine(true);
		label.setSting("wide text in a narrow label");
		// The 8-pixel width is narrower than the text, and painting goes straight into an image
		// rather than through a shown window.
		label.setBounds(0, 0, 8, 200);
		BufferedImage img = new BufferedImage(8, 200, BufferedImage.TYPE_INT_RGB);
		// assertTimeoutPreemptively runs paint on another thread and fails the test if paint has
		// not returned within 5 seconds.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> label.paint(img.getGraphics()));

		ImageLabel red = new ImageLabel();
		red.setSting("WWW");
		red.setTextColor(Color.red);
		BufferedImage text = paintAt(red, 100, 30);
		int reds = 0;
		for (int y = 0; y < 30; y++)
			reds += red(text, y);
		// Any red pixel at all shows that the text colour was used for the drawn text.
		assertTrue(reds > 0);
	}

	@Test
	void imagePanelTilesTheWholeArea() throws Exception {
		ImagePanel panel = new ImagePanel();
		panel.setBakgroudImgae(redIcon(10, 10));
		panel.setDrawType(ImagePanel.DRAW_TYPE_TILE);
		panel.setOpaque(false);
		BufferedImage img = paintAt(panel, 40, 40);
		// The probes lie in tiles away from the first 10x10 tile, so tiling must cover them; a
		// single draw would not.
		for (Point p : new Point[] { new Point(35, 5), new Point(5, 35), new Point(35, 35), new Point(15, 25) })
			assertEquals(RED, img.getRGB(p.x, p.y), p.toString());

		// With overcast turned off, tiling is limited to the rectangle x 50..149, y 30..89. The
		// probes sit near its far corners, and (155,95) lies just past both its right and its
		// bottom edge.
		panel.setOvercastAll(false);
		panel.setRecX(50);
		panel.setRecY(30);
		panel.setRecWidth(100);
		panel.setRecHeight(60);
		img = paintAt(panel, 300, 200);
		for (Point p : new Point[] { new Point(145, 35), new Point(55, 85), new Point(145, 85) })
			assertEquals(RED, img.getRGB(p.x, p.y), p.toString());
		assertNotEquals(RED, img.getRGB(155, 95));

		ImagePanel broken = new ImagePanel();
		// Three arbitrary bytes are not a decodable image; painting such an icon must still return
		// within the timeout.
		broken.setBakgroudImgae(new ImageIcon(new byte[] { 1, 2, 3 }));
		broken.setDrawType(ImagePanel.DRAW_TYPE_TILE);
		broken.setBounds(0, 0, 40, 40);
		BufferedImage none = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> broken.paint(none.getGraphics()));
	}

	@Test
	void floatTipShowsUnderATreeRowAndPopupHidesAfterItsDelay() throws Exception {
		JTree tree = Gui.get(JTree::new);
		Gui.show(tree);
		// A row height of 0 makes each row take its renderer's height, so the tip is checked
		// against the measured bounds of row 0.
		assertEquals(0, Gui.get(tree::getRowHeight));
		JLabel tip = new JLabel("tip");
		Gui.edt(() -> {
			RFloatComponent.getSharedInstance().setDisplayComponent(tree, tip, 5, 3);
			RFloatComponent.getSharedInstance().show();
		});
		Gui.waitFor(tip::isShowing);
		Rectangle row = Gui.get(() -> tree.getRowBounds(0));
		// The top of the tip must not be above the bottom of the first row, both measured in
		// screen coordinates.
		assertTrue(Gui.get(() -> tip.getLocationOnScreen().y) >= Gui.get(() -> tree.getLocationOnScreen().y) + row.y + row.height);
		Gui.edt(() -> RFloatComponent.getSharedInstance().hide());

		// a tip shown for a while, then shown again for good, stays
		Gui.edt(() -> RFloatComponent.getSharedInstance().show(200));
		Gui.edt(() -> RFloatComponent.getSharedInstance().show());
		// 400 ms is twice the 200 ms timed show, so any timer left over from that show has had
		// time to fire.
		Thread.sleep(400);
		assertTrue(Gui.get(tip::isShowing));
		Gui.edt(() -> RFloatComponent.getSharedInstance().hide());

		JLabel later = new JLabel("later");
		// The popup is created and timed on the event thread; the two waits check that it appears
		// and then goes away by itself.
		Gui.edt(() -> new RPopup2(tree, later, 10, 10).show(200));
		Gui.waitFor(later::isShowing);
		Gui.waitFor(() -> !later.isShowing());
	}

	@Test
	void menuToolbarManagerServesResponsersAgainAfterARestart() throws Exception {
		RPopupMenuManager manager = new RPopupMenuManager();
		// Two countdowns are needed, so adjustTBMState must run at least twice before the wait can
		// pass.
		CountDownLatch adjusted = new CountDownLatch(2);
		List<Integer> commands = new ArrayList<>();
		InterfaceTBMResponser responser = new InterfaceTBMResponser() {
			public void actionPerform(int id) { commands.add(id); }
			public void actionPerform(int id, Object[] detail) { }
			public boolean mayAdjustTBMState() { return true; }
			public void adjustTBMState() { adjusted.countDown(); }
		};
		// The responser is registered during the first run. The stop, the 100 ms pause and the
		// second start then check that the manager still reaches it.
		RMenuToolbarManager.startRun(manager);
		RMenuToolbarManager.notifyTBMResponserSeted(1, responser);
		RMenuToolbarManager.stopRun();
		Thread.sleep(100);
		RMenuToolbarManager.startRun(manager);
		RMenuToolbarManager.notifyAdjustTBM(1, responser);
		assertTrue(adjusted.await(5, TimeUnit.SECONDS));
		// Command 7 must be reported as handled and must arrive through the one-argument
		// actionPerform.
		assertTrue(manager.actionTBMCommand(7));
		assertEquals(List.of(7), commands);
		RMenuToolbarManager.stopRun();
	}

	@Test
	void treeAndListHandEachKeyToTheirListeners() throws Exception {
		RTree tree = Gui.get(RTree::new);
		RList list = Gui.get(RList::new);
		List<Integer> keys = new ArrayList<>();
		JPanel panel = new JPanel();
		Gui.edt(() -> {
			list.setListData(new String[] { "a", "b", "c" });
			list.setSelectedIndex(0);
			tree.setSelectionRow(0);
			tree.addKeyBoardListener(e -> keys.add(e.getKeyCode()));
			list.addKeyBoardListener(e -> keys.add(e.getKeyCode()));
			panel.add(tree);
			panel.add(list);
		});
		Gui.show(panel);
		Gui.key(tree, KeyEvent.VK_DOWN);
		Gui.key(list, KeyEvent.VK_DOWN);
		// The two key presses give four entries, two for each component, and each press moves the
		// selection from row 0 to row 1.
		assertEquals(List.of(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN), keys);
		assertEquals(1, Gui.get(tree::getMinSelectionRow));
		assertEquals(1, Gui.get(list::getSelectedIndex));
	}

	@Test
	void scrollPaneKeepsEachColumnComponentAsWideAsItsHeader() throws Exception {
		RScrollPane pane = Gui.get(RScrollPane::new);
		JLabel first = new JLabel("first"), second = new JLabel("second");
		Gui.edt(() -> {
			pane.setPreferredSize(new Dimension(400, 200));
			pane.addColumn("A");
			pane.addColumn("B");
			pane.setComponent(0, first);
			pane.setComponent(1, second);
		});
		Gui.show(pane);
		// Column 0 is narrowed to 150 after the pane is shown. The parents are validated so the
		// components take the new widths before they are read.
		Gui.edt(() -> pane.getColumnModel().getColumn(0).setWidth(150));
		Gui.edt(() -> { first.getParent().validate(); second.getParent().validate(); });
		assertEquals(150, Gui.get(first::getWidth));
		// The second component's container starts where column 0 ends, at x=150, and its width
		// follows the width of column 1.
		assertEquals(150, Gui.get(() -> second.getParent().getX()));
		assertEquals(Gui.get(() -> pane.getColumnModel().getColumn(1).getWidth()), Gui.get(second::getWidth));
	}

	@Test
	void selectableComboTicksItemsInOrderAndTellsListeners() throws Exception {
		// Both kinds run the same steps; only the expected order of the ticked items differs.
		for (RSelectableComboBox combo : new RSelectableComboBox[] { Gui.get(RSelectableComboBox::new),
				Gui.get(ROrderedSelectableComboBox::new) }) {
			List<String> events = new ArrayList<>();
			Gui.edt(() -> {
				combo.addItem("A");
				combo.addItem("B");
				combo.addItem("C");
				combo.addItemSelectionListener((s, i, was, now) -> events.add(i + ":" + was + ">" + now));
			});
			Gui.show(combo);
			Gui.edt(() -> combo.setPopupVisible(true));
			// The popup list is found by its three items, and each click lands 2 pixels inside an
			// item's top-left corner.
			JList<?> list = Gui.find(JList.class, l -> l.getModel().getSize() == 3);
			// Items are ticked C first and then A. The plain combo reports them in list order, A
			// then C; the ordered one reports them in ticking order, C then A.
			for (int index : new int[] { 2, 0 })
				Gui.edt(() -> {
					Point p = list.indexToLocation(index);
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
						list.dispatchEvent(new MouseEvent(list, id, 0, id == MouseEvent.MOUSE_PRESSED
								? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0, p.x + 2, p.y + 2, 1, false, MouseEvent.BUTTON1));
				});
			assertEquals(List.of("2:false>true", "0:false>true"), events);
			Vector<?> ticked = Gui.get(combo::getSelectedItems);
			boolean ordered = combo instanceof ROrderedSelectableComboBox;
			assertEquals(ordered ? List.of("C", "A") : List.of("A", "C"), new ArrayList<>(ticked));
			assertEquals(ordered ? "C; A" : "A; C", Gui.get(combo::getSelectedItemsString));
			// A distinct String object equal to "B" is passed, and B must then be among the ticked
			// items.
			Gui.edt(() -> combo.setItemSelected(new String("B"), true));
			assertTrue(Gui.get(combo::getSelectedItems).contains("B"));
			// Disposing here keeps the first combo's popup list out of the search in the second
			// round.
			Gui.disposeAll();
		}
	}

	@Test
	void everyBeanInfoGivesItsDescriptors() throws Exception {
		String[] names = { "borders.RBevelBorder", "swing.RCalendar", "swing.RLicenseArea", "swing.RNumberField",
				"swing.RNumberLimitTextField", "swing.RNumberSpinner", "swing.RTimeField", "swing.RTimeFieldNumber",
				"swing.RUpDown", "swing.RoundBoundLabel", "swing.TextIPInput", "swing.TextInputNumberAndDot", "util.roseDlgBox" };
		// Each name gets the com.oblenia. prefix, and its BeanInfo class is found by adding
		// BeanInfo to the bean's class name.
		for (String name : names) {
			Class<?> bean = Class.forName("com.oblenia." + name);
			SimpleBeanInfo info = (SimpleBeanInfo) Class.forName(bean.getName() + "BeanInfo").getDeclaredConstructor().newInstance();
			PropertyDescriptor[] declared = info.getPropertyDescriptors();
			assertNotNull(declared, name);
			BeanInfo found = Introspector.getBeanInfo(bean);
			// Every declared descriptor name must also appear among the descriptors that
			// introspection returns for the bean.
			for (PropertyDescriptor d : declared)
				assertTrue(List.of(found.getPropertyDescriptors()).stream().anyMatch(f -> f.getName().equals(d.getName())),
						name + "." + d.getName());
		}
	}
}
