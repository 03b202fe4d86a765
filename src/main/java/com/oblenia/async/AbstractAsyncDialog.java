/*
 * Base dialog shown during background work; RSwingWorker passes each progress update to
 * setProgressValue, which subclasses must render.
 */
package com.oblenia.async;

import java.awt.Window;

import javax.swing.JDialog;

public abstract class AbstractAsyncDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    public AbstractAsyncDialog (Window parent) {
        super(parent);
    }
    
    /**
     * 设置进度值
     * 
     * @param progressValue
     */
    public abstract void setProgressValue (int progressValue);
}
