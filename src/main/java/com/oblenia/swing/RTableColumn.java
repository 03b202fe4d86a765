/*
 * TableColumn that tells its owning RScrollPane how much each width change moved the column's
 * width.
 */
package com.oblenia.swing;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class RTableColumn extends TableColumn{
	private RScrollPane ScrollPane = null;
	
	public RTableColumn(RScrollPane owner) {
		super();
		ScrollPane = owner;
	}
	public RTableColumn(RScrollPane owner,int modelIndex) {
		super(modelIndex);
		ScrollPane = owner;
	}
	public RTableColumn(RScrollPane owner,int modelIndex,int width){
		super(modelIndex, width);
		ScrollPane = owner;
	}
	public RTableColumn(RScrollPane owner,int modelIndex,int width,TableCellRenderer cellRenderer, TableCellEditor cellEditor){
		super(modelIndex,width,cellRenderer,cellEditor);
		ScrollPane = owner;
	}
	
	@Override
	public void setPreferredWidth(int width) {
		super.setPreferredWidth(width);
	}
	
	/**
	 * 設置寬度後將寬度的變化量通知所屬的滾動面板
	 */
	@Override
	public void setWidth(int width) {
		// The delta uses the width stored after super.setWidth, which clamps to the column's min
		// and max. From 75 with max 90, setWidth(100) reports 15, not 25. A null owner is told
		// nothing.
		int oldw = this.width;
		super.setWidth(width);
		if(ScrollPane != null){
			ScrollPane.setColumnWidth(modelIndex, this.width-oldw);
		}
	}
	
}
