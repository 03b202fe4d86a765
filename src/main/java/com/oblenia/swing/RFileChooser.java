/*
 * Shows a modal dialog for picking a directory from an RFileTree and can create new folders under
 * the selected node. The constructors build the layout, attach listeners and set the home
 * directory as the start point. Button presses go through SymAction to OK, Cancel or New
 * Directory. Mouse, selection and expansion events go through one shared Handler, which loads
 * child nodes when a node expands and enables New Directory only for existing directories. After
 * the modal setVisible(true) call returns, the caller reads the outcome from getReturnValue and
 * getSelectedFile, which OK, Cancel, window closing and Escape set.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceKeyEvent;
import com.oblenia.util.RSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

/**
 * Also implements InterfaceKeyEvent, so respondKeyboardEvent decides whether an Escape key event
 * closes this dialog.
 */
public class RFileChooser
        extends JDialog implements InterfaceKeyEvent {
    private static final long serialVersionUID = 1L;
    
    /**
     * returnValue keeps ERROR_OPTION until OK, Cancel, window closing or Escape replaces it with
     * OK_OPTION or CANCEL_OPTION.
     */
    public static final int ERROR_OPTION = -1;
    public static final int OK_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    
    /**
     * Empty spacer placed between the New Directory button and OK in the bottom GridBag row; its
     * horizontal weight pushes OK and Cancel to the right edge.
     */
    private JPanel pnlPad = new JPanel();
    private JPanel pnlPadTop = new JPanel();
    /**
     * The four pnlPad* panels sit on the edges of the BorderLayout content pane and act as margins
     * around pnlMain.
     */
    private JPanel pnlPadLeft = new JPanel();
    private JPanel pnlPadBottom = new JPanel();
    private JPanel pnlPadRight = new JPanel();
    private JPanel pnlMain = new JPanel();
    private JPanel pnlTop = new JPanel();
    private JPanel pnlCenter = new JPanel();
    private JPanel pnlBottom = new JPanel();
    private JScrollPane scrpnCenter = new JScrollPane();
    
    private RReadOnlyTextArea rtaTip = new RReadOnlyTextArea();
    
    // 按鈕
    protected JButton btnNew = new JButton();
    protected JButton btnOK = new JButton();
    protected JButton btnCancel = new JButton();
    
    // 樹狀選單
    private RFileTree tree = null;
    
    /**
     * Read by callers through getReturnValue after the modal dialog returns.
     */
    private int returnValue = ERROR_OPTION;
    /**
     * Set by OK to the selected node's file and cleared by Cancel.
     */
    private File selectedFile = null;
    
    /**
     * 訊息文字
     */
    private String errAccessFileTitle = null;
    /**
     * Message strings get English defaults from loadTextResource during construction, and the
     * public set*Language methods can replace them in title/message pairs.
     */
    private String errAccessFileString = null;
    private String errFilenameTitle = null;
    private String errFilenameString = null;
    private String errCreateFolderTitle = null;
    private String errCreateFolderString = null;
    private String errFolderExsitTitle = null;
    private String errFolderExsitString = null;
    private String infoInputFilenameTitle = null;
    private String infoInputFilenameString = null;
    
    private FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    
    /**
     * Created lazily by getHandler so the same instance receives the tree's expansion, mouse and
     * selection events.
     */
    private Handler handler = null;
    
    /**
     * Uses a default RFileTree; the FileFilter overload passes its filter to the tree instead.
     */
    public RFileChooser(Window parent) {
        this(parent, new RFileTree());
    }
    
    public RFileChooser(Window parent, FileFilter filter) {
        this(parent, new RFileTree(filter));
    }
    
    /**
     * The tree must be stored before putComponents runs, because jbInit puts it in the scroll pane
     * and installListener registers on it.
     */
    public RFileChooser(Window parent, RFileTree tree) {
        super(parent);
        setModal(true);
        this.tree = tree;
        putComponents();
    }
    
    /**
     * Order matters: components first, then listeners on them, then default texts. The last step
     * expands the tree to the user's home directory as reported by FileSystemView.
     */
    private void putComponents() {
        try {
            jbInit();
        }
        catch (IOException e) {
            // A layout failure is only printed, and construction continues with whatever jbInit
            // finished.
            e.printStackTrace();
        }
        installListener();
        loadTextResource();
        
        setDefaultDirectory(fileSystemView.getHomeDirectory());
    }
    
    private void jbInit()
            throws IOException {
        setTitle("Browse Directory");
        
        setBounds(100, 100, 325, 360);
        setModal(true);
        setResizable(false);
        
        // Pressing Enter in the dialog fires OK.
        getRootPane().setDefaultButton(btnOK);
        // Closing the window disposes it; SymWindow records CANCEL_OPTION for this path.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout(0, 0));
        
        pnlPadTop.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadLeft.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pnlPadRight.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // The vertical gap of 10 separates the tip text, the tree and the button row.
        pnlMain.setLayout(new BorderLayout(0, 10));
        
        contentPane.add(pnlPadTop, BorderLayout.NORTH);
        contentPane.add(pnlPadLeft, BorderLayout.WEST);
        contentPane.add(pnlPadBottom, BorderLayout.SOUTH);
        contentPane.add(pnlPadRight, BorderLayout.EAST);
        contentPane.add(pnlMain, BorderLayout.CENTER);
        
        pnlTop.setLayout(new BorderLayout(0, 0));
        pnlCenter.setLayout(new BorderLayout(0, 0));
        // The bottom row uses four GridBag columns: New Directory, stretching spacer, OK and
        // Cancel.
        pnlBottom.setLayout(new GridBagLayout());
        
        pnlMain.add(pnlTop, BorderLayout.NORTH);
        pnlMain.add(pnlCenter, BorderLayout.CENTER);
        pnlMain.add(pnlBottom, BorderLayout.SOUTH);
        
        // 說明文字
        rtaTip.setText("Select destination directory");
        rtaTip.setLineWrap(true);
        rtaTip.setWrapStyleWord(true);
        rtaTip.setEditable(false);
        rtaTip.setFocusable(false);
        rtaTip.setFont(new Font("Dialog", Font.PLAIN, 12));
        pnlTop.add(rtaTip);
        
        // 按鈕
        pnlBottom.add(btnNew, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // weightx 1 with HORIZONTAL fill lets this spacer take all spare width, so the buttons
        // after it stay right-aligned.
        pnlBottom.add(pnlPad, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // The left inset of 5 keeps OK and Cancel apart from each other and from the spacer.
        pnlBottom.add(btnOK, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        pnlBottom.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        
        // 樹狀選單
        pnlCenter.add(scrpnCenter, BorderLayout.CENTER);
        // The tree scrolls inside the center panel, which fills the space between the tip and the
        // buttons.
        scrpnCenter.setViewportView(tree);
        
        installButtons();
        
    }
    
    /**
     * New Directory gets a wider 110-pixel size for its longer label, and OK and Cancel share
     * 70x22. Margins are set to zero so the text fits these fixed sizes.
     */
    private void installButtons() {
        btnNew.setText("New Directory");
        btnNew.setMnemonic('N');
        btnNew.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnOK.setText("OK");
        btnOK.setMnemonic('O');
        btnOK.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancel.setText("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        
        btnNew.setMargin(new Insets(0, 0, 0, 0));
        btnOK.setMargin(new Insets(0, 0, 0, 0));
        btnCancel.setMargin(new Insets(0, 0, 0, 0));
        
        Dimension maxSize = new Dimension(200, 25);
        Dimension preSize = new Dimension(70, 22);
        Dimension minSize = new Dimension(70, 22);
        
        btnNew.setMaximumSize(maxSize);
        btnNew.setMinimumSize(new Dimension(110, 22));
        btnNew.setPreferredSize(new Dimension(110, 22));
        
        btnOK.setMaximumSize(maxSize);
        btnOK.setMinimumSize(minSize);
        btnOK.setPreferredSize(preSize);
        btnCancel.setMaximumSize(maxSize);
        btnCancel.setMinimumSize(minSize);
        btnCancel.setPreferredSize(preSize);
    }
    
    /**
     * SymAction routes all three buttons by event source. The single Handler takes three tree
     * listener roles.
     */
    private void installListener() {
        addWindowListener(new SymWindow());
        
        SymAction aSymAction = new SymAction();
        btnNew.addActionListener(aSymAction);
        btnOK.addActionListener(aSymAction);
        btnCancel.addActionListener(aSymAction);
        
        tree.addTreeExpansionListener(getHandler());
        tree.addMouseListener(getHandler());
        tree.addTreeSelectionListener(getHandler());
    }
    
    /**
     * These defaults are assigned after the components exist, so they apply until a caller uses
     * the set*Language methods after construction.
     */
    private void loadTextResource() {
        // 設定預設文字
        errAccessFileTitle = "Error";
        errAccessFileString = "Current directory is unavailable, Please select another one!";
        errFilenameTitle = "Error";
        errCreateFolderTitle = "Error";
        errCreateFolderString = "Creating folder failed!";
        errFolderExsitTitle = "Error";
        errFolderExsitString = "The folder has existed!\nPlease input another name.";
        infoInputFilenameTitle = "Input";
        infoInputFilenameString = "Input folder name :";
        
        errFilenameString = "Invalid folder name.\nFolder name cannot contain one or more of ";
        // The invalid-character text added here depends on the operating system, in the same way
        // as the check in isValidFileName.
        if (RSwingUtilities.isWindowsOS()) {
            errFilenameString += "\" \\ / : * ? \" < > | \"";
        }
        else {
            errFilenameString += "/";
        }
    }
    
    /**
     * Lets callers configure the tree directly, for example to read or change its selection.
     */
    public RFileTree getFileTree() {
        return tree;
    }
    
    public void setTipText(String text) {
        rtaTip.setText(text);
    }
    
    /**
     * Replaces the labels set in installButtons. The mnemonics are left unchanged.
     */
    public void setButtonsText(String btnNewText, String btnOKText,
                               String btnCancelText) {
        btnNew.setText(btnNewText);
        btnOK.setText(btnOKText);
        btnCancel.setText(btnCancelText);
    }
    
    public void setErrDlgAccessFileLanguage(String title, String message) {
        errAccessFileTitle = title;
        errAccessFileString = message;
    }
    
    public void setErrDlgFilenameLanguage(String title, String message) {
        errFilenameTitle = title;
        errFilenameString = message;
    }
    
    public void setErrDlgCreateFolderLanguage(String title, String message) {
        errCreateFolderTitle = title;
        errCreateFolderString = message;
    }
    
    public void setErrDlgFolderExsitLanguage(String title, String message) {
        errFolderExsitTitle = title;
        errFolderExsitString = message;
    }
    
    public void setInfoDlgInputFilenameLanguage(String title, String message) {
        infoInputFilenameTitle = title;
        infoInputFilenameString = message;
    }
    
    /**
     * Passing true hides New Directory so the dialog only selects existing folders.
     */
    public void setOnlyForSelection(boolean b) {
        btnNew.setVisible(!b);
    }
    
    /**
     * Delegates to the tree; the constructor already calls this with the home directory.
     */
    public void setDefaultDirectory(File file) {
        tree.setDefaultDirectory(file);
    }
    
    public void setDefaultDirectory(String path) {
        File file = new File(path);
        setDefaultDirectory(file);
    }
    
    public int getReturnValue() {
        return returnValue;
    }
    
    public File getSelectedFile() {
        return selectedFile;
    }
    
    /**
     * Rejects null, missing files, and paths whose absolute form is longer than RFileTree.MAX_PATH
     * characters.
     */
    private boolean isValidPath(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.getAbsolutePath().length() > RFileTree.MAX_PATH) {
            return false;
        }
        return true;
    }
    
    // 新增資料夾
    public boolean createNewFolder(RFileTree.RFileTreeNode parent, String filename) {
        File newFile = null;
        File file;
        
        if (parent != null &&
                (file = parent.getFile()) != null &&
                        file.exists() &&
                        file.isDirectory()) {
            // FileSystemView builds the child File from the parent directory and the user's name.
            newFile = fileSystemView.createFileObject(file, filename);
            try {
                if (!newFile.mkdir()) {
                    return false;
                }
                else {
                    tree.createNewFolderTreeNode(parent, newFile);
                }
            }
            catch (Exception ex) {
                return false;
            }
            return true;
        }
        
        return false;
    }
    
    /**
     * Does nothing when no node is selected. Otherwise it uses the look-and-feel's new-folder
     * label as the suggested name and asks the user, then reports a failed mkdir in an error
     * dialog.
     */
    private void btnNew_actionPerformed(ActionEvent e) {
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode)path.getLastPathComponent();
            File file;
            if (node != null && (file = node.getFile()) != null) {
                String newFolderString = "";
                if (RSwingUtilities.isWindowsOS()) {
                    // The UIManager key differs by platform, so the suggested name follows the
                    // current look-and-feel text.
                    newFolderString = UIManager.getString("FileChooser.win32.newFolder");
                }
                else {
                    newFolderString = UIManager.getString("FileChooser.other.newFolder");
                }
                newFolderString = getNewFolderString(file, newFolderString);
                if (newFolderString != null) {
                    if (!createNewFolder(node, newFolderString)) {
                        JOptionPane.showMessageDialog(RFileChooser.this,
                                errCreateFolderString, errCreateFolderTitle,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
    }
    
    // 取得建立資料夾的檔名
    private String getNewFolderString(File parent, String initializeString) {
        String name = null;
        do {
            Object result = JOptionPane.showInputDialog(RFileChooser.this,
                    infoInputFilenameString, infoInputFilenameTitle,
                    JOptionPane.PLAIN_MESSAGE, null, null, initializeString);
            
            // showInputDialog returns null on Cancel or close, which ends the loop without
            // creating anything.
            if (result == null) {
                return null;
            }
            else {
                name = (String)result;
            }
        }
        while (!isValidFileName(parent, name));
        
        return name;
    }
    
    // 是否為合法檔名
    private boolean isValidFileName(File parent, String filename) {
        if (filename == null || filename.equals("")) {
            return false;
        }
        String invalidChars = "";
        if (RSwingUtilities.isWindowsOS()) {
            // On Windows the forbidden set is backslash, slash, colon, asterisk, question mark,
            // double quote, angle brackets and pipe; elsewhere only slash.
            invalidChars = "\\/:*?\"<>|";
        }
        else {
            invalidChars = "/";
        }
        if (isContainString(filename, invalidChars)) {
            JOptionPane.showMessageDialog(RFileChooser.this, errFilenameString,
                    errFilenameTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        File file = fileSystemView.createFileObject(parent, filename);
        if (file.exists()) {
            JOptionPane.showMessageDialog(RFileChooser.this,
                    errFolderExsitString, errFolderExsitTitle,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /**
     * True when any character of test appears in str. For example, test "a:b" with the Windows set
     * finds ':' at index 1 and returns true; an empty or null argument gives false.
     */
    private boolean isContainString(String test, String str) {
        if (test == null || str == null ||
                test.equals("") || str.equals("")) {
            return false;
        }
        for (int i = 0; i < test.length(); i++) {
            if (str.indexOf(test.charAt(i)) != -1) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Requires a selected node whose file passes isValidPath; otherwise it shows the access error
     * and leaves the dialog open.
     */
    private void btnOK_actionPerformed(ActionEvent e) {
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode)path.getLastPathComponent();
            if (node != null) {
                selectedFile = node.getFile();
                if (!isValidPath(selectedFile) || !selectedFile.exists()) {
                    JOptionPane.showMessageDialog(RFileChooser.this,
                            errAccessFileString, errAccessFileTitle,
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        } else {
            return; // nothing chosen: OK gives no folder
        }
        
        // OK only hides the dialog, which ends the modal wait, and leaves disposal to the caller.
        returnValue = OK_OPTION;
        setVisible(false);
    }
    
    /**
     * Cancel clears the selection before hiding, so getSelectedFile returns null afterward.
     */
    private void btnCancel_actionPerformed(ActionEvent e) {
        selectedFile = null;
        returnValue = CANCEL_OPTION;
        setVisible(false);
        dispose();
    }
    
    /**
     * A left press on a row expands it, and the Handler then loads that node's children.
     * getPathForLocation returns null for presses outside any row.
     */
    private void tree_mousePressed(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null) {
            RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode)path.getLastPathComponent();
            if (node != null) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    tree.expandPath(path);
                }
            }
        }
    }
    
    /**
     * One listener shared by the three buttons; it dispatches by comparing the event source.
     */
    private class SymAction
            implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if (obj == btnNew) {
                btnNew_actionPerformed(e);
            }
            else if (obj == btnOK) {
                btnOK_actionPerformed(e);
            }
            else if (obj == btnCancel) {
                btnCancel_actionPerformed(e);
            }
        }
    }
    
    private class SymWindow
            extends WindowAdapter {
        /**
         * Only the return value is set here; DISPOSE_ON_CLOSE handles disposal.
         */
        public void windowClosing(WindowEvent event) {
            returnValue = CANCEL_OPTION;
        }
    }
    
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
    
    private class Handler
            extends MouseAdapter
            implements TreeSelectionListener, TreeExpansionListener {
        /**
         * A new File is built from the node's path, and New Directory is enabled only when that
         * path is an existing directory.
         */
        public void valueChanged(TreeSelectionEvent e) {
            TreePath path = e.getPath();
            if (path != null) {
                RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode)path.getLastPathComponent();
                File file;
                if (node != null && (file = node.getFile()) != null) {
                    file = new File(file.getPath());
                    btnNew.setEnabled(file.isDirectory() && file.exists());
                }
            }
        }
        
        /**
         * Collapsing needs no action; loaded children stay on their node.
         */
        public void treeCollapsed(TreeExpansionEvent event) {}
        
        /**
         * Children are loaded on each expansion, on the event thread, with a wait cursor while it
         * runs. A path that fails isValidPath shows the access error and loads nothing.
         */
        public void treeExpanded(TreeExpansionEvent event) {
            TreePath path = event.getPath();
            if (path != null) {
                RFileTree.RFileTreeNode node = (RFileTree.RFileTreeNode)path.getLastPathComponent();
                File file;
                if (node != null && (file = node.getFile()) != null) {
                    if (isValidPath(file)) {
                        RFileChooser.this.setCursor(
                                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        node.loadChildTreeNode();
                        RFileChooser.this.setCursor(
                                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                    else {
                        JOptionPane.showMessageDialog(RFileChooser.this,
                                errAccessFileString, errAccessFileTitle,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        
        public void mousePressed(MouseEvent e) {
            Object obj = e.getSource();
            if (obj == tree) {
                tree_mousePressed(e);
            }
        }
    }
    
    /**
     * Escape is consumed only when the key event comes from a component inside this dialog. Then
     * it cancels and disposes like the Cancel button. Every other key is returned for normal
     * dispatch.
     */
    public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if (keyID == KeyEvent.KEY_PRESSED && keyCode == KeyEvent.VK_ESCAPE) {
            if (source instanceof Component) {
                if (getRFileChooserParent((Component)source) == this) {
                    returnValue = CANCEL_OPTION;
                    setVisible(false);
                    dispose();
                    return KEY_EVENT_CONSUMED;
                }
            }
        }
        return KEY_EVENT_NEED_DESPATCH;
    }
    
    /**
     * Walks up the parent chain from c and returns the first RFileChooser found, or null if c is
     * not inside one.
     */
    private RFileChooser getRFileChooserParent(Component c) {
        while (c != null) {
            if (c instanceof RFileChooser) {
                return (RFileChooser)c;
            }
            c = c.getParent();
        }
        return null;
    }
}
