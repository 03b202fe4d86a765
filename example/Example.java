/*
 * Builds a demo window on the event thread. It registers the global key hook and fills a combo box
 * with three colour items, the second added with a true flag. It lays out label and control pairs
 * in a two-column grid, adds a button that opens a message box, and exits the JVM when the frame
 * closes.
 */
import com.oblenia.event.RoseAWTEvent;
import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RCalendar;
import com.oblenia.swing.RNumberSpinner;
import com.oblenia.swing.RTimeField;
import com.oblenia.swing.selectableCombobox.RSelectableComboBox;
import com.oblenia.util.roseDlgBox;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A window holding a few of the library's controls. */
public class Example {

	public static void main(String[] args) {
		// All Swing construction runs inside invokeLater, so components are created and shown on
		// the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			RoseAWTEvent.registerGlobalKeyEvent(true);

			RSelectableComboBox combo = new RSelectableComboBox();
			combo.addItem("Red");
			combo.addItem("Green", true);
			combo.addItem("Blue");

			// Zero rows with two columns lets the grid add rows as needed; the five pairs plus the
			// button make 11 cells, so the button sits alone in the left cell of the last row.
			JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
			panel.add(new JLabel("Date"));
			panel.add(new RCalendar());
			panel.add(new JLabel("IP address"));
			panel.add(new IPEditor());
			panel.add(new JLabel("Number"));
			panel.add(new RNumberSpinner());
			panel.add(new JLabel("Time"));
			panel.add(new RTimeField());
			panel.add(new JLabel("Colours"));
			panel.add(combo);
			JButton button = new JButton("Message");
			button.addActionListener(e -> roseDlgBox.showRoseMessageBox(button, "Hello from com.oblenia", "Example"));
			panel.add(button);

			JFrame frame = new JFrame("com.oblenia example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane(panel);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
