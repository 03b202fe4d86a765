/*
 * Tracks modal dialogs on a static list shared by all instances, in the order shown, and lets
 * Escape close only the dialog that contains the key event's source. Every show path adds a modal
 * dialog that is not yet showing, and every hide path, plus dispose, removes it, each before the
 * JDialog call runs. getActiveObj reads the newest entry, SetFirstActiveWindow pins a base window
 * at the bottom, and hideAllWindow closes what lies above it.
 */
package com.oblenia.awt;

import com.oblenia.Interface.InterfaceKeyEvent;
import com.oblenia.util.rose_tools;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class RDialog extends JDialog implements InterfaceKeyEvent {
    private static final long serialVersionUID = 1L;

    /**
     * Index 0 is the bottom and the newest modal dialog is last; every access locks on the list
     * itself.
     */
    private static Vector<Window> activeObjVec = new Vector<Window>(5, 1);

    /**
     * Inserts below everything listed, without checking for duplicates.
     */
    public static void SetFirstActiveWindow (Window w) {
        synchronized (activeObjVec) {
            activeObjVec.add(0, w);
        }
    }

    public static void hideAllWindow (boolean includeFirst) {
        synchronized (activeObjVec) {
            // Hides from the top down, stopping above index 0 when includeFirst is false; for
            // example, [base, d1, d2] hides d2, then d1.
            for (int i=activeObjVec.size()-1; i>=(includeFirst ? 0 : 1); i--) {
                Window w = activeObjVec.get(i);
                w.setVisible(false);
                activeObjVec.remove(w); // a plain window does not take itself off the list
            }
        }
        // Off the event thread, this polls every 100 ms until getActiveObj returns null
        // (includeFirst) or the entry at index 0. If includeFirst is false and the list is empty,
        // get(0) throws and the catch ends the wait.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                while (true) {
                    if (RDialog.getActiveObj() !=
                        (includeFirst ? null : activeObjVec.get(0))) {
                        rose_tools.sleep (100);
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static Window getActiveObj () {
        synchronized (activeObjVec) {
            if (activeObjVec.size() == 0) {
                return null;
            } else {
                return activeObjVec.lastElement();
            }
        }
    }

    public RDialog() {
        super();
    }

    public RDialog(Frame owner) {
        super(owner);
    }

    public RDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public RDialog(Frame owner, String title) {
        super(owner, title);
    }

    public RDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public RDialog(Frame owner, String title, boolean modal,
                   GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public RDialog(Dialog owner) {
        super(owner);
    }

    public RDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public RDialog(Dialog owner, String title) {
        super(owner, title);
    }

    public RDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public RDialog(Dialog owner, String title, boolean modal,
                   GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public RDialog(Window owner) {
        super(owner);
    }

    public RDialog(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
    }

    public RDialog(Window owner, String title) {
        super(owner, title);
    }

    public RDialog(Window owner, String title, ModalityType modalityType) {
        super(owner, title, modalityType);
    }

    public RDialog(Window owner, String title, ModalityType modalityType,
                   GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
    }

    /**
     * True gives DOCUMENT_MODAL rather than JDialog's usual APPLICATION_MODAL, and false gives
     * MODELESS.
     */
    public void setModal (boolean modal) {
        super.setModal(modal);
        setModalityType (modal ? ModalityType.DOCUMENT_MODAL
                               : ModalityType.MODELESS);
    }

    /**
     * The list changes before super.setVisible because showing a modal dialog blocks until it
     * closes. The isShowing checks keep repeated calls from touching the list, and modeless
     * dialogs are never listed.
     */
    public void setVisible (boolean b) {
        if (isModal ()) {
            synchronized (activeObjVec) {
                if (b) {
                    if (!isShowing()) {
                        addActiveObj ();
                    }
                } else {
                    if (isShowing()) {
                        clearActiveObj ();
                    }
                }
            }
        }
        super.setVisible(b);
    }

    public void show (boolean b) {
        if (isModal ()) {
            synchronized (activeObjVec) {
                if (b) {
                    if (!isShowing()) {
                        addActiveObj ();
                    }
                } else {
                    if (isShowing()) {
                        clearActiveObj ();
                    }
                }
            }
        }
        super.show(b);
    }

    /**
     * A dialog hidden earlier has already left the list, so only a showing one is removed here.
     */
    public void dispose () {
        if (isModal ()) {
            synchronized (activeObjVec) {
                if (isShowing()) {
                    clearActiveObj ();
                }
            }
        }
        super.dispose ();
    }

    public void show() {
        if (isModal () && !isShowing()) {
            addActiveObj ();
        }
        super.show();
    }

    public void hide() {
        if (isModal () && isShowing()) {
            clearActiveObj ();
        }
        super.hide();
    }

    /**
     * Does nothing if this dialog is already on top; otherwise it drops any older copy and
     * appends, so showing again moves the dialog to the top rather than listing it twice.
     */
    private void addActiveObj () {
        synchronized (activeObjVec) {
            if (RDialog.getActiveObj() == this) {
                return;
            }
            clearActiveObj ();
            activeObjVec.add(this);
        }
    }

    /**
     * Loops because each removal drops only the first match.
     */
    private void clearActiveObj () {
        synchronized (activeObjVec) {
            int index = -1;
            while ((index = activeObjVec.indexOf (this)) >= 0) {
                activeObjVec.remove(index);
            }
        }
    }

    /**
     * Consumes only a KEY_PRESSED Escape whose source has this dialog as its nearest enclosing
     * RDialog, then hides and disposes the dialog. Other keys, non-Component sources and sources
     * in other dialogs are left for further dispatch.
     */
    public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if (keyID == KeyEvent.KEY_PRESSED && keyCode == KeyEvent.VK_ESCAPE) {
            if (!(source instanceof Component) ||
                getRDialogParent ((Component)source) != this) {
                return KEY_EVENT_NEED_DESPATCH;
            }
            this.setVisible(false);
            this.dispose();
            return KEY_EVENT_CONSUMED;
        } else {
            return KEY_EVENT_NEED_DESPATCH;
        }
    }

    /**
     * Walks up getParent from c itself and returns the nearest RDialog, or null.
     */
    private RDialog getRDialogParent (Component c) {
        while (c != null) {
            if (c instanceof RDialog) {
                return (RDialog)c;
            }
            c = c.getParent();
        }
        return null;
    }
}
