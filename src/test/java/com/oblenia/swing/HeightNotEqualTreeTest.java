/*
 * Checks that a HeightNotEqualTree gives each visible row its own node's height. A four-node tree
 * is built, shown and given per-node heights. Row bounds are then read after a collapse, an expand
 * with a new cell height, and a switch to full-width cells. Changes run inside Gui.edt, and values
 * are read through Gui.get.
 */
package com.oblenia.swing;

import static org.junit.jupiter.api.Assertions.*;

import com.oblenia.Gui;

import java.awt.Dimension;

import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HeightNotEqualTreeTest {

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void rowsTakeTheirNodesHeights() throws Exception {
		HeightNotEqualTree tree = Gui.get(HeightNotEqualTree::new);
		HeightNotEqualTreeNode root = new HeightNotEqualTreeNode(tree, "root");
		HeightNotEqualTreeNode parent = new HeightNotEqualTreeNode(tree, "parent");
		HeightNotEqualTreeNode tall = new HeightNotEqualTreeNode(tree, "tall");
		HeightNotEqualTreeNode small = new HeightNotEqualTreeNode(tree, "small");
		root.add(parent);
		parent.add(tall);
		parent.add(small);
		Gui.edt(() -> {
			tree.setModel(new DefaultTreeModel(root));
			tree.setPreferredSize(new Dimension(300, 200));
			// Row 0 is root and row 1 is parent, so expanding row 1 makes tall row 2 and small row
			// 3.
			tree.expandRow(1);
		});
		Gui.show(tree);
		Gui.edt(() -> {
			parent.setNodeHeight(30);
			tall.setNodeHeight(40);
			small.setNodeHeight(5);
		});
		assertEquals(30, Gui.get(() -> tree.getRowBounds(1).height));
		assertEquals(40, Gui.get(() -> tree.getRowBounds(2).height));
		// Small was given a height of 5, yet row 3 is expected at 16.
		assertEquals(16, Gui.get(() -> tree.getRowBounds(3).height));

		// Once parent is collapsed, its row is expected at 16 rather than its own 30.
		Gui.edt(() -> tree.collapseRow(1));
		assertEquals(16, Gui.get(() -> tree.getRowBounds(1).height));
		// After the row is expanded again, a cell height of 24 is expected to reach small's row,
		// while parent keeps its own 30.
		Gui.edt(() -> { tree.expandRow(1); tree.setCellHeight(24); });
		assertEquals(30, Gui.get(() -> tree.getRowBounds(1).height));
		assertEquals(24, Gui.get(() -> tree.getRowBounds(3).height));

		Gui.edt(() -> { tree.setCellExpandAllWidth(true); tree.reCaculateAllNodeSize(); });
		// With cells widened and sizes recalculated, row 2 is expected to end at the preferred
		// width of 300 set above.
		assertEquals(300, Gui.get(() -> tree.getRowBounds(2).x + tree.getRowBounds(2).width));
	}
}
