/*
 * Extends JTree so rows can have different heights. The constructor forces variable row height
 * through super.setRowHeight(-1), and the public setRowHeight does nothing. CellHeight is the
 * minimum row height: setCellHeight walks every node to raise those below it, then asks the
 * HeightNotEqualTreeUI installed by updateUI to recompute sizes. The model must be a
 * DefaultTreeModel whose nodes are all HeightNotEqualTreeNode, because both are cast without
 * checks. The tree repaints whenever an ancestor moves.
 */
package com.oblenia.swing;

import java.awt.event.HierarchyEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class HeightNotEqualTree extends JTree
{
	private int CellHeight = 16;
	private boolean CellExpandAllWidth = false;
	/**
	 * Guards only CellExpandAllWidth; CellHeight is read and written without it.
	 */
	private Object lock = new Object();
	HeightNotEqualTreeUI ui;

	/**
	 * Creates and returns a sample <code>TreeModel</code>.
	 * 
	 * @return the default <code>TreeModel</code>
	 */
	protected static TreeModel getDefaultTreeModel()
	{
		HeightNotEqualTreeNode root = new HeightNotEqualTreeNode("JTree");
		HeightNotEqualTreeNode parent = new HeightNotEqualTreeNode("colors");
		root.add(parent);
		parent.add(new HeightNotEqualTreeNode("blue"));
		parent = new HeightNotEqualTreeNode("sports");
		root.add(parent);
		parent.add(new HeightNotEqualTreeNode("football"));
		parent.add(new HeightNotEqualTreeNode("hockey"));
		parent = new HeightNotEqualTreeNode("food");
		root.add(parent);
		return new DefaultTreeModel(root);
	}

	/**
	 * Depth-first, pre-order walk: each node raises itself to the current CellHeight before its
	 * children are visited.
	 */
	private void AdjustOneNode(HeightNotEqualTreeNode parent)
	{
		parent.AdjustNodeHeight();

		int cnt = parent.getChildCount();
		if (cnt == 0)
		{
			return;
		}
		for (int i = 0; i < cnt; i++)
		{
			HeightNotEqualTreeNode node = (HeightNotEqualTreeNode) parent
					.getChildAt(i);
			AdjustOneNode(node);
		}
	}

	public int getCellHeight()
	{
		return CellHeight;
	}

	public boolean isCellExpandAllWidth()
	{
		synchronized (lock)
		{
			return CellExpandAllWidth;
		}
	}

	public boolean isPathEditable(TreePath path)
	{
		return super.isPathEditable(path);
	}


	public HeightNotEqualTree()
	{
		// The sample nodes use the value-only constructor, so they hold no tree reference and
		// ignore height adjustment.
		super(getDefaultTreeModel());
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Calls super directly because this class's setRowHeight is empty; a row height of zero or
		// less makes JTree take each row's height from the UI and renderer.
		super.setRowHeight(-1);
	}
	private void jbInit() throws Exception
	{
		addHierarchyBoundsListener(new HeightNotEqualTree_this_hierarchyBoundsAdapter(
				this));
	}
	private void ReAdjustAllTreeNode()
	{
		DefaultTreeModel treeModel = (DefaultTreeModel) getModel();
		if (treeModel == null)
		{
			return;
		}

		HeightNotEqualTreeNode root = (HeightNotEqualTreeNode) treeModel
				.getRoot();
		if (root == null)
		{
			return;
		}

		AdjustOneNode(root);
	}

	public void reCaculateAllNodeSize()
	{
		// ui is assigned in updateUI, which the JTree constructor runs, so it is set before any
		// caller gets here.
		ui.reCaculateAllNodeSize();
	}

	public void setCellExpandAllWidth(boolean flag)
	{
		synchronized (lock)
		{
			CellExpandAllWidth = flag;
		}
	}

	/**
	 * Raise node heights first, then recompute sizes, so the UI measures the new minimums.
	 * Example: going from 16 to 24 lifts every node of height 24 or less to 24, while a node of 30
	 * keeps 30.
	 */
	public void setCellHeight(int height)
	{
		CellHeight = height;
		ReAdjustAllTreeNode();
		reCaculateAllNodeSize();
	}

	/**
	 * Left empty so outside callers cannot switch the tree back to a fixed row height.
	 */
	public void setRowHeight(int h)
	{

	}

	void this_ancestorMoved(HierarchyEvent e)
	{
		repaint();
	}

	public void updateUI()
	{
		ui = new HeightNotEqualTreeUI();
		setUI(ui);
	}
}
