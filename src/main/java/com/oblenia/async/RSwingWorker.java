/*
 * Ties a SwingWorker to an AbstractAsyncDialog: progress changes go to the dialog, and at DONE the
 * dialog is hidden and disposed. The worker never shows the dialog itself; doInBackground waits
 * for it to become visible.
 */
package com.oblenia.async;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

public abstract class RSwingWorker extends SwingWorker<Object, Object> {
    private AbstractAsyncDialog dlg = null;
    private volatile int minValue = 0;
    private volatile int maxValue = 0;

    /**
     *
     * @param asyncDialog could not be null.
     */
    public RSwingWorker (AbstractAsyncDialog asyncDialog) {
        super();
        if (asyncDialog == null) {
            throw new NullPointerException("asyncDialog is null.");
        }
        dlg = asyncDialog;
        dlg.setLocationRelativeTo(null);
        addPropertyChangeListener(createDefaulePropertyChangeListener());
    }

    /**
     * Sets the floor and ceiling for the stepping thread and reports minValue at once;
     * SwingWorker.setProgress rejects values outside 0 to 100.
     */
    protected void setValue (int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        setProgress(minValue);
    }

    /**
     * Polls every 10 ms until the dialog is showing, then starts the stepping thread and returns
     * null. That thread adds 1 every 20 ms, jumping up to minValue and holding once past maxValue.
     * For example, min 30 and max 50 give 30, 31 … 50. It never goes past 99 and stops once the
     * worker is done.
     */
    protected Object doInBackground() throws Exception {
        while(!dlg.isVisible()){
            Thread.sleep(10);
        }
        new Thread(){
            public void run() {
                int i = 0;
                while (i < 100 && !isDone()) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                    // progress waits until maxValue has caught up
                    if (i > maxValue)
                        continue;
                    if (i < minValue)
                        i = minValue;
                    setProgress(i++);
                }
            };
        }.start();
        return null;
    }

    protected PropertyChangeListener createDefaulePropertyChangeListener () {
        return new SwingWorkerPropertyChangeListener ();
    }

    /**
     * Receives SwingWorker's progress and state events; on DONE it waits 50 ms, then hides and
     * disposes the dialog.
     */
    private class SwingWorkerPropertyChangeListener implements PropertyChangeListener {
        public void propertyChange (PropertyChangeEvent evt) {
            String strPropertyName = evt.getPropertyName();
            if ("progress".equals(strPropertyName)) {
                dlg.setProgressValue((Integer)evt.getNewValue());
            } else if ("state".equals(strPropertyName)) {
                if (evt.getNewValue().equals(SwingWorker.StateValue.DONE)) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                    dlg.setVisible(false);
                    dlg.dispose();
                }
            }
        }
    }
}
