/*
 * Demonstrates a four-page wizard built on dlg_wizard. The constructor sets a welcome text, adds
 * one labeled panel per step and shows the first step. The overrides supply the step path, page
 * setup, data saving, the final command and Escape handling. Every hook succeeds without doing
 * work, and every page reports valid data.
 */
package com.oblenia.wizard;

import com.oblenia.event.RoseAWTEvent;

import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * 向导示例
 */
public final class dlg_wizard_example extends dlg_wizard {


	private static final long serialVersionUID = 1L;
	
	/**
	 * Step ids match each panel's stepIndex and are the values listed in the paths.
	 */
	private static final int WIZARD_STEP_1 = 1;
	private static final int WIZARD_STEP_2 = 2;
	private static final int WIZARD_STEP_3 = 3;
	private static final int WIZARD_STEP_4 = 4;
	

	// 向导页路径定义
	private static final int[] wizard_path_1      = {WIZARD_STEP_1,    /* -  */  // 第一步向导页 (S-1)  
													 WIZARD_STEP_2,    /* -  */  // 第二步向导页 (S-2)
													 WIZARD_STEP_3};   /* -  */  // 第三步向导页 (S-3) 
	/**
	 * Only this path reaches step 4; path 1 stops at step 3.
	 */
	private static final int[] wizard_path_2      = {WIZARD_STEP_1,    /* -  */  // 第一步向导页 (S-1)  
													 WIZARD_STEP_2,    /* -  */  // 第二步向导页 (S-2)
													 WIZARD_STEP_3,    /* -  */  // 第三步向导页 (S-3)
													 WIZARD_STEP_4};   /* -  */  // 第四步向导页 (S-4)													
	// 选项内容定义
	private int[] wizard_path_current = wizard_path_1; //向导当前显示路径
	
	/**
	 * Chooses path 2 when true; it starts false, so path 1 is used by default.
	 */
	private boolean isWizardPath2 = false;
	


	/**
	 * 向导功能执行函数
	 * 
	 * @return   0  执行成功并关闭向导窗口
	 * 			-1  执行失败向导窗口仍显示
	 * 			 1  执行成功，并返回上一页
	 */
	@Override
	public int executeCommand() {
		boolean isSuccess = true;
		
		// isSuccess is always true, so the result is 0.
		return isSuccess ? 0 : -1;
	}
	
	
	public void exitWizard() {

	}

	
	/**
	 * 获取当前向导显示路径的具体结构集合
	 * 
	 * @param currentPanel  当前显示的panel
	 */
	@Override
	protected int[] getCurrentWizardPath(WizardStepPanel currentPanel, int type) {
		
		switch (type) {	
		default:
			// Every type is handled alike: the path is picked from isWizardPath2 and also stored
			// in wizard_path_current.
			wizard_path_current = isWizardPath2 ? wizard_path_2 : wizard_path_1;
			break;
		}

		return wizard_path_current;
	}
	
	@Override
	public String getHelpPage(Object obj) {	

		// No help page is given for any object.
		return null;
	}

	/**
	 * 初始化向导页
	 * 
	 * @param curPanel   要初始化的向导页
	 * @return   0   初始化成功
	 *          -1   初始化失败，停留在当前页
	 */
	@Override
	public int initPanel(WizardStepPanel curPanel, boolean isForward) {
		switch (curPanel.getStepIndex()) {
		case WIZARD_STEP_1:
			
			break;
		case WIZARD_STEP_2:

			break;
		case WIZARD_STEP_3:

			break;

		default:
			break;
		}
		// Marks the page as reached, setting both its arrived and added-data flags, before
		// reporting success.
		curPanel.setArrived();	
		
		return 0;
	}		
	
	
	@Override		
	public int respondKeyboardEvent(int id, int vkCode, char keyChar, Object source) {
		
		// Escape on key press exits, disposes the dialog and consumes the key; every other key
		// goes to the base handling.
		if (id == KeyEvent.KEY_PRESSED) {
			if (vkCode == KeyEvent.VK_ESCAPE) {
				exitWizard();
				this.dispose();
				return KEY_EVENT_CONSUMED;
			}
		}
		
		return super.respondKeyboardEvent(id, vkCode, keyChar, source);
	}
	
	

	


    /**
     * 点击下一页或返回时调用，可将页面中的向导数据保存到向导指定的存储空间
     * 
     * @param oldPanel     当前panel
     * @param isForward    true   跳转到相邻的下一页
     *                     false  返回到相邻的上一页 
     * @return   0 成功
     * 			-1 失败
     */
	@Override
	public int updateData(WizardStepPanel  oldPanel, boolean isForward) {
		
		switch (oldPanel.getStepIndex()) {
		case WIZARD_STEP_1:

			
			break;
		case WIZARD_STEP_2:

			break;
		case WIZARD_STEP_3:

			break;		

		default:
			break;
		}
		
		// Always reports success, whichever step is left and in either direction.
		return 0;		
	}

	/**
	 * Constructor
	 */
	private dlg_wizard_example() {
		super();

		setWizardWelcomeDes("wizard welcome title", "this is wizard welcome title", null);
		// All four steps are added although the default path lists only three; step 4 appears only
		// on path 2.
		PanelAdd(new ExampleStepPanel(WIZARD_STEP_1, "Step 1"));
		PanelAdd(new ExampleStepPanel(WIZARD_STEP_2, "Step 2"));
		PanelAdd(new ExampleStepPanel(WIZARD_STEP_3, "Step 3"));
		PanelAdd(new ExampleStepPanel(WIZARD_STEP_4, "Step 4"));
		this.showFirstStep();		
	}

	/**
	 * 示例向导页
	 */
	private class ExampleStepPanel extends WizardStepPanel {

		private static final long serialVersionUID = 1L;

		ExampleStepPanel(int stepIndex, String stepName) {
			// The enclosing wizard is passed as the parent, so contentChanged calls reach it.
			super(dlg_wizard_example.this, stepIndex);
			// Set after super so that getStepName returns this text instead of "S-n".
			this.stepName = stepName;
			add(new JLabel("This is " + stepName + "."));
		}

		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Every example page always reports valid data.
			return true;
		}
	}

	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, registering the global key
		// handling first.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RoseAWTEvent.registerGlobalKeyEvent();
				new dlg_wizard_example().setVisible(true);
			}
		});
	}


}
