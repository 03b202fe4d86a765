/*
 * Post-processes the node sizes that BasicTreeUI's layout cache computes. The cache keeps sizes
 * until they are invalidated, so reCaculateAllNodeSize has to run after node heights or the width
 * mode change.
 */
package com.oblenia.swing;

import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;

/**
 * HeightNotEqualTree 的 UI：每行的高度取该节点的 getNodeHeight(true)，
 * CellExpandAllWidth 时行宽延伸至树的右边
 */
public class HeightNotEqualTreeUI extends BasicTreeUI
{
	protected AbstractLayoutCache.NodeDimensions createNodeDimensions()
	{
		return new NodeDimensionsHandler()
		{
			public Rectangle getNodeDimensions(Object value, int row, int depth, boolean expanded, Rectangle size)
			{
				size = super.getNodeDimensions(value, row, depth, expanded, size);
				if (size == null)
					return null;
				if (value instanceof HeightNotEqualTreeNode)
					size.height = ((HeightNotEqualTreeNode) value).getNodeHeight(true);
				// 构造过程中树还没有宽度，不去读 isCellExpandAllWidth
				if (tree instanceof HeightNotEqualTree && tree.getWidth() > 0
						&& ((HeightNotEqualTree) tree).isCellExpandAllWidth())
					size.width = tree.getWidth() - size.x;
				return size;
			}
		};
	}

	public void reCaculateAllNodeSize()
	{
		// treeState is null before the UI is installed, so there is nothing to recompute.
		if (treeState == null)
			return;
		treeState.invalidateSizes();
		updateSize();
	}
}
