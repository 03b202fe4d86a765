/*
 * Drives the example wizard, a custom two-step wizard, stacked RDialogs, a confirm box with custom
 * button texts, a worker with a progress dialog, and a file chooser. Windows that may block in
 * setVisible are shown through invokeLater, and the test then waits for isShowing. Components are
 * located with Gui.find and driven with Gui.edt, Gui.key and doClick. Every window is disposed
 * after each test.
 */
package com.oblenia.wizard;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;
import com.oblenia.async.RDefaultProgressDialog;
import com.oblenia.async.RSwingWorker;
import com.oblenia.awt.RDialog;
import com.oblenia.swing.RFileChooser;
import com.oblenia.swing.RFileTree;
import com.oblenia.util.roseDlgBox;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogsTest {

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	static dlg_wizard_example showExample() throws Exception {
		Gui.hook();
		// The example wizard is created through its declared no-argument constructor, which is
		// made accessible first.
		var ctor = dlg_wizard_example.class.getDeclaredConstructor();
		ctor.setAccessible(true);
		dlg_wizard_example wizard = Gui.get(ctor::newInstance);
		// A modal dialog's setVisible(true) returns only when the dialog closes, so the call is
		// queued rather than awaited.
		SwingUtilities.invokeLater(() -> wizard.setVisible(true));
		Gui.waitFor(wizard::isShowing);
		return wizard;
	}

	@Test
	void wizardExampleWalksToFinishAndBack() throws Exception {
		dlg_wizard_example wizard = showExample();
		assertEquals(dlg_wizard.INDEX_WELCOME_PANEL, Gui.get(wizard::getCurrentStepIndex));
		// Starting from the welcome panel, three Next clicks are expected to reach indices 1, 2
		// and 3, after which Next is disabled.
		for (int step = 1; step <= 3; step++) {
			Gui.edt(wizard.btn_next::doClick);
			assertEquals(step, Gui.get(wizard::getCurrentStepIndex));
		}
		assertFalse(Gui.get(wizard.btn_next::isEnabled));
		// Going back to 2 and forward again enables Finish, which then closes the wizard.
		Gui.edt(wizard.btn_previous::doClick);
		assertEquals(2, Gui.get(wizard::getCurrentStepIndex));
		Gui.edt(wizard.btn_next::doClick);
		assertTrue(Gui.get(wizard.btn_finish::isEnabled));
		Gui.edt(wizard.btn_finish::doClick);
		Gui.waitFor(() -> !wizard.isShowing());
	}

	@Test
	void wizardExampleTakesEnterAndEscFromItsButtons() throws Exception {
		dlg_wizard_example wizard = showExample();
		// Enter sent to the first step panel is expected to act as Next, and Esc sent to the Next
		// button is expected to close the wizard.
		Gui.key(wizard.getStepPanel(0), KeyEvent.VK_ENTER);
		assertEquals(1, Gui.get(wizard::getCurrentStepIndex));
		Gui.key(wizard.btn_next, KeyEvent.VK_ESCAPE);
		Gui.waitFor(() -> !wizard.isShowing());
	}

	// a wizard of two steps whose command counts its runs and takes a while
	static dlg_wizard twoStepWizard(int invalidStep, AtomicInteger runs) throws Exception {
		// Both steps, numbered 1 and 2, fail validation only when their index equals invalidStep,
		// so passing 0 makes every step valid.
		dlg_wizard wizard = Gui.get(() -> new dlg_wizard() {
			{
				for (int i = 1; i <= 2; i++)
					PanelAdd(new WizardStepPanel(this, i) {
						public boolean checkDataValidity(boolean showTipBox) { return getStepIndex() != invalidStep; }
					});
				showFirstStep();
			}
			public int executeCommand() {
				runs.incrementAndGet();
				// The 300 ms sleep keeps the command running for a noticeable time; an interrupt
				// just ends the sleep early.
				try { Thread.sleep(300); } catch (InterruptedException e) { }
				return 0;
			}
			public void exitWizard() { }
			// The path is fixed at steps 1 then 2, whatever the panel or operation.
			protected int[] getCurrentWizardPath(WizardStepPanel p, int op) { return new int[] { 1, 2 }; }
			public int initPanel(WizardStepPanel p, boolean isNext) { p.setArrived(); return 0; }
			public int updateData(WizardStepPanel p, boolean isForward) { return 0; }
			public String getHelpPage(Object o) { return null; }
		});
		SwingUtilities.invokeLater(() -> wizard.setVisible(true));
		Gui.waitFor(wizard::isShowing);
		return wizard;
	}

	@Test
	void invalidStepKeepsTheWizardOnIt() throws Exception {
		// Step 1 is invalid, so both Next clicks are expected to leave the wizard on it, and
		// Finish is expected not to close it.
		dlg_wizard wizard = twoStepWizard(1, new AtomicInteger());
		Gui.edt(wizard.btn_next::doClick);
		Gui.edt(wizard.btn_next::doClick);
		assertEquals(1, Gui.get(wizard::getCurrentStepIndex));
		Gui.edt(wizard.btn_finish::doClick);
		assertTrue(Gui.get(wizard::isShowing));
	}

	@Test
	void finishClickedTwiceRunsTheCommandOnce() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		dlg_wizard wizard = twoStepWizard(0, runs);
		Gui.edt(wizard.btn_next::doClick);
		Gui.edt(wizard.btn_next::doClick);
		// Both Finish clicks run back to back in a single task with zero press time, yet the
		// command must run only once.
		Gui.edt(() -> { wizard.btn_finish.doClick(0); wizard.btn_finish.doClick(0); });
		Gui.waitFor(() -> !wizard.isShowing());
		assertEquals(1, runs.get());
	}

	@Test
	void hidingAllWindowsEndsWithAPlainWindowFirst() throws Exception {
		javax.swing.JFrame plain = Gui.show(new JButton("plain"));
		// The plain frame is registered as the first active window. hideAllWindow(true) must
		// return within five seconds, hide the frame and leave no active RDialog.
		RDialog.SetFirstActiveWindow(plain);
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> RDialog.hideAllWindow(true));
		assertFalse(Gui.get(plain::isVisible));
		assertNull(RDialog.getActiveObj());
	}

	@Test
	void modalDialogsStackAndEscClosesTheTopOne() throws Exception {
		Gui.hook();
		List<RDialog> dialogs = new ArrayList<>();
		List<JButton> buttons = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			// The first dialog has no owner and the second is owned by the first, giving a stack
			// of two modal dialogs.
			Window owner = dialogs.isEmpty() ? null : dialogs.get(0);
			RDialog d = Gui.get(() -> new RDialog(owner));
			JButton b = new JButton("b" + i);
			Gui.edt(() -> { d.setModal(true); d.add(b); d.pack(); });
			SwingUtilities.invokeLater(() -> d.setVisible(true));
			Gui.waitFor(d::isShowing);
			dialogs.add(d);
			buttons.add(b);
		}
		// The newest dialog is expected to be active. Esc on its button closes only that dialog,
		// the first dialog becomes active again, and the last Esc leaves none.
		assertSame(dialogs.get(1), RDialog.getActiveObj());
		Gui.key(buttons.get(1), KeyEvent.VK_ESCAPE);
		Gui.waitFor(() -> !dialogs.get(1).isShowing());
		assertTrue(dialogs.get(0).isShowing());
		assertSame(dialogs.get(0), RDialog.getActiveObj());
		Gui.key(buttons.get(0), KeyEvent.VK_ESCAPE);
		Gui.waitFor(() -> !dialogs.get(0).isShowing());
		assertNull(RDialog.getActiveObj());
	}

	@Test
	void messageBoxShowsTheTextsSetForItsButtons() throws Exception {
		// The loop waits for each expected label, where the yes text appears with a (Y) suffix,
		// and keeps the last match, the Nein button.
		roseDlgBox.setYesNoCancelObject("Ja", "Nein", "Abbruch");
		AtomicInteger answer = new AtomicInteger(-2);
		try {
			SwingUtilities.invokeLater(() -> answer.set(roseDlgBox.showRoseConfirmMessageBox(null, "Sure?", "Q",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)));
			JButton no = null;
			for (String text : new String[] { "Ja(Y)", "Abbruch", "Nein" }) {
				Gui.waitFor(() -> Gui.find(JButton.class, b -> text.equals(b.getText())) != null);
				no = Gui.find(JButton.class, b -> text.equals(b.getText()));
			}
			Gui.edt(no::doClick);
			// Clicking Nein is expected to return 1, which is JOptionPane's NO_OPTION. The finally
			// block then sets the locale whatever the outcome, since the texts were set through a
			// static call.
			Gui.waitFor(() -> answer.get() == 1);
		} finally {
			roseDlgBox.changeLocale(Locale.CHINA);
		}
	}

	@Test
	void swingWorkerShowsItsProgressDialogWhileItWorks() throws Exception {
		RDefaultProgressDialog dialog = Gui.get(() -> new RDefaultProgressDialog(null));
		RSwingWorker worker = new RSwingWorker(dialog) {
			protected Object doInBackground() throws Exception {
				// The worker calls super first, sets a range of 0 to 100 and then works for 400
				// ms. The dialog is expected to show while the worker still runs and to be gone
				// once the worker is done.
				super.doInBackground();
				setValue(0, 100);
				Thread.sleep(400);
				return null;
			}
		};
		SwingUtilities.invokeLater(() -> { worker.execute(); dialog.setVisible(true); });
		Gui.waitFor(dialog::isShowing);
		assertFalse(worker.isDone());
		Gui.waitFor(() -> !dialog.isShowing());
		assertTrue(worker.isDone());

		// a worker that never sets its range leaves no progress thread behind
		RDefaultProgressDialog quietDialog = Gui.get(() -> new RDefaultProgressDialog(null));
		// This worker overrides nothing, so it never sets a range. The wait passes only once no
		// live thread runs code from a class nested in RSwingWorker.
		RSwingWorker quiet = new RSwingWorker(quietDialog) { };
		SwingUtilities.invokeLater(() -> { quiet.execute(); quietDialog.setVisible(true); });
		Gui.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> List.of(stack).stream()
				.anyMatch(f -> f.getClassName().startsWith(RSwingWorker.class.getName() + "$"))));
	}

	@Test
	void fileChooserOpensOnTheDefaultFolderAndMakesANewOne(@TempDir Path dir) throws Exception {
		Files.createDirectory(dir.resolve("inner"));
		// The canonical form is what the selected node's file is compared with.
		File home = dir.toFile().getCanonicalFile();
		RFileChooser chooser = Gui.get(() -> new RFileChooser(null));
		Gui.edt(() -> chooser.setDefaultDirectory(home));
		SwingUtilities.invokeLater(() -> chooser.setVisible(true));
		Gui.waitFor(chooser::isShowing);
		RFileTree tree = chooser.getFileTree();
		// Opening the chooser is expected to select the node of the default folder.
		RFileTree.RFileTreeNode folder = (RFileTree.RFileTreeNode) Gui.get(() -> tree.getSelectionPath().getLastPathComponent());
		assertEquals(home, folder.getFile());

		// The New Directory click is queued because it opens an option pane. The pane's text field
		// and OK button are then found through their JOptionPane ancestor, using the
		// look-and-feel's OK text.
		JButton newDir = Gui.find(JButton.class, b -> "New Directory".equals(b.getText()));
		SwingUtilities.invokeLater(newDir::doClick);
		Gui.waitFor(() -> Gui.find(JOptionPane.class, p -> true) != null);
		JTextField name = Gui.find(JTextField.class, t -> SwingUtilities.getAncestorOfClass(JOptionPane.class, t) != null);
		String ok = UIManager.getString("OptionPane.okButtonText");
		JButton okButton = Gui.find(JButton.class, b -> ok.equals(b.getText()) && SwingUtilities.getAncestorOfClass(JOptionPane.class, b) != null);
		Gui.edt(() -> { name.setText("made1"); okButton.doClick(); });
		// The new folder must exist on disk before the tree's children are read.
		Gui.waitFor(() -> new File(home, "made1").isDirectory());

		Gui.edt(() -> tree.expandPath(new TreePath(folder.getPath())));
		List<String> children = Gui.get(() -> {
			List<String> names = new ArrayList<>();
			for (int i = 0; i < folder.getChildCount(); i++)
				names.add(((RFileTree.RFileTreeNode) folder.getChildAt(i)).getFile().getName());
			return names;
		});
		// After expanding, the node is expected to list inner and then made1.
		assertEquals(List.of("inner", "made1"), children);

		// A folder made outside the chooser is expected to appear only after reloadChildTreeNode,
		// giving three children.
		Files.createDirectory(dir.resolve("made2"));
		Gui.edt(folder::reloadChildTreeNode);
		assertEquals(3, Gui.get(folder::getChildCount));

		// OK with nothing chosen keeps the chooser open
		Gui.edt(tree::clearSelection);
		// The chooser's own OK button is told apart from any option-pane button by its window.
		JButton chooserOk = Gui.find(JButton.class, b -> "OK".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) == chooser);
		Gui.edt(chooserOk::doClick);
		assertTrue(Gui.get(chooser::isShowing));
	}
}
