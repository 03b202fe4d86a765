/*
 * A JComboBox whose items each carry a checkbox state: every added value is wrapped in an
 * ItemObject, and getItemAt, getSelectedItem and getSelectedItems hand back unwrapped values.
 * updateUI installs a look-and-feel UI whose RSelectableComboPopup calls handle on each mouse
 * press, which toggles that item, notifies the registered listeners and refreshes the tooltip.
 * Each method that changes items or their checked state ends with updateTooltip, and
 * configureEditor shows the same "; "-joined text. Inside the class, super.getItemAt is used
 * wherever the wrapper itself is needed.
 */
package com.oblenia.swing.selectableCombobox;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * 可以设置多选的JComboBox
 */
@SuppressWarnings("rawtypes")
public class RSelectableComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;
	private boolean isReadOnly = false;
	/**
	 * Notified only from handle; setItemSelected and setAllItemsSelected change state without
	 * firing these listeners.
	 */
	private Vector<InterfaceItemSelectionStateChangeListener> itemSelectionStateListeners = new Vector<InterfaceItemSelectionStateChangeListener>();

	public RSelectableComboBox() {
		super();
		// The renderer in place before replacement is kept and handed to the new renderer, which
		// uses it to draw the closed display area.
		ListCellRenderer defaultCellRenderer = getRenderer();
		setRenderer(new RSelectableComboBoxCellRenderer(this, defaultCellRenderer));
		setFocusable(false);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#updateUI()
	 */
	public void updateUI() {
		// The UIManager's answer is used only to tell which look and feel is active; JComboBox's
		// constructor calls this method, so it runs before this constructor's body.
		ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);

		ComboBoxUI o;
		if (cui instanceof MetalComboBoxUI) {
			o = new RMetalSelectableComboBoxUI();
		} else if (cui instanceof MotifComboBoxUI) {
			o = new RMotifSelectableComboBoxUI();
		} else if (cui instanceof WindowsComboBoxUI) {
			o = new RWindowsSelectableComboBoxUI();
		} else {
			// Any other look and feel falls back to the Metal variant, so the checkbox popup is
			// installed in every case.
			o = new RMetalSelectableComboBoxUI();
		}

		setUI(o);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#addItem(java.lang.Object)
	 */
	public void addItem(Object anObject) {
		// Items added this way start unchecked.
		addItem(anObject, false);
	}

	/**
	 * 增加一个新项目到CombBox
	 * 
	 * @param anObject
	 *            一个新项目希望加入到JComboBox中
	 * @param selected
	 *            新项目显示在JComboBox之前的是否勾选状态
	 */
	public void addItem(Object anObject, boolean selected) {
		// A fresh wrapper per call, so adding the same value twice gives two items with separate
		// checked states.
		ItemObject itemObj = new ItemObject(anObject, selected);
		super.addItem(itemObj);

		updateTooltip();
	}

	/**
	 * 增加一个新项目集合到CombBox
	 * 
	 * @param vec
	 *            一个新的项目集合希望加入到JComboBox中
	 */
	public void addItems(Vector<?> vec) {
		// A null vector adds nothing; otherwise every element gets the same initial state.
		addItems(vec, false);
	}

	/**
	 * 增加一个新项目集合到CombBox
	 * 
	 * @param vec
	 *            一个新的项目集合希望加入到JComboBox中
	 * @param selected
	 *            新项目集合显示在JComboBox之前的勾选状态.本方法将同一selected状态应用于vec中的所有项目
	 */
	public void addItems(Vector<?> vec, boolean selected) {
		if (null != vec) {
			for (Object obj : vec) {
				addItem(obj,selected);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#insertItemAt(java.lang.Object, int)
	 */
	public void insertItemAt(Object anObject, int index) {
		// Inserted items always start unchecked.
		ItemObject itemObj = new ItemObject(anObject, false);
		super.insertItemAt(itemObj, index);
		updateTooltip();
	}

	/**
	 * 设置项目勾选状态
	 * 
	 * @param anObject
	 *            项目对象
	 * @param selected
	 *            希望设置的勾选状态
	 */
	public void setItemSelected(Object anObject, boolean selected) {
		// Only the first item whose value equals anObject changes; with no match nothing changes,
		// but the tooltip is still recomputed.
		ItemObject itemObj = getItemObject(anObject);
		if (null != itemObj) {
			itemObj.setSelected(selected);
		}
		updateTooltip();
	}

	/**
	 * 设置项目勾选状态
	 * 
	 * @param index
	 *            希望设置的项目下标
	 * @param selected
	 *            希望设置的勾选状态
	 */
	public void setItemSelected(int index, boolean selected) {
		// Entries that are not ItemObject wrappers are left alone.
		Object obj = super.getItemAt(index);
		if (null != obj && obj instanceof ItemObject) {
			((ItemObject) obj).setSelected(selected);
		}
		updateTooltip();
	}

	/**
	 * 设置所有项目是否勾选
	 * 
	 * @param selected
	 */
	public void setAllItemsSelected(boolean selected) {
		// Each call recomputes the tooltip, so n items mean n rebuilds.
		for (int i = 0; i < super.getItemCount(); i++) {
			setItemSelected(i, selected);
		}
	}

	/**
	 * 设置控件是否只读
	 * 
	 * @param isReadOnly
	 */
	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	/**
	 * 获取控件是否只读状态
	 * 
	 * @return
	 */
	public boolean isReadOnly() {
		return isReadOnly;
	}

	/**
	 * 获取当前所有已经勾选的项目([对象]，非ItemObject)集合
	 * 
	 * @return
	 */
	public Vector<?> getSelectedItems() {
		// Built fresh in index order from the wrappers: items "1", "2", "3" with "1" and "3"
		// checked give ["1", "3"]; with nothing checked the vector is empty.
		Vector selectedItems = new Vector();

		int itemCount = super.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			if (super.getItemAt(i) instanceof ItemObject) {
				ItemObject itemObj = (ItemObject) super.getItemAt(i);
				if (itemObj.isSelected()) {
					selectedItems.add(itemObj.getObject());
				}
			}
		}
		return selectedItems;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#getSelectedItem()
	 */
	public Vector<?> getSelectedItem() {
		// Returns the checked values, not the highlighted item, so callers of getSelectedItem
		// receive a Vector.
		return getSelectedItems();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#getItemAt(int)
	 */
	public Object getItemAt(int index) {
		// Unwraps so callers see the value they added; values stored without a wrapper come back
		// unchanged.
		Object item = super.getItemAt(index);
		if (null != item && item instanceof ItemObject) {
			return ((ItemObject) item).getObject();
		}
		return item;
	}

	/**
	 * 处理SelectedIndex发生改变的逻辑（内部使用）
	 * 
	 * @param selectedIndex
	 */
	protected void handle(int selectedIndex) {
		// In read-only mode nothing toggles, no listener fires and the tooltip is not refreshed.
		if (isReadOnly()) {
			return;
		}
		Object obj = super.getItemAt(selectedIndex);
		if (obj instanceof ItemObject) {
			ItemObject itemObj = (ItemObject) obj;

			boolean oldSelectionState = itemObj.isSelected();

			// Toggled before firing, so a listener that reads the state sees the new value.
			itemObj.setSelected(!itemObj.isSelected());

			// Pressing unchecked "2" at index 1 fires (this, 1, false, true).
			fireItemSelectionStateChanged(selectedIndex, oldSelectionState, !oldSelectionState);
		}
		updateTooltip();

		// Repaints so the closed display area shows the new joined text.
		repaint();
	}

	private ItemObject getItemObject(Object anObject) {
		int itemCount = super.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			if (super.getItemAt(i) instanceof ItemObject) {
				ItemObject itemObj = (ItemObject) super.getItemAt(i);
				// Matches by equals, with null matching a null value; the first match wins.
				if (anObject == null ? itemObj.getObject() == null : anObject.equals(itemObj.getObject())) {
					return itemObj;
				}
			}
		}
		return null;
	}

	/**
	 * ItemObject包装类
	 */
	public class ItemObject {
		/**
		 * The caller's value, returned by getItemAt and getSelectedItems.
		 */
		private Object object;
		/**
		 * The checkbox state shown by the renderer and flipped by handle.
		 */
		private boolean selected;

		public ItemObject(Object obj, boolean selected) {
			this.object = obj;
			this.selected = selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isSelected() {
			return selected;
		}

		public Object getObject() {
			return this.object;
		}

	}

	/**
	 * 判断是否有多选的item被勾选
	 * @return 是否有多选的item被勾选
	 */
	public boolean containSelectedItem() {
		return getSelectedItems().size() > 0;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.JComboBox#configureEditor(javax.swing.ComboBoxEditor,
	 * java.lang.Object)
	 */
	public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
		// anItem is ignored; the editor always shows the joined checked values, e.g. "1; 3".
		super.configureEditor(anEditor, getSelectedItemsString());
	}

	/**
	 * 更新控件tooltip值
	 */
	protected void updateTooltip() {
		String tooltip = getSelectedItemsString();

		// An empty string becomes null so no empty tooltip is shown.
		if ("".equals(tooltip)) {
			setToolTipText(null);
		} else {
			setToolTipText(tooltip);
		}
	}

	/**
	 * 按原序展示当前所有已选中项目的名称 例：tooltip = "选中项目A; 选中项目B; 选中项目C"
	 * 
	 * @return 返回当前所有已选中项目的名称
	 */
	public String getSelectedItemsString() {
		Vector<?> selectedItems = getSelectedItems();

		String tooltip = "";
		for (int i = 0; i < selectedItems.size(); i++) {
			Object obj = selectedItems.get(i);
			// The separator goes before every value but the first: ["1", "3"] gives "1; 3".
			if (i > 0) {
				tooltip += "; ";
			}
			tooltip += obj.toString();
		}
		return tooltip;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#removeItem(java.lang.Object)
	 */
	public void removeItem(Object anObject) {
		// items are stored wrapped in ItemObject
		ItemObject itemObj = getItemObject(anObject);
		// Removes the wrapper when one holds an equal value; otherwise the raw object is passed to
		// the model as is.
		super.removeItem(null != itemObj ? itemObj : anObject);
		updateTooltip();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#removeItemAt(int)
	 */
	public void removeItemAt(int anIndex) {
		super.removeItemAt(anIndex);
		updateTooltip();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComboBox#removeAllItems()
	 */
	public void removeAllItems() {
		super.removeAllItems();
		updateTooltip();
	}

	/**
	 * 增加item选中状态改变监听
	 * 
	 * @param listener
	 *            要添加的新的监听器 (null值将被忽略)
	 */
	public void addItemSelectionListener(InterfaceItemSelectionStateChangeListener listener) {
		// Null and already registered listeners are ignored, so each listener is called once per
		// change.
		if (null != listener && !itemSelectionStateListeners.contains(listener)) {
			itemSelectionStateListeners.add(listener);
		}

	}

	/**
	 * 删除item选中状态改变监听
	 * 
	 * @param listener 要删除的监听器
	 */
	public void removeItemSelectionListener(InterfaceItemSelectionStateChangeListener listener) {
		if (null != listener && itemSelectionStateListeners.contains(listener)) {
			itemSelectionStateListeners.remove(listener);
		}
	}

	private void fireItemSelectionStateChanged(int itemIndex, boolean oldSelectionState, boolean newSelectionState) {
		if (null != itemSelectionStateListeners) {
			// Iterates over a copy, so a listener may add or remove listeners while being
			// notified.
			for (InterfaceItemSelectionStateChangeListener listener : new Vector<InterfaceItemSelectionStateChangeListener>(itemSelectionStateListeners)) {
				listener.itemSelectionStateChanged(this, itemIndex, oldSelectionState, newSelectionState);
			}
		}
	}

}
