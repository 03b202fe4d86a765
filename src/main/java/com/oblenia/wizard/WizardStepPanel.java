/*
 * Base for one page of a wizard. It holds the step's index and name, tracks whether the user has
 * reached the step and whether new data was added since then, and reports content changes to its
 * parent. Subclasses supply checkDataValidity, and the arrival flags are set and cleared from
 * outside through the public methods.
 */
package com.oblenia.wizard;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public abstract class WizardStepPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set once the step has been reached; the added-data flag follows it but can also be cleared
	 * on its own.
	 */
	private boolean arrived = false;
	
	// 标记：添加了新的数据
	private boolean addArrived = false;
	
	// 初始化过程结束标记
	protected boolean initFinished = true;
	
	protected InterfWizardParent wizardParent = null;
	
	/**
	 * Set by the constructor; getIndexName turns it into a name such as "S-3".
	 */
	protected int stepIndex = -1;
	
	protected String stepName = "";
	
	
	/**
	 * 
	 * @return	true   下一步可操作
	 * 			false  下一步不可操作
	 */
	abstract public boolean checkDataValidity(boolean showTipBox);
	
	/**
	 * 当focus项变动时，调用此函数进行数据合法性检查，可以只检查当前步的某些比较重要或影响较大的选项的参数合法性
	 * 
	 * @param showTipBox    true显示错误信息提示框
	 * @param focusChanged  true表示当前步的focus项变动
	 */
	public boolean checkDataValidityEx(boolean showTipBox, boolean focusChanged) {
		// The default ignores focusChanged and runs the full check; subclasses can override it to
		// check only key fields.
		return checkDataValidity(showTipBox);
	}
	
	/**
	 * 当focus项变动时，调用此函数进行数据输入提示
	 * 
	 * @return   true    已经处理
	 *           false   未处理，调用者应获取下列数据，并提示出来
	 */
	public boolean adjustfocus() {
		return false;
	}
	
	
	/**
	 * 清除到达标记
	 * 
	 * @param only_add_arrived_flag  true 只清除新增数据标记
	 */
	public void clearArrived(boolean only_add_arrived_flag) {
		// Passing true clears only the added-data flag and keeps arrived.
		if (only_add_arrived_flag) {
			this.addArrived = false;
		} else {
			this.arrived = false;
			this.addArrived = false;	
		}
	}
	
	public WizardStepPanel(InterfWizardParent  interfParent, int stepIndex) {
		// Left-aligned flow layout with no gaps, so subclass content starts at the top-left
		// corner.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.stepIndex = stepIndex;
		wizardParent = interfParent;
	}
	

	/**
	 * 当panel内的数据改变时调用此函数，通知wizard需要重新做数据合法性检查。
	 */
	public void contentChanged() {	
		
		// The parent is notified only while initFinished is true and a parent is set, so a
		// subclass can clear the flag to silence changes made while it fills its fields.
		if (initFinished) {
			if (wizardParent != null) {
				wizardParent.contentDataChanged(this);
			}
		}

	}
	
	
	protected String getIndexName() {
		return "S-" + this.stepIndex;
	}
	

	public int getStepIndex() {
		return this.stepIndex;
	}	
	
	
	public String getStepName() {
		// An unset or empty stepName falls back to the index name, for example "S-2" for step 2.
		if (stepName == null || stepName.equals("")) {
			return getIndexName();
		} else {
			return stepName;
		}
	}	
	
	public String getStepTitle() {
		return getStepName();
	}
	
	
	/**
	 * 
	 * @return  true  标识已设置
	 *          false 标识未设置
	 */
	public boolean isArrived(boolean addition_flag) {
		
		if (addition_flag) {
			return addArrived;
		} else {
			return arrived;
		}
	}
	
	public void revertAddArrived() {
		// Resets the added-data flag to the arrived flag, so it is true only for a step that has
		// been reached.
		this.addArrived = this.arrived;
	}
	

	public void setArrived() {
		// Marks the step as reached and also sets the added-data flag.
		this.arrived = true;
		this.addArrived = this.arrived;
	}
	
	
	public void setStepIndex(int stepIndex) {
		this.stepIndex = stepIndex;
	}
	
}
