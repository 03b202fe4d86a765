/*
 * Modal, fixed-size wait dialog with a blue label above a progress bar; setShowText changes the
 * label and setProgressValue moves the bar.
 */
package com.oblenia.async;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class RDefaultProgressDialog extends AbstractAsyncDialog {
    private static final long serialVersionUID = 1L;
    private JLabel lb = new JLabel("Please wait......", JLabel.CENTER);
    /**
     * The default range of 0 to 100 matches the range of SwingWorker progress values, so
     * RSwingWorker's updates map directly onto the bar.
     */
    private JProgressBar pb = new JProgressBar ();
    
    public RDefaultProgressDialog (Window parent) {
        super(parent);
        putComponent ();
    }
    
    private void putComponent () {
        setModal (true);
        setResizable (false);
        // Closing from the title bar is disabled, leaving it to code to hide the dialog.
        setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
        setSize(320, 80);
        lb.setForeground(Color.blue);
        Container c = getContentPane ();
        c.setLayout(new GridBagLayout());
        c.add(lb, new GridBagConstraints(0, 0, 1, 1, 1D, 0D,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 5, 5), 0, 0));
        // Row 1 places the bar under the label; both fill horizontally, with 10-pixel outer insets
        // at top and bottom.
        c.add(pb, new GridBagConstraints(0, 1, 1, 1, 1D, 0D,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 10, 5), 0, 0));
    }

    public void setShowText (String text) {
        lb.setText(text);
    }

    public void setProgressValue(int progressValue) {
        pb.setValue(progressValue);
    }
}
