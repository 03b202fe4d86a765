/*
 * A scroll pane whose column header is a JTableHeader over its own column model. Its viewport
 * holds a null-layout content panel with one transparent BorderLayout panel for each column.
 * addColumn appends a header column and a panel placed right after the previous one; setComponent
 * puts a component in a column's panel and listens for its resizes. Resizes go through
 * dealColumnHeightChanged, which sets the content height to the tallest column, and setColumnWidth
 * shifts later panels by a width delta. columnVec, guarded by lock, holds the panels in header
 * order, so a list index is also a column index.
 */
package com.oblenia.swing;

import com.oblenia.Interface.RTreeRenderInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellRenderer;

/**
 * 带表头的滚动面板，每一列下方可放置一个组件。
 */
public class RScrollPane extends JScrollPane {

  /**
   * Shown as the column header view; the header renderer copies this header's colours and font.
   */
  JTableHeader tableHeader; 
  DefaultTableColumnModel  columnModel;
  
  /**
   * Per-column record: the panel, the component placed in it, and the cached x, width and height.
   * These are needed because the content panel has no layout manager to position its panels.
   */
  private class ColumnNode {
    public JPanel Pane = null;
    public JComponent obj = null;
    
    public int height = 0;
    public int width = 0;
    public int x = 0;
    public boolean isDivide = false;
  }

  /**
   * Renders every header cell as a plain label styled from the pane's header, with the
   * look-and-feel's header cell border; a null value shows as empty text.
   */
  private class RScrollPaneHeadRender extends DefaultTableCellRenderer {
    RScrollPane scrollPane = null;

    public RScrollPaneHeadRender(RScrollPane scrollPane) {
      super();
      this.scrollPane = scrollPane;
    }

    /**
     * getTableCellRendererComponent
     *
     * @param table JTable
     * @param value Object
     * @param isSelected boolean
     * @param hasFocus boolean
     * @param row int
     * @param column int
     * @return Component
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
      // Styling is skipped when no pane or header is set, so the label keeps its previous colours
      // and font.
      if (scrollPane != null) {
        JTableHeader header = scrollPane.getTableHeader();
        if (header != null) {
          setForeground(header.getForeground());
          setBackground(header.getBackground());
          setFont(header.getFont());
        }
      }

      setText( (value == null) ? "" : value.toString());
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));

      // The same label instance is returned for every cell, which is how DefaultTableCellRenderer
      // is meant to be reused.
      return this;
    }
  }


  /**
   * Added to each component given to setComponent, so that component's size changes feed back into
   * its column and content heights.
   */
  class SymComponent
      extends ComponentAdapter {
    public void componentResized(ComponentEvent event) {
      Component com1 = (Component) event.getSource();
      dealColumnHeightChanged(com1);
    }
  }

  /**
   * Column records in column order; the capacity grows by one slot at a time.
   */
  Vector<ColumnNode> columnVec = new Vector<ColumnNode> (0, 1);
  Object lock = new Object();
  SymComponent aSymComponent = new SymComponent();
  JPanel pl_content = new JPanel();

  /**
   * Both steps run before any addColumn call, which needs the column model created in
   * put_components.
   */
  public RScrollPane() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    put_components();
  }

  /**
   * addColumn
   *
   * @param headerValue String
   */
  public void addColumn(String headerValue) {
    // The new column's index is the current count, so the first column gets 0.
    int index = columnModel.getColumnCount();

    RTableColumn col = new RTableColumn(this, index);
    col.setHeaderValue(headerValue);
    columnModel.addColumn(col);
    
    int x;
    // Panels sit side by side, so x is the right edge of the last panel; e.g. a last panel at x 75
    // with width 75 gives 150.
    if (columnVec.isEmpty()) {
      x = 0;
    }
    else {
      ColumnNode cn = columnVec.lastElement();
      x = cn.x + cn.width;
    }

    int w = col.getWidth();

    JPanel pl_column = new JPanel();
    BorderLayout layoutBorder = new BorderLayout();
    pl_column.setLayout(layoutBorder);

    pl_content.add(pl_column, null);

    // Height starts at 0, so the panel shows nothing until setComponent sizes it.
    pl_column.setBounds(x, 0, w, 0);
    pl_column.setOpaque(false);

    ColumnNode cn = new ColumnNode();
    cn.x = x;
    cn.width = w;
    cn.height = 0;
    cn.Pane = pl_column;

    synchronized (lock) {
      columnVec.add(cn);
    }
    
    // The content width follows the header's total width so horizontal scrolling matches the
    // header; the height stays 0 here.
    w = columnModel.getTotalColumnWidth();
    pl_content.setPreferredSize(new Dimension(w, 0));
  }

  /**
   * Called on a component resize. It finds the column holding that component, resizes the column
   * panel to the new height, sets the content's preferred height to the tallest column and
   * revalidates so the scroll range follows. A component that is in no column is ignored.
   */
  void dealColumnHeightChanged(Component com1) {
    ColumnNode cn = getColumnNode(com1);
    if (cn == null) {
      return;
    }

    cn.height = com1.getHeight();

    cn.Pane.setSize(cn.width, cn.height);

    Dimension d = pl_content.getPreferredSize();
    // E.g. columns 40, 120 and 80 high give a content height of 120.
    d.height = getMaxHeight();

    pl_content.setPreferredSize(d);
    pl_content.invalidate();
    pl_content.validate();

    invalidate();
    validate();
  }

  /**
   * getColumnModel
   *
   * @return TableColumnModel
   */
  public TableColumnModel getColumnModel() {
    return columnModel;
  }

  /**
   * Matches by identity, scanning from the last column; returns null when no column holds the
   * component.
   */
  private ColumnNode getColumnNode(Component com1) {
    ColumnNode cn = null;
    synchronized (lock) {
      for (int i = columnVec.size() - 1; i >= 0; i--) {
        cn = columnVec.elementAt(i);
        if (cn.obj == com1) {
          return cn;
        }
      }
    }

    return null;
  }

  /**
   * Returns 0 when there are no columns.
   */
  private int getMaxHeight() {
    int maxHeight = 0;
    
    ColumnNode cn;
    synchronized (lock) {
      for (int i = columnVec.size() - 1; i >= 0; i--) {
        cn = columnVec.elementAt(i);
        if (cn == null) {
          continue;
        }

        if (cn.height > maxHeight) {
          maxHeight = cn.height;
        }
      }
    }
    return maxHeight;
  }

  /**
   * getTableHeader
   *
   * @return JTableHeader
   */
  public JTableHeader getTableHeader() {
    return tableHeader;
  }

  /**
   * With a null layout, column panels move only through the setBounds, setLocation and setSize
   * calls in this class.
   */
  private void jbInit() {
    
    pl_content.setLayout(null);
    pl_content.setOpaque(false);
    getViewport().add(pl_content, null);
  }

  private void put_components() {
    columnModel = new DefaultTableColumnModel();
    tableHeader = new JTableHeader(columnModel);

    setColumnHeaderView(tableHeader);
    tableHeader.setDefaultRenderer(new RScrollPaneHeadRender(this));
    tableHeader.setPreferredSize(new Dimension(1024, 21));
  }

  /**
   * Applies a width change of dw to the column at number: the content width is reset to the
   * model's total, every later panel moves right by dw, and this column's panel grows by dw. A dw
   * of 0 does nothing; an out-of-range number still updates the content width before returning.
   */
  protected void setColumnWidth(int number, int dw) {
    if (dw == 0) {
      return;
    }

    Dimension d = pl_content.getPreferredSize();
    d.width = columnModel.getTotalColumnWidth();

    pl_content.setPreferredSize(d);

    ColumnNode cn;
    JPanel pl_column;
    synchronized (lock) {
      if (number < 0 || number >= columnVec.size()) {
        return;
      }

      // Only columns after number move; e.g. dw 10 on column 1 of 3 moves column 2 from x 150 to
      // 160 and leaves column 0 in place.
      for (int i = columnVec.size() - 1; i > number; i--) {
        cn = columnVec.elementAt(i);
        if (cn == null) {
          continue;
        }
        
        pl_column = cn.Pane;
        cn.x += dw;
        pl_column.setLocation(cn.x, 0);
      }

      cn = columnVec.elementAt(number);
      if (cn == null) {
        return;
      }
      
      cn.width = cn.width + dw;
      pl_column = cn.Pane;
      pl_column.setSize(cn.width, cn.height);
      
      // For a JTree whose renderer reports isExpandRow, the same renderer is set again with null
      // in between. Setting the same renderer directly would not count as a change, so passing
      // through null makes the tree see a real change.
      if (cn.obj instanceof JTree) {
        JTree tree = (JTree) cn.obj;
        TreeCellRenderer render = tree.getCellRenderer();
        if (render instanceof RTreeRenderInterface) {
          RTreeRenderInterface rRenderer = (RTreeRenderInterface)render;
          boolean isExpandRow = rRenderer.isExpandRow();
          if (isExpandRow) {
            tree.setCellRenderer(null);
            tree.setCellRenderer(render);
          }
        }
      }
    }
  }

  /**
   * Replaces whatever the column panel held with com1 at its top, records com1, sizes the panel to
   * com1's preferred height and revalidates. A null component or a bad index is ignored.
   */
  public void setComponent(int number, JComponent com1) {
    ColumnNode cn = null;

    synchronized (lock) {
      if (com1 == null || number < 0 || columnVec.size() <= number) {
        return;
      }

      // The record is read under the lock; the panel is then changed outside it.
      cn = columnVec.elementAt(number);
    }
    
    JPanel pl_column = cn.Pane;

    if (pl_column != null) {
      pl_column.removeAll();
      pl_column.add(com1, "North");

      com1.addComponentListener(aSymComponent);

      cn.obj = com1;

      cn.height = com1.getPreferredSize().height;
      pl_column.setSize(cn.width, cn.height);

      invalidate();
      validate();
    }
  }
}
