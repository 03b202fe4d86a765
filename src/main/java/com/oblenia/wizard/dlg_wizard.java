/*
 * Runs a modal multi-step wizard dialog. Step panels are registered by step index into a vector,
 * and a subclass supplies the route, an int array of step indexes, through getCurrentWizardPath; a
 * navigation tree on the left mirrors that route over a background image. Next, Previous, Enter
 * and clicks on tree nodes all follow the same sequence: a validity check, the subclass updateData
 * hook, a fresh route, then initPanel, showStepPanel, adjustTree and adjustBtnState. Shared state
 * is currentStepIndex, currentWizardPath, minInvalidStep (max_Steps when no invalid step is known)
 * and the arrived flags held by each panel. showFirstStep must run before any navigation because
 * many methods index into currentWizardPath, and Finish runs executeCommand on a separate thread.
 */
package com.oblenia.wizard;

import com.oblenia.Interface.InterfaceHelpOnline;
import com.oblenia.Interface.InterfaceKeyEvent;
import com.oblenia.awt.RDialog;
import com.oblenia.swing.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Subclasses implement executeCommand, exitWizard, getCurrentWizardPath, initPanel and updateData;
 * the constructor already registers a built-in welcome panel at index 0, so subclass panels take
 * indexes from 1 upward.
 */
@SuppressWarnings("serial")
public abstract class dlg_wizard extends RDialog implements Runnable,
		InterfWizardParent, InterfaceKeyEvent,InterfaceHelpOnline {

	/**
	 * Default welcome step: a read-only, word-wrapped description above an icon, with an empty
	 * spacer panel over the icon whose height setTopOnIconHeight controls.
	 */
	public class WiardWelcomeStepPanel extends WizardStepPanel {
		private static final long serialVersionUID = 1L;
		private JTextArea lb_des = null;
		private JPanel pl_icon_top = null;
		private JLabel lb_icon = null;

		public WiardWelcomeStepPanel(InterfWizardParent _parent_if,
				int _step_index) {
			super(_parent_if, _step_index);
			setLayout(new BorderLayout());
			lb_des = new JTextArea();
			lb_des.setEditable(false);
			lb_des.setLineWrap(true);
			lb_des.setWrapStyleWord(true);
			lb_des.setBackground(UIManager.getColor("Label.background"));
			lb_des.setFont(new Font("Dialog", Font.PLAIN, 12));
			lb_des.setOpaque(false);
			add(lb_des, BorderLayout.NORTH);

			JPanel pl_icon = new JPanel(new BorderLayout());
			add(pl_icon, BorderLayout.CENTER);
			pl_icon_top = new JPanel();
			pl_icon_top.setLayout(new BorderLayout());
			pl_icon.add(pl_icon_top, BorderLayout.NORTH);

			lb_icon = new JLabel("", JLabel.CENTER);
			lb_icon.setVerticalAlignment(JLabel.TOP);
			pl_icon.add(lb_icon);
		}

		/**
		 * Always valid, so the welcome step never blocks Next and its tree node is never marked
		 * invalid.
		 */
		public boolean checkDataValidity(boolean e) {
			return true;
		}

		public void setWelcomeStepName(String name) {
			// Sets the inherited stepName field; tree nodes take their text when initTreeNode or
			// insertNodeToTree creates or renames them, so a later change shows only after the
			// next rebuild.
			stepName = name;
		}

		public void setDescription(String text, Icon icon) {
			lb_des.setText(text);
			lb_icon.setIcon(icon);
		}

		/**
		 * Both minimum and preferred heights are set because the NORTH slot of BorderLayout uses
		 * the preferred height; width 0 lets the layout stretch the spacer across.
		 */
		public void setTopOnIconHeight(int height) {
			pl_icon_top.setMinimumSize(new Dimension(0, height));
			pl_icon_top.setPreferredSize(new Dimension(0, height));
		}
	}

	/**
	 * Dispatches the four navigation buttons to their handlers by comparing the event source by
	 * identity.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel) {
				btn_cancel_actionPerformed(event);
			} else if (object == btn_previous)
				btn_Previous_actionPerformed(event);
			else if (object == btn_next)
				btn_Next_actionPerformed(event);
			else if (object == btn_finish)
				btn_Finish_actionPerformed(event);
		}
	}

	/**
	 * Only resize events from this dialog itself reach dlgWizard_componentResized, which enforces
	 * the minimum size.
	 */
	class SymComponent extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == dlg_wizard.this)
				dlgWizard_componentResized(event);
		}
	}

	private static final long serialVersionUID = 1L;
	private JLabel lb_step_title;
	private JPanel pl_swap;
	private JPanel pl_treeTop;
	private JPanel pl_treeLeft;
	private JTree tr_step;
	private ImagePanel imagePanel1;
	protected JButton btn_cancel;
	protected JButton btn_finish;
	protected JButton btn_next;
	protected JButton btn_previous;
	public static final int INDEX_INVALID_PANEL = -1;
	public static final int INDEX_WELCOME_PANEL = 0;
	/**
	 * Stays false until showFirstStep has finished, so contentDataChanged ignores data changes
	 * made while panels are being prepared.
	 */
	private boolean isShowing = false;

	/**
	 * Ordered step indexes of the active route as returned by the subclass; null until
	 * showFirstStep, and its last entry is treated as the finish step.
	 */
	private int[] currentWizardPath;
	private WizardStepPanel welcomeStep;
	/**
	 * Index of the panel on screen; inside this class only showStepPanel assigns it.
	 */
	protected int currentStepIndex = INDEX_WELCOME_PANEL;
	private WizardStepPanel currentShowStepPanel;
	/**
	 * Lowest step index found invalid so far; PanelAdd and setTreeNodeValid reset it to max_Steps,
	 * which means no invalid step is known. The initial -1 lasts only until the first panel is
	 * added.
	 */
	private int minInvalidStep = -1;
	/**
	 * Panels indexed by step index, initial capacity 10 and growing by one; see PanelAdd for how
	 * positions and step indexes stay aligned.
	 */
	private Vector<WizardStepPanel> showPanels = new Vector<WizardStepPanel>(
			10, 1);
	/**
	 * Shown after a successful finish; when null the dialog closes instead.
	 */
	private WizardStepPanel successPanel;
	/**
	 * Text put on the Finish button once the command has succeeded.
	 */
	private String close_str = "Close";
	/**
	 * Count of registered panels, welcome panel included.
	 */
	private int max_Steps = 0;
	/**
	 * Becomes true once executeCommand succeeds; afterwards Finish acts as Close and
	 * releaseWizardDialog skips ensureToExitWizard.
	 */
	private boolean wizardFinshed = false;

	/**
	 * Minimum dialog size enforced by dlgWizard_componentResized; setWizardSize and zoomMatchWidth
	 * change it.
	 */
	public int dlg_width = 700;
	public int dlg_height = 500;
	public Dimension image_size = new Dimension(178, 435);
	private wizard_step_tree_renderer renderer = new wizard_step_tree_renderer();
	/**
	 * Hidden root (the tree shows no root); its children are step nodes, and getStepNode,
	 * deleteBackNode and getInsertNodeIndex stop early on the assumption that children are in
	 * ascending step order.
	 */
	private tree_step_node root = new tree_step_node("root", -1);
	private DefaultTreeModel model = new DefaultTreeModel(root);
	/**
	 * Operation codes passed to getCurrentWizardPath: INIT from showFirstStep, UPDATE after
	 * leaving a step, CHANGED from contentDataChanged.
	 */
	public final static int PATH_OP_INIT = 0;
	public final static int PATH_OP_UPDATE = 1;
	public final static int PATH_OP_CHANGED = 2;
	/**
	 * Set by setButtonNextEnable(false) so the next adjustBtnState keeps Next as the panel left it
	 * instead of recomputing it; adjustBtnState clears it after one use.
	 */
	private boolean isNextButtonStateSet = false;

	public dlg_wizard() {
		this(null);
	}

	public dlg_wizard(Window parent) {
		super(parent);
		// Any exception while building the layout is printed and swallowed, so construction still
		// returns a dialog.
		try {
			setModal(true);
			// With DO_NOTHING_ON_CLOSE the close box does nothing by itself; windowClosing in this
			// class calls releaseWizardDialog, where ensureToExitWizard can keep the dialog open.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

			JPanel pl_south_left = new JPanel();
			JPanel pl_south_right = new JPanel();
			JPanel pl_button_top = new JPanel();
			pl_button_top.setPreferredSize(new Dimension(0, 0));
			pl_button_top.setMinimumSize(new Dimension(0, 0));

			/* Buttons Panel */
			JPanel pl_buttons = new JPanel();
			pl_buttons.setLayout(new BorderLayout());

			JLabel lb_button_right = new JLabel();
			pl_buttons.add(lb_button_right, BorderLayout.EAST);

			JPanel pl_button = new JPanel();
			// Zero rows and four columns put all four buttons in one row with equal widths and 5
			// px gaps.
			GridLayout layout_button = new GridLayout(0, 4);
			layout_button.setHgap(5);
			pl_button.setLayout(layout_button);

			btn_previous = new JButton();
			btn_previous.setFont(new Font("Dialog", Font.PLAIN, 12));
			btn_previous.setMnemonic('P');
			// Labels read Previous, Next, Finish and Cancel, each with its mnemonic letter in
			// full-width parentheses.
			btn_previous.setText("上一步（P）");

			btn_next = new JButton();
			btn_next.setFont(new Font("Dialog", Font.PLAIN, 12));
			btn_next.setMnemonic('N');
			btn_next.setText("下一步（N）");

			btn_finish = new JButton();
			btn_finish.setFont(new Font("Dialog", Font.PLAIN, 12));
			btn_finish.setMnemonic('F');
			btn_finish.setText("完成（F）");

			btn_cancel = new JButton();
			btn_cancel.setFont(new Font("Dialog", Font.PLAIN, 12));
			btn_cancel.setMnemonic('C');
			btn_cancel.setText("取消（C）");

			pl_button.add(btn_previous);
			pl_button.add(btn_next);
			pl_button.add(btn_finish);
			pl_button.add(btn_cancel);

			JPanel pl_r_b = new JPanel();
			pl_r_b.setLayout(new BorderLayout());
			// Buttons are pinned to the right edge; the center, top and bottom panels only pad
			// around them.
			pl_r_b.add(pl_button, BorderLayout.EAST);
			JPanel pl_r_b_center = new JPanel();

			JPanel pl_r_b_bottom = new JPanel();
			pl_r_b_bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
			JPanel pl_r_b_top = new JPanel();
			pl_r_b_top.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

			pl_r_b.add(pl_r_b_center);
			pl_r_b.add(pl_r_b_bottom, BorderLayout.SOUTH);
			pl_r_b.add(pl_r_b_top, BorderLayout.NORTH);
			pl_buttons.add(pl_r_b, BorderLayout.CENTER);
			/* Buttons Panel End */

			/* Buttons & Left Panels */
			JPanel pl_south_center = new JPanel();
			pl_south_center.setLayout(new BorderLayout());
			pl_south_center.add(pl_button_top, BorderLayout.NORTH);
			pl_south_center.add(pl_buttons, BorderLayout.CENTER);

			JPanel pl_south = new JPanel();
			pl_south.setLayout(new BorderLayout());
			pl_south.add(pl_south_left, BorderLayout.WEST);
			pl_south.add(pl_south_right, BorderLayout.EAST);
			pl_south.add(pl_south_center, BorderLayout.CENTER);
			/* Buttons & Left Panels End */

			/* Center Jpanel */
			JPanel pl_center = new JPanel();
			pl_center.setLayout(new BorderLayout());

			/* Image Panels Left top */
			JPanel pl_image = new JPanel();
			pl_image.setLayout(new BorderLayout());
			JPanel pl_image_right = new JPanel();
			pl_image_right.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
			// Fixed-size left column that draws the background image; it stays empty until
			// setWizardImage supplies one.
			imagePanel1 = new ImagePanel();
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
			imagePanel1.setBakgroudImgae(new ImageIcon());
			imagePanel1.setLayout(new BorderLayout());

			pl_treeTop = new JPanel();
			// With no children, a FlowLayout panel's preferred height is twice the vertical gap,
			// so this gives a 30 px default offset above the tree; setTreeLocation replaces it
			// with fixed sizes.
			pl_treeTop.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));
			pl_treeTop.setOpaque(false);

			tr_step = new JTree();
			// Transparent, rootless tree drawn over the image with fixed 20 px rows; BasicTreeUI
			// replaces the look-and-feel UI of the tree.
			tr_step.setRowHeight(20);
			tr_step.setRootVisible(false);
			tr_step.setOpaque(false);
			tr_step.setLargeModel(true);
			tr_step.setUI(new BasicTreeUI());

			imagePanel1.add(tr_step, BorderLayout.CENTER);
			imagePanel1.add(pl_treeTop, BorderLayout.NORTH);

			pl_treeLeft = new JPanel();
			pl_treeLeft.setOpaque(false);
			imagePanel1.add(pl_treeLeft, BorderLayout.WEST);

			pl_image.add(imagePanel1, BorderLayout.NORTH);
			pl_image.add(pl_image_right, BorderLayout.EAST);
			JPanel pl_image_center = new JPanel();
			pl_image.add(pl_image_center);
			/* Image Panels Left Top End */

			/* Separator Bottom Jpanel */
			JPanel pl_separator_bottom = new JPanel();
			pl_separator_bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			pl_separator_bottom.setPreferredSize(new Dimension(10, 0));
			pl_separator_bottom.setMinimumSize(new Dimension(10, 0));

			/* Separator line Jpanel */
			JPanel pl_separator_line = new JPanel();
			pl_separator_line.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			// Two one-pixel top matte borders are compounded, a darker outer line over a lighter
			// inner line, which fills the 2 px preferred height set below.
			Border b1 = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(
					230, 230, 230));
			Border b2 = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(
					146, 146, 146));
			Border b3 = BorderFactory.createCompoundBorder(b2, b1);
			pl_separator_line.setBorder(b3);
			pl_separator_line.setPreferredSize(new Dimension(0, 2));
			pl_separator_line.setMinimumSize(new Dimension(0, 2));

			/* Separator Right Jpanel */
			JPanel pl_separator_right = new JPanel();
			pl_separator_right.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			pl_separator_right.setPreferredSize(new Dimension(10, 0));
			pl_separator_right.setMinimumSize(new Dimension(10, 0));

			/* Separator Top Jpanel */
			JPanel pl_separator_top = new JPanel();
			pl_separator_top.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

			/* Separator Warp Jpanel */
			JPanel pl_separator = new JPanel();
			pl_separator.setLayout(new BorderLayout());
			pl_separator.setPreferredSize(new Dimension(10, 2));
			pl_separator.setMinimumSize(new Dimension(10, 2));

			pl_separator.add(pl_separator_bottom, BorderLayout.SOUTH);
			pl_separator.add(pl_separator_line, BorderLayout.CENTER);
			pl_separator.add(pl_separator_right, BorderLayout.EAST);
			pl_separator.add(pl_separator_top, BorderLayout.NORTH);

			JPanel pl_center_right = new JPanel();

			/* Right Top Jpanel */
			lb_step_title = new JLabel();
			lb_step_title.setFont(new Font("Dialog", Font.BOLD, 20));
			lb_step_title.setText("Step Title");

			JPanel pl_top = new JPanel();
			pl_top.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 15));
			JPanel pl_bottom = new JPanel();
			pl_bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 10));

			JPanel pl_title = new JPanel();
			pl_title.setLayout(new BorderLayout());
			pl_title.add(pl_top, BorderLayout.NORTH);
			pl_title.add(lb_step_title);
			pl_title.add(pl_bottom, BorderLayout.SOUTH);
			JPanel pl_title_left = new JPanel();
			pl_title.add(pl_title_left, BorderLayout.WEST);

			/* Right Center Jpanel */
			pl_swap = new JPanel();
			pl_swap.setLayout(new BorderLayout());
			/* Right Panel JPanel */
			JPanel pl_right = new JPanel();
			pl_right.setLayout(new BorderLayout());
			pl_right.add(pl_title, BorderLayout.NORTH);
			pl_right.add(pl_swap);
			JPanel pl_right_left = new JPanel();
			pl_right.add(pl_right_left, BorderLayout.WEST);

			pl_center.add(pl_image, BorderLayout.WEST);
			pl_center.add(pl_separator, BorderLayout.SOUTH);
			pl_center.add(pl_center_right, BorderLayout.EAST);
			pl_center.add(pl_right, BorderLayout.CENTER);

			getContentPane().add(pl_south, BorderLayout.SOUTH);
			getContentPane().add(pl_center);

			// The tree is wired before put_component creates the welcome panel, so this first
			// initTreeNode finds no welcome step and no route and leaves the tree empty.
			initNavigationTree();
			put_component();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据执行结果判断按钮状态
	 * 
	 * @param panel
	 * @param maxArrivedStepIndex
	 */
	private void adjustBtnState(WizardStepPanel panel, int maxArrivedStepIndex) {

		// Finish requires that the arrived prefix reaches the can-finish step, and either that no
		// invalid step lies at or before the finish step or that the current step is the finish
		// step. Example: route {1,2,3}, max arrived 3, minInvalidStep 4 gives enabled;
		// minInvalidStep 2 while on step 2 gives disabled.
		btn_finish.setEnabled((maxArrivedStepIndex >= getCanFinishStepIndex())
				&& (minInvalidStep > getFinishStepIndex() || getFinishStepIndex() == this.currentStepIndex));

		// Unless a panel forced Next off, Next is enabled everywhere except on the finish step;
		// the XOR calls setEnabled only when the state actually differs.
		if (!isNextButtonStateSet) {

			if (btn_next.isEnabled() ^ (this.currentStepIndex != getFinishStepIndex()))
				btn_next.setEnabled(this.currentStepIndex != getFinishStepIndex());
		} else {
			// When Next was forced off before the can-finish step, Finish is turned off as well,
			// so neither button moves forward.
			if (!btn_next.isEnabled() && (btn_finish.isEnabled()) && (currentStepIndex < getCanFinishStepIndex())) {
				btn_finish.setEnabled(false);
			}
		}
		isNextButtonStateSet = false;
		// Previous is off on the first step: the welcome panel when one exists, otherwise the
		// first route entry.
		if (welcomeStep != null) {

			if (btn_previous.isEnabled() ^ (panel.getStepIndex() != INDEX_WELCOME_PANEL))
				btn_previous.setEnabled(panel.getStepIndex() != INDEX_WELCOME_PANEL);
		} else {
			if (btn_previous.isEnabled() ^ (panel.getStepIndex() != currentWizardPath[0]))
				btn_previous.setEnabled(panel.getStepIndex() != currentWizardPath[0]);
		}
		// When the panel does not take focus itself (adjustfocus returns false), focus goes to
		// Finish if enabled, else to Next.
		if(!panel.adjustfocus()){
			if(btn_finish.isEnabled()){
				btn_finish.requestFocus();
			}
			else if(btn_next.isEnabled()){
				btn_next.requestFocus();
			}		
		}

	}

	public void adjustLastTreeNode(int fromStep, int minInvalidStep,
			int maxArrivedStep) {

		int lastValidStep = -1;

		// nodeCnt is the highest step the tree may keep: one before the first invalid step when
		// that step is within the arrived range, otherwise the maximum arrived step, floored at 0.
		// Example: minInvalid 3 and maxArrived 5 give 2; minInvalid 9 and maxArrived 5 give 5.
		int nodeCnt = minInvalidStep <= maxArrivedStep ? minInvalidStep - 1
				: maxArrivedStep;
		if (nodeCnt < 0)
			nodeCnt = 0;
		// From fromStep on, the first route step with an invalid node, or any step beyond nodeCnt,
		// truncates the tree there (that node and all later ones) and ends the loop; nodes of
		// steps off the route are removed; route steps with no node get one inserted in sorted
		// position.
		for (int i = fromStep; i < max_Steps; i++) {
			tree_step_node node = getStepNode(i);
			if ((isCurrentPathPanel(i) && (node != null) && !node.isValid())
					|| (i > nodeCnt)) {
				deleteBackNode(i, true);
				break;
			} else if (!isCurrentPathPanel(i) && (node != null)) {
				model.removeNodeFromParent(node);
			} else {
				if (isCurrentPathPanel(i)) {
					if (node == null) {
						insertNodeToTree(i, false);
					}
					lastValidStep = i;
				}
			}
		}
		// lastValidStep stays -1 when no route step was kept, which disables Finish for any
		// non-negative can-finish step.
		btn_finish.setEnabled(lastValidStep >= getCanFinishStepIndex());
	}

	/**
	 * 做树的适配
	 * 
	 */
	private void adjustTree() {

		// Rebuilds the tree from scratch rather than patching it, then reselects the current step;
		// the resulting selection event reaches tr_step_valueChanged, which does not move to
		// another step because the target is the current step.
		initTreeNode();
		selectNode(this.currentStepIndex);
		tr_step.revalidate();
		tr_step.repaint();

	}

	/**
	 * May leave the dialog open if ensureToExitWizard refuses.
	 */
	public void btn_cancel_actionPerformed(ActionEvent event) {
		releaseWizardDialog();
	}

	public void btn_Finish_actionPerformed(ActionEvent event) {

		// Before success, the current panel is checked strictly and its data pushed with
		// updateData(isNext false), then every other route step is checked with
		// checkDataValidityEx; any failure marks its node and stops. After success, Finish is the
		// Close button and goes straight to dealFinishEvent.
		if (!wizardFinshed) {
			WizardStepPanel currentShowStepPanel = getStepPanel(currentStepIndex);
			boolean isCDVValid = currentShowStepPanel
					.checkDataValidity(true);
			setTreeNodeValid(currentStepIndex, isCDVValid);
			if (!isCDVValid) {

				return;
			}
			boolean updateWithError = updateData(currentShowStepPanel, false) != 0;
			if (updateWithError) {

				return;
			}
			// 当前步骤不一定是最后一步，还需校验当前路径上其他步骤的数据
			for (int i = 0; i < max_Steps; i++) {
				if (this.currentStepIndex == i) {
					continue;
				}
				// Steps off the route are skipped; index 0 counts as on the route while a welcome
				// step exists.
				if (this.isCurrentPathPanel(i)) {
					WizardStepPanel otherStepPanel = getStepPanel(i);
					isCDVValid = otherStepPanel.checkDataValidityEx(true,
							false);

					setTreeNodeValid(i, isCDVValid);
					if (!isCDVValid) {

						return;
					}
				}
			}
		}
		dealFinishEvent();
	}

	/**
	 * 点击下一步按钮时，触发的处理过程
	 * 
	 * 1。调用当前步骤的checkDataValidity方法判断是否可以下一步
	 * 
	 * 2。若返回true，则调用updateData来更新数据，更新数据后，
	 * 调用initPanel初始化下一步面板，用showStepPanel来显示下一步，用adjustTree更新树中节点
	 * 
	 * 3。若更新失败，即updateData返回非0，则呆在原地
	 * 
	 */
	public void btn_Next_actionPerformed(ActionEvent event) {
		WizardStepPanel currentShowStepPanel = getStepPanel(currentStepIndex);
		boolean isCDVValid = currentShowStepPanel.checkDataValidity(true);
		if (!isCDVValid) {

			return;
		}
		// A nonzero updateData result counts as failure; the node is marked valid only after the
		// update has succeeded.
		boolean updateWithError = updateData(currentShowStepPanel, true) != 0;
		if (updateWithError) {
			return;
		}
		setTreeNodeValid(currentStepIndex, isCDVValid);
		// The route is recomputed after updateData, so data entered on this step can change which
		// step comes next.
		currentWizardPath = getCurrentWizardPath(currentShowStepPanel,
				PATH_OP_UPDATE);
		// -1 means the current step is last on the route or no longer on it, so the wizard stays
		// where it is.
		int nextStepIndex = getShouldDisplayStepPanel(currentStepIndex,
				true);
		if (nextStepIndex == -1) {
			return;
		}
		WizardStepPanel nextStepPanel = getStepPanel(nextStepIndex);
		initPanel(nextStepPanel, true);
		showStepPanel(nextStepPanel);
		adjustTree();
		int maxArrivedStepIndex = getLastArrivedStep(false);
		adjustBtnState(nextStepPanel, maxArrivedStepIndex);
	}

	/**
	 * 点击上一步的按钮
	 * 
	 * 1。不强制校验当前面板，更新当前面板的数据后获取上一步的panel，然后初始化，显示
	 * 
	 */
	public void btn_Previous_actionPerformed(ActionEvent event) {
		WizardStepPanel currentShowStepPanel = getStepPanel(currentStepIndex);
		// The check is not forced and the update result is ignored, so Previous always moves back
		// even with invalid data; the node still records the validity.
		boolean isCDVValid = currentShowStepPanel.checkDataValidity(false);
		updateData(currentShowStepPanel, false);
		setTreeNodeValid(currentStepIndex, isCDVValid);

		currentWizardPath = getCurrentWizardPath(currentShowStepPanel, PATH_OP_UPDATE);
		int preStepIndex = getShouldDisplayStepPanel(currentStepIndex,
				false);

		if (preStepIndex == -1) {
			return;
		}
		WizardStepPanel preShowStepPanel = getStepPanel(preStepIndex);
		initPanel(preShowStepPanel, false);
		showStepPanel(preShowStepPanel);

		adjustTree();
		int maxArrivedStepIndex = getLastArrivedStep(false);

		// Clears any forced Next state so adjustBtnState recomputes Next for the earlier step.
		isNextButtonStateSet = false;
		adjustBtnState(preShowStepPanel, maxArrivedStepIndex);
	}

	/**
	 * 清除当前路径上从指定步骤开始的各步骤的到达状态
	 */
	public void clearStepArrived(int stepIndex, boolean onlyAppend) {
		// Finds the first route position whose step is at or beyond stepIndex, then clears arrived
		// on that step and every later route step. Example: route {1,3,5} with stepIndex 2 clears
		// steps 3 and 5; if none qualifies, only the tree is rebuilt.
		int pathIndex = 0;
		for (pathIndex = 0; pathIndex < currentWizardPath.length; pathIndex++) {
			if (currentWizardPath[pathIndex] >= stepIndex)
				break;
		}
		for (; pathIndex < currentWizardPath.length; pathIndex++) {
			WizardStepPanel sp = getStepPanel(currentWizardPath[pathIndex]);
			sp.clearArrived(onlyAppend);
		}
		adjustTree();
	}

	/**
	 * Reacts to a data change in stepPanel: the old next step loses its appended arrived state,
	 * the route is recomputed with PATH_OP_CHANGED, and revertAddArrived goes to the new next step
	 * if the route changed, otherwise to the old one.
	 */
	public void contentDataChanged(WizardStepPanel stepPanel) {
		if (!isShowing)
			return;
		int nextStepIndex = getShouldDisplayStepPanel(stepPanel.getStepIndex(),
				true);
		// No next step, for example when stepPanel is last on the route, means nothing to reset.
		if ((nextStepIndex < 0) || (nextStepIndex > max_Steps)) {
			return;
		}
		WizardStepPanel nextStepPanel = getStepPanel(nextStepIndex);
		nextStepPanel.clearArrived(true);
		int[] newWizardPath = getCurrentWizardPath(stepPanel, PATH_OP_CHANGED);
		boolean pathIsChanged = isWizardPathChanged(newWizardPath);
		currentWizardPath = newWizardPath;
		nextStepIndex = getShouldDisplayStepPanel(stepPanel.getStepIndex(),
				true);
		if ((nextStepIndex < 0) || (nextStepIndex > max_Steps)) {
			return;
		}
		WizardStepPanel newNextStepPanel = getStepPanel(nextStepIndex);
		if (pathIsChanged) {
			newNextStepPanel.revertAddArrived();
		} else {
			nextStepPanel.revertAddArrived();
		}
		int maxArrivedStepIndex = getLastArrivedStep(true);
		adjustBtnState(newNextStepPanel, maxArrivedStepIndex);
		adjustTree();
	}

	/**
	 * Used when a tree click jumps to a later step: strict check plus updateData(isNext true);
	 * false on invalid data or an update error, and the route is refreshed even after an update
	 * error.
	 */
	private boolean DealBackwardSkip(int bakSkipIndex) {
		return dealFinishStepPanelConfig(bakSkipIndex, true, true);
	}

	/**
	 * Starts run() on a new thread so executeCommand does not run on the calling thread; Finish is
	 * disabled before the start so a second click cannot launch another run.
	 */
	private void dealFinishEvent() {
		if (wizardFinshed) {
			releaseWizardDialog();
		} else {
			wizardFinshed = false;
			Thread execute = new Thread(this);
			btn_finish.setEnabled(false);
			execute.start();
		}
	}

	/**
	 * Leaves skipIndex: optionally checks strictly, then always calls updateData and recomputes
	 * the route with PATH_OP_UPDATE. An update error fails the call only when checking was
	 * requested; otherwise it is ignored and true is returned.
	 */
	public boolean dealFinishStepPanelConfig(int skipIndex,
			boolean needCheckDataValidity, boolean isNext) {
		WizardStepPanel stepPanel = getStepPanel(skipIndex);
		if (needCheckDataValidity) {
			boolean isCDVValid = stepPanel.checkDataValidity(true);
			setTreeNodeValid(skipIndex, isCDVValid);
			if (!isCDVValid)
				return isCDVValid;
		}
		boolean updateWithError = updateData(stepPanel, isNext) != 0;
		currentWizardPath = getCurrentWizardPath(stepPanel, PATH_OP_UPDATE);
		if (updateWithError && (needCheckDataValidity)) {
			return false;
		}
		return true;
	}

	/**
	 * Used when a tree click jumps to an earlier step: a non-strict check; invalid data returns
	 * false before any update, otherwise updateData(isNext false) runs and the route is refreshed.
	 */
	private boolean DealForwardSkip(int skipIndex) {
		WizardStepPanel stepPanel = getStepPanel(skipIndex);
		if (stepPanel == null)
			return false;
		boolean isCDVValid = stepPanel.checkDataValidity(false);
		setTreeNodeValid(skipIndex, isCDVValid);
		if (!isCDVValid)
			return false;

		return dealFinishStepPanelConfig(skipIndex, false, false);
	}

	/**
	 * Walks children from the end, removing each whose step is above node_index, plus the
	 * node_index node itself when isDeleteSelf; stops at the first smaller step. Example: steps
	 * {0,1,3,5}, node_index 3, isDeleteSelf true leaves {0,1}.
	 */
	private void deleteBackNode(int node_index, boolean isDeleteSelf) {
		int cnt = root.getChildCount();
		for (int i = cnt - 1; i >= 0; i--) {
			tree_step_node childNode = (tree_step_node) root
					.getChildAt(i);
			if (childNode != null) {
				int step = childNode.getStep();
				if (step < node_index) {
					return;
				}

				if ((step == node_index) && (!isDeleteSelf)) {
					return;
				}
				model.removeNodeFromParent(childNode);
			}
		}
	}

	void dlgWizard_componentResized(ComponentEvent event) {
		// If either side drops below the minimum, both sides snap back to it, so 900x400 becomes
		// 700x500 with the default sizes.
		if (getWidth() < dlg_width || getHeight() < dlg_height) {
			this.setSize(dlg_width, dlg_height);
		}
	}

	/**
	 * 执行完成按钮的 Command 命令，由子类来实现具体的执行
	 * 
	 * @return -1 表示执行失败，向导保持可操作；其他值表示执行完成
	 */
	public abstract int executeCommand();

	/**
	 * 向导窗口关闭后调用
	 */
	public abstract void exitWizard();

	/**
	 * Consulted by releaseWizardDialog only before the wizard has finished; returning false keeps
	 * the dialog open.
	 */
	protected boolean ensureToExitWizard() {
		return true;
	}

	/**
	 * Defaults to the finish step; being public and non-final, it can be overridden to allow
	 * Finish earlier on the route.
	 */
	public int getCanFinishStepIndex() {
		return getFinishStepIndex();
	}

	/**
	 * 生成当前界面流程路径
	 * 
	 * @param currentFinishStep
	 * @param ope PATH_OP_INIT, PATH_OP_UPDATE 或 PATH_OP_CHANGED
	 */
	protected abstract int[] getCurrentWizardPath(WizardStepPanel currentFinishStep, int ope);
	public int getFinishStepIndex() {
		// Requires a non-empty route: a null array throws NullPointerException and an empty one
		// ArrayIndexOutOfBoundsException.
		return currentWizardPath[currentWizardPath.length - 1];
	}

	public int getCurrentStepIndex() {
		return this.currentStepIndex;
	}

	/**
	 * 获取新的tree node 要插入的位置
	 * 
	 * @param newNodeStep
	 * @return
	 */
	private int getInsertNodeIndex(int newNodeStep) {
		// Returns the position of the first child with a larger step, or the child count to
		// append. Example: children {0,2,5} and new step 3 give 2; an equal step is placed after
		// the existing one.
		int insertNodeIndex = 0;
		int count = root.getChildCount();
		if (count == 0)
			return insertNodeIndex;
		for (int i = 0; i < count; i++) {
			tree_step_node node = (tree_step_node) root
					.getChildAt(i);
			if (node.getStep() > newNodeStep) {
				insertNodeIndex = i;
				break;
			}
			insertNodeIndex = count;
		}
		return insertNodeIndex;
	}

	/**
	 * 获取当前路径上从开头起连续已到达的最后一个步骤
	 */
	private int getLastArrivedStep(boolean isContentChanged) {

		// Starts at 0 with a welcome step, otherwise at the first route step, and scans step
		// indexes in ascending order, skipping steps off the route. Example: route {1,2,3} with 1
		// and 2 arrived and 3 not gives 2; -1 when the first counted step is not arrived.
		int lastArrivedStep = -1;
		int i = (welcomeStep != null) ? 0 : currentWizardPath[0];
		for (; i < max_Steps; i++) {
			if (isCurrentPathPanel(i)) {
				WizardStepPanel stepPanel = getStepPanel(i);

				if (!stepPanel.isArrived(isContentChanged)) {
					return lastArrivedStep;
				}
				lastArrivedStep = i;
			}
		}

		return lastArrivedStep;

	}

	public int getMaxSteps() {
		return max_Steps;
	}

	/**
	 * 对外提供的核心函数
	 * 
	 * @param stepIndex 参考起点
	 * @param next 取下一步还是上一步
	 * @return -1非法步骤 0，welcome_step 其他，正常流程步骤
	 */
	public int getShouldDisplayStepPanel(int stepIndex, boolean next) {
		// Example with a welcome step and route {1,3,4}: (0, next) gives 1, (0, previous) gives
		// -1, (1, previous) gives 0, (3, next) gives 4, (4, next) gives -1, and step 2, off the
		// route, gives -1.
		boolean hasWelcome = (welcomeStep != null);
		if ((stepIndex == INDEX_WELCOME_PANEL) && hasWelcome) {
			return (next) ? currentWizardPath[0] : -1;
		}
		for (int i = 0; i < currentWizardPath.length; i++) {
			if (currentWizardPath[i] == stepIndex) {
				if ((i == 0) && (!next)) {
					return (hasWelcome) ? INDEX_WELCOME_PANEL : -1;
				}
				if ((i == currentWizardPath.length - 1) && (next)) {
					return -1;
				}
				return (next) ? currentWizardPath[(i + 1)]
						: currentWizardPath[(i - 1)];
			}
		}
		return -1;
	}

	/**
	 * Linear scan of the children that stops at the first larger step; null when the step has no
	 * node.
	 */
	private tree_step_node getStepNode(int stepNodeIndex) {
		int cnt = root.getChildCount();
		if (cnt == 0)
			return null;
		for (int i = 0; i < cnt; i++) {
			tree_step_node node = (tree_step_node) root
					.getChildAt(i);
			if (node.getStep() > stepNodeIndex)
				break;
			if (node.isThis(stepNodeIndex)) {
				return node;
			}
		}
		return null;
	}

	public WizardStepPanel getStepPanel(int step_index) {
		// Position equals step index only when panels were added in index order; Vector.elementAt
		// throws ArrayIndexOutOfBoundsException outside the vector.
		return showPanels.elementAt(step_index);
	}

	private void initNavigationTree() {
		tr_step.setModel(model);
		tr_step.setCellRenderer(renderer);
		// Single selection, so each click names exactly one target step; the selection and
		// mouse-motion adapters receive this dialog.
		tr_step.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(
				this));
		tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(
				this));

		initTreeNode();
	}

	/**
	 * 初始化面板，几乎每个步骤的面板都需要担当这个角色，
	 * 
	 * @param stepPanel
	 */
	public abstract int initPanel(WizardStepPanel stepPanel, boolean isNext);

	/**
	 * 根据路由算法初始化树上的节点
	 */
	private void initTreeNode() {
		boolean preNodeArrived = true;
		// All nodes are cleared by always removing index 0, since the remaining children shift
		// down after each removal.
		int activeCount = root.getChildCount();
		for (int i = 0; i < activeCount; i++) {
			model.removeNodeFromParent((tree_step_node) root.getChildAt(0));
		}
		// Arrived is cumulative: once a step is not arrived, every later node is marked not
		// arrived and gets no validity check.
		if (welcomeStep != null) {
			tree_step_node welNode = new tree_step_node(welcomeStep.getStepName(), welcomeStep.getStepIndex());
			preNodeArrived = welcomeStep.isArrived(true);
			welNode.setArrived(preNodeArrived);
			if (preNodeArrived) {
				welNode.setValid(welcomeStep.checkDataValidity(false));
			}
			model.insertNodeInto(welNode, root, root.getChildCount());
		}

		if (currentWizardPath == null)
			return;
		int length = currentWizardPath.length;
		// Route nodes are appended in route order, after the welcome node if there is one.
		for (int i = 0; i < length; i++) {
			WizardStepPanel stepPanel = getStepPanel(currentWizardPath[i]);
			tree_step_node childNode = new tree_step_node(stepPanel.getStepName(), stepPanel.getStepIndex());
			if (preNodeArrived) {
				preNodeArrived = stepPanel.isArrived(true);
			}
			childNode.setArrived(preNodeArrived);
			if (preNodeArrived) {
				childNode.setValid(stepPanel.checkDataValidity(false));
			}
			model.insertNodeInto(childNode, root, root.getChildCount());
		}
	}

	/**
	 * add new node in the tree @ param stepIndex 覆盖同步骤的node @ param
	 * setTreePath 是否设置焦点
	 */
	private void insertNodeToTree(int stepIndex, boolean setTreePath) {
		// Reuses an existing node for the step by renaming it, otherwise inserts a new one in
		// sorted position; setTreePath also selects it, which fires the tree selection handler.
		tree_step_node node = getStepNode(stepIndex);
		WizardStepPanel stepPanel = getStepPanel(stepIndex);
		String nodeName = stepPanel.getStepName();
		if (node == null) {
			node = new tree_step_node(nodeName, stepIndex);
			int index = getInsertNodeIndex(stepIndex);
			model.insertNodeInto(node, root, index);
		} else {
			node.setString(nodeName);
		}
		if (setTreePath)
			tr_step.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * 判断要显示的步骤是不是路由步骤
	 * 
	 */
	public boolean isCurrentPathPanel(int stepIndex) {
		// Requires currentWizardPath, which showFirstStep sets; index 0 counts only while a
		// welcome step exists.
		if ((stepIndex == INDEX_WELCOME_PANEL) && (welcomeStep != null))
			return true;
		for (int i = 0; i < currentWizardPath.length; i++) {
			if (stepIndex == currentWizardPath[i])
				return true;
		}
		return false;
	}

	/**
	 * 判断当前返回的流程路径与以前的有没有区别
	 */
	private boolean isWizardPathChanged(int[] newPath) {
		// Arrays.equals compares length and elements in order and treats two null arrays as equal.
		return !Arrays.equals(newPath, currentWizardPath);
	}

	/**
	 * insertElementAt at the panel's own index shifts later entries and throws when the index
	 * exceeds the current count, so indexes must be added in order without gaps. Each add resets
	 * minInvalidStep to the new count, meaning no invalid step.
	 */
	public void PanelAdd(WizardStepPanel panel) {
		if (panel != null) {
			this.showPanels.insertElementAt(panel, panel.getStepIndex());
			max_Steps++;
			minInvalidStep = max_Steps;
		}
	}

	// visual initialize
	private void put_component() {
		// Empty listeners on the glass pane make it take mouse events instead of the components
		// beneath it while run() shows it.
		MouseAdapter ma = new MouseAdapter() {};
		KeyAdapter ka = new KeyAdapter() {};

		setGlassPane(m_glass);
		m_glass.setOpaque(false);
		m_glass.addMouseListener(ma);
		m_glass.addMouseMotionListener(ma);
		m_glass.addMouseWheelListener(ma);
		m_glass.addKeyListener(ka);
		m_glass.setVisible(false);

		SymComponent aSymComponent = new SymComponent();
		SymAction lSymAction = new SymAction();
		btn_previous.addActionListener(lSymAction);
		btn_next.addActionListener(lSymAction);
		btn_finish.addActionListener(lSymAction);
		btn_cancel.addActionListener(lSymAction);
		addComponentListener(aSymComponent);

		// Initial size, then centered on screen because the reference component is null.
		setSize(dlg_width, dlg_height);
		setLocationRelativeTo(null);

		addComponentListener(new dlg_wizard_this_componentAdapter(this));
		addWindowListener(new dlgWizard_windowsAdapter(this));
		// The built-in welcome panel takes index 0, so max_Steps is 1 before any subclass panel is
		// added.
		welcomeStep = new WiardWelcomeStepPanel(this, INDEX_WELCOME_PANEL);
		PanelAdd(welcomeStep);
	}

	/*
	 * 特殊处理，将点击完成按钮的Command 放到线程中执行 执行中 向导面板上按钮enable的处理。 当commnet 执行完后， 提示后
	 * 显示在面板上
	 */
	public void run() {
		btn_next.setEnabled(false);
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		tr_step.setEnabled(false);
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		m_glass.setVisible(true);
		int statusCode = 0;
		try {
			// A RuntimeException from executeCommand counts as status -1, and the finally block
			// hides the glass pane in every case.
			statusCode = executeCommand();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			statusCode = -1;
		} finally {
			m_glass.setVisible(false);
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		btn_finish.requestFocus();

		// Failure restores navigation so the user can correct data; Previous returns whenever the
		// current step is above 0.
		if (statusCode == -1) {
			btn_next.setEnabled((this.currentStepIndex != getFinishStepIndex()));
			btn_previous.setEnabled((this.currentStepIndex > INDEX_WELCOME_PANEL));
			btn_finish.setEnabled(true);
			tr_step.setEnabled(true);
		} else {
			// Any other status finishes the wizard: navigation and Cancel go off and Finish
			// becomes Close, whose next click reaches releaseWizardDialog through dealFinishEvent.
			wizardFinshed = true;
			btn_next.setEnabled(false);
			btn_previous.setEnabled(false);
			btn_cancel.setEnabled(false);
			btn_finish.setEnabled(true);
			// Falls back to Close when close_str is null or empty.
			btn_finish
					.setText((this.close_str != null) && !this.close_str.equals("") ? this.close_str
							: "Close");
			btn_finish.setMnemonic('C');
			showSuccessPanel();
		}
	}

	/**
	 * Does nothing when the step has no node.
	 */
	private void selectNode(int newNodeStep) {
		tree_step_node node = getStepNode(newNodeStep);
		if (node == null)
			return;
		tr_step.setSelectionPath(new TreePath(node.getPath()));
	}

	public void setButtonNextEnable(boolean enable) {

		// Only disabling sets the one-shot flag, so the next adjustBtnState keeps Next off and may
		// turn Finish off too; enabling just enables the button.
		if (!enable) {
			isNextButtonStateSet = true;
		}
		btn_next.setEnabled(enable);
	}

	public void setCloseBtnText(String closeBtnText) {
		this.close_str = closeBtnText;
	}

	public void setStepTitleFont(Font font) {
		if (font != null)
			this.lb_step_title.setFont(font);
	}

	public void setSuccessPanel(WizardStepPanel panel) {
		this.successPanel = panel;
	}

	/**
	 * Updates the node if one exists and keeps minInvalidStep: an invalid step lowers it to the
	 * smaller of the two; a valid step resets it to max_Steps when it was that step or when the
	 * recorded step is off the route. Example with max_Steps 5: step 2 invalid gives 2, step 3
	 * invalid keeps 2, step 2 valid gives 5. Returns isValid for use inside conditions.
	 */
	private boolean setTreeNodeValid(int nodeIndex, boolean isValid) {
		tree_step_node node = getStepNode(nodeIndex);
		if (node != null)
			node.setValid(isValid);
		if (!isValid)
			minInvalidStep = (minInvalidStep > nodeIndex) ? nodeIndex
					: minInvalidStep;
		else if ((minInvalidStep == nodeIndex)
				|| ((minInvalidStep < max_Steps) && (!isCurrentPathPanel(minInvalidStep)))) {
			minInvalidStep = max_Steps;
		}
		return isValid;
	}

	public void setTreeLocation(int x, int y) {
		// Non-positive values leave that offset unchanged; positive ones fix the top or left
		// spacer of the tree.
		if (y > 0) {
			this.pl_treeTop.setMinimumSize(new Dimension(0, y));
			this.pl_treeTop.setMaximumSize(new Dimension(0, y));
			this.pl_treeTop.setPreferredSize(new Dimension(0, y));
		}
		if (x > 0) {
			this.pl_treeLeft.setMinimumSize(new Dimension(x, 0));
			this.pl_treeLeft.setMaximumSize(new Dimension(x, 0));
			this.pl_treeLeft.setPreferredSize(new Dimension(x, 0));
		}
	}

	public void setWizardImage(ImageIcon backimg, ImageIcon locationImage,
			ImageIcon arrivedImage, ImageIcon noarrivedImage,
			ImageIcon invalidImage) {
		imagePanel1.setBakgroudImgae(backimg);
		// The four icons go to the tree renderer through a static method of its class.
		wizard_step_tree_renderer.setIcon(locationImage, arrivedImage,
				noarrivedImage, invalidImage);
	}

	public void setWizardSize(int width, int height) {
		// Non-positive values keep the old size; the new values also become the minimum enforced
		// on resize.
		if (width > 0)
			dlg_width = width;
		if (height > 0)
			dlg_height = height;
		this.setSize(dlg_width, dlg_height);
	}

	public void setWizardWelcomeDes(String textTitle, String text, Icon icon) {

		// Default spacer is a third of the height, 166 px for the default 500.
		setWizardWelcomeDes(textTitle, text, icon, dlg_height / 3);
	}

	public void setWizardWelcomeDes(String textTitle, String text, Icon icon,
			int iconPostYByAdjust) {
		// Affects the welcome step only when it is a WiardWelcomeStepPanel; another panel set
		// through setWizardWelcomeStep is left unchanged.
		if ((welcomeStep != null) && (welcomeStep instanceof WiardWelcomeStepPanel)) {
			((WiardWelcomeStepPanel) welcomeStep).setWelcomeStepName(textTitle);
			((WiardWelcomeStepPanel) welcomeStep)
					.setDescription(text, icon);
			((WiardWelcomeStepPanel) welcomeStep).setTopOnIconHeight(iconPostYByAdjust);
		}
	}

	/**
	 * 设置欢迎步骤，传入 null 表示不需要欢迎步骤
	 */
	public void setWizardWelcomeStep(WizardStepPanel welcomeStep) {
		// Puts the new panel into the old welcome panel's slot in showPanels when present; null
		// only forgets the welcome step and leaves the old panel at index 0, so step indexes and
		// max_Steps do not change.
		if (welcomeStep != null) {
			int index = this.showPanels.indexOf(this.welcomeStep);
			this.welcomeStep = welcomeStep;
			if (index >= 0) {
				this.showPanels.removeElementAt(index);
				this.showPanels.insertElementAt(this.welcomeStep, index);
			}
		} else
			this.welcomeStep = null;
	}

	/**
	 * Call after all panels are added: it fetches the initial route with PATH_OP_INIT, shows the
	 * welcome panel or the first route step, builds the tree, and only then sets isShowing.
	 */
	public void showFirstStep() {
		WizardStepPanel firstPanel = welcomeStep;
		currentWizardPath = getCurrentWizardPath(null, PATH_OP_INIT);
		if (firstPanel == null) {
			firstPanel = getStepPanel(currentWizardPath[0]);
		}
		initPanel(firstPanel, true);
		showStepPanel(firstPanel);
		adjustTree();
		btn_previous.setEnabled(false);
		btn_finish.setEnabled(false);
		isShowing = true;
	}

	private void showStepPanel(WizardStepPanel panel) {
		// Showing the same panel again is a no-op; the child swap runs under the AWT tree lock.
		if (currentShowStepPanel == panel)
			return;
		currentShowStepPanel = panel;
		currentStepIndex = currentShowStepPanel.getStepIndex();
		lb_step_title.setText(currentShowStepPanel.getStepTitle());
		synchronized (getTreeLock()) {
			pl_swap.removeAll();
			pl_swap.add(panel);
			pl_swap.revalidate();
			pl_swap.repaint();
		}
	}

	/**
	 * 不设置success panel的时候，默认直接结束向导的运行，设置的时候显示success panel
	 */
	private void showSuccessPanel() {
		// With no success panel, the current panel is disabled and the dialog is released.
		if (successPanel != null) {
			showStepPanel(successPanel);
		} else {
			currentShowStepPanel.setEnabled(false);
			releaseWizardDialog();
		}
		btn_finish.requestFocus();
	}

	public void this_componentShown(ComponentEvent e) {

		// Gives Next the initial focus when the dialog is shown.
		btn_next.requestFocus();
	}

	public void tr_step_mouseMoved(MouseEvent e) {

		// Hand cursor only over a node other than the selected one, marking it as a jump target.
		if (!tr_step.isEnabled()) {
			return;
		}
		int x = e.getX();
		int y = e.getY();

		TreePath path = tr_step.getPathForLocation(x, y);
		TreePath selectionPath = tr_step.getSelectionPath();
		if ((path != null) && (selectionPath != null)
				&& (path.getLastPathComponent() != selectionPath
						.getLastPathComponent())) {
			tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void tr_step_valueChanged(TreeSelectionEvent e) {

		TreePath treePath = e.getNewLeadSelectionPath();
		if (treePath == null) {
			return;
		}
		tree_step_node selNode = (tree_step_node) treePath
				.getLastPathComponent();
		if (selNode == null)
			return;

		int selPanelIndex = selNode.getStep();

		// Snapshot taken before setTreeNodeValid below can change minInvalidStep.
		int minInvalidCheckStepIndex = minInvalidStep;

		// 选择的节点必须是已到达节点
		// 验证最小无效步骤(minInvalidCheckStepIndex)的内容是否有效
		boolean nodeIsArrived = (selNode.isArrived())
				&& ((selPanelIndex <= minInvalidCheckStepIndex)
						|| (!isCurrentPathPanel(minInvalidCheckStepIndex)) || setTreeNodeValid(
							minInvalidCheckStepIndex,
							getStepPanel(minInvalidCheckStepIndex).checkDataValidity(true)));
		// Example: with minInvalidStep 2, selecting step 4 rechecks step 2 strictly and proceeds
		// only if it now passes; selecting step 1 needs no recheck.
		if (nodeIsArrived) {
			if (selPanelIndex == this.currentStepIndex)
				return;
			// Forward jump: the current step is checked strictly and updated, then every route
			// step in between must be arrived and valid; the snapshot step skips the validity
			// recheck because it was just checked. On failure the selection snaps back to the
			// current node.
			if (selPanelIndex > currentStepIndex) {
				boolean validStep = this.DealBackwardSkip(this.currentStepIndex);
				if (validStep) {
					for (int i = currentStepIndex + 1; i < selPanelIndex; i++) {
						// 中间步骤必须已到达且数据有效
						if (isCurrentPathPanel(i)
								&& ((!getStepPanel(i).isArrived(false)) || (i != minInvalidCheckStepIndex)
										&& (!setTreeNodeValid(i,
												getStepPanel(i)
														.checkDataValidity(false))))) {
							validStep = false;
							break;
						}
					}
				}
				if (!validStep) {
					tree_step_node currentNode = getStepNode(this.currentStepIndex);
					if (currentNode != null)
						tr_step.setSelectionPath(new TreePath(currentNode
								.getPath()));
					return;
				}
			} else {
				// Backward jump: the result is ignored, so the wizard always moves back.
				this.DealForwardSkip(this.currentStepIndex);
			}
			WizardStepPanel skipStepPanel = getStepPanel(selPanelIndex);
			// initPanel receives isNext false for jumps in either direction.
			initPanel(skipStepPanel, false);
			showStepPanel(skipStepPanel);
			adjustTree();

			int maxArrivedStepIndex = getLastArrivedStep(false);
			tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			this.adjustBtnState(skipStepPanel, maxArrivedStepIndex);

			return;
		}
		// Not arrived, or the invalid step still fails: the selection returns to the current
		// step's node.
		tr_step.setSelectionPath(new TreePath(getStepNode(currentStepIndex)
				.getPath()));
	}

	/**
	 * A nonzero return is treated as failure by Next, Finish and the strict forward jump; Previous
	 * ignores it.
	 */
	public abstract int updateData(WizardStepPanel currentStepPanel,
			boolean isNext);

	public void windowClosing(WindowEvent e) {
		this.releaseWizardDialog();
	}

	public void windowClosed(WindowEvent e) {
		// windowClosed follows dispose in releaseWizardDialog, so exitWizard runs after the dialog
		// is gone.
		this.exitWizard();
	}

	public void zoomMatchWidth(int width) {
		float scale = 0.0F;
		// Scales width, height and image size by width / dlg_width. Example: 700x500 zoomed to
		// 1050 gives scale 1.5, 1050x750 and an image of 267x652; the new size also becomes the
		// minimum.
		if (width > 0) {
			scale = (float) width / this.dlg_width;

			this.dlg_height = (int) (this.dlg_height * scale);
			this.dlg_width = (int) (this.dlg_width * scale);

			this.setSize(dlg_width, dlg_height);
			this.image_size = new Dimension(
					(int) (this.image_size.width * scale),
					(int) (this.image_size.height * scale));
			imagePanel1.setMinimumSize(image_size);
			imagePanel1.setMaximumSize(image_size);
			imagePanel1.setPreferredSize(image_size);
		}
	}

	private void releaseWizardDialog() {
		// ensureToExitWizard is consulted only before the wizard has finished.
		if ((!wizardFinshed) && (!ensureToExitWizard()))
			return;
		this.setVisible(false);
		dispose();
	}

	public int respondKeyboardEvent(int id, int keyCode, char charC,
			Object source) {
		// Escape closes, subject to ensureToExitWizard; Enter outside a button acts as Next, else
		// Finish, and is consumed even when both are disabled; other keys go on to normal
		// dispatch.
		int ret = KEY_EVENT_NEED_DESPATCH;
		if ((id == KeyEvent.KEY_PRESSED) && (keyCode == KeyEvent.VK_ESCAPE)) {
			releaseWizardDialog();
			ret = KEY_EVENT_CONSUMED;
		}
		if ((id == KeyEvent.KEY_PRESSED) && (keyCode == KeyEvent.VK_ENTER)
				&& !(source instanceof JButton)) {
			if (btn_next.isEnabled())
				this.btn_Next_actionPerformed(null);
			else if (btn_finish.isEnabled()) {
				this.btn_Finish_actionPerformed(null);
			}
			ret = KEY_EVENT_CONSUMED;
		}
		return ret;
	}

	public void revertStepAddArrived(int stepIndex) {
		// Applies from the route position of stepIndex to the end; if stepIndex is not on the
		// route, nothing is reverted but the tree is still rebuilt.
		int pathIndex = 0;
		for (pathIndex = 0; pathIndex < currentWizardPath.length; pathIndex++) {
			if (currentWizardPath[pathIndex] == stepIndex)
				break;
		}
		for (; pathIndex < currentWizardPath.length; pathIndex++) {
			WizardStepPanel sp = getStepPanel(currentWizardPath[pathIndex]);
			sp.revertAddArrived();
		}
		adjustTree();
	}
	
	/**
	 * Initialized before the constructor body runs, so put_component can install it as the glass
	 * pane.
	 */
	private JPanel m_glass = new JPanel();
}
