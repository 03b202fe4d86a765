/*
 * Tree node that carries its own row height and keeps it at or above its tree's CellHeight. A node
 * built without a tree keeps the default of 20 and ignores every height change. Height edits make
 * the tree recompute sizes and repaint.
 */
package com.oblenia.swing;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class HeightNotEqualTreeNode extends DefaultMutableTreeNode
{

	private HeightNotEqualTree tree = null;
	private int NodeHeight = 20;

	public HeightNotEqualTreeNode(HeightNotEqualTree tr)
	{
		tree = tr;
		if (tree != null)
		{
			NodeHeight = tree.getCellHeight();
		}
	}

	public HeightNotEqualTreeNode(HeightNotEqualTree tr, Object value)
	{
		super(value);
		tree = tr;
		if (tree != null)
		{
			NodeHeight = tree.getCellHeight();
		}
	}

	public HeightNotEqualTreeNode(HeightNotEqualTree tr, Object value,
			boolean allowsChildren)
	{
		super(value, allowsChildren);
		tree = tr;
		if (tree != null)
		{
			NodeHeight = tree.getCellHeight();
		}
	}

	public HeightNotEqualTreeNode(Object value)
	{
		super(value);
		tree = null;
	}

	/**
	 * Raises the height to the tree's minimum and never lowers it; nodes with no tree are left as
	 * they are.
	 */
	public void AdjustNodeHeight()
	{
		if (tree == null && isRoot())
		{
			return;
		}
		if (tree != null && NodeHeight <= tree.getCellHeight())
		{
			NodeHeight = tree.getCellHeight();
			return;
		}
	}

	/**
	 * When isDisplay is set, a collapsed non-leaf node reports only the tree's CellHeight, so its
	 * own taller height applies only while it is expanded or a leaf.
	 */
	public int getNodeHeight(boolean isDisplay)
	{
		boolean isLeaf = false;
		if (tree != null && isDisplay)
		{
			TreeModel treeModel = tree.getModel();
			isLeaf = treeModel.isLeaf(this);
			if (!isLeaf)
			{
				TreePath path = new TreePath(getPath());
				if (tree.isCollapsed(path))
				{
					return tree.getCellHeight();
				}
			}
		}
		return NodeHeight;
	}

	/**
	 * Clamps to the minimum, e.g. with CellHeight 16, setNodeHeight(10) stores 16; then relayout
	 * and repaint.
	 */
	public void setNodeHeight(int height)
	{
		if (tree == null)
		{
			return;
		}
		if (tree.getCellHeight() > height)
		{
			height = tree.getCellHeight();
		}
		NodeHeight = height;
		if (tree != null)
		{
			tree.reCaculateAllNodeSize();
			tree.repaint();
		}
	}


}
