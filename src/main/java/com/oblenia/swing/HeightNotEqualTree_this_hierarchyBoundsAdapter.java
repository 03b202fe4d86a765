/*
 * Relays ancestor-moved events to HeightNotEqualTree.this_ancestorMoved, which repaints; other
 * hierarchy-bounds events use the adapter's empty defaults.
 */
package com.oblenia.swing;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

class HeightNotEqualTree_this_hierarchyBoundsAdapter extends
		HierarchyBoundsAdapter
{
	HeightNotEqualTree adaptee;

	HeightNotEqualTree_this_hierarchyBoundsAdapter(HeightNotEqualTree adaptee)
	{
		this.adaptee = adaptee;
	}

	public void ancestorMoved(HierarchyEvent e)
	{
		adaptee.this_ancestorMoved(e);
	}
}
