/*
 * Month grid table for a calendar popup that replaces JTable's own key and mouse handling. Arrow,
 * Home, End and page keys either move the single selected cell or ask the CarenderPanel parent to
 * change month. A mouse press picks a day cell and closes the popup. Each selection goes through
 * select_cell, which selects the cell and then reports its row and column to the parent. Blank
 * cells are never selected; moving onto one asks the parent for the previous or next month
 * instead.
 */
package com.oblenia.swing;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class my_table extends JTable {

    // 保留一个父容器的引用
    CarenderPanel parent = null;

    public my_table(CarenderPanel parentWin) {
       parent = parentWin;
    }

    protected void processKeyEvent(KeyEvent e) {

        int mark = e.getID();
        // Only key presses are handled; typed and released events, and JTable's default key
        // bindings, are skipped because super is never called.
        if(mark != KeyEvent.KEY_PRESSED) return;
        int row=getSelectedRow();
        int col=getSelectedColumn();
        String s="";
        mark =  e.getKeyCode();
        switch( mark ) {

 // Closes the popup, then breaks out to reselect the current cell, which reports it to the parent
 // again.
 case  KeyEvent.VK_ENTER:
 case  KeyEvent.VK_ESCAPE:
      //回车或退出键 直接关闭弹出框即可
      parent.hide_popmenu();
      break;
 case  KeyEvent.VK_HOME:
      parent.first_day_this_month();
      return;

 case  KeyEvent.VK_END:
      parent.end_day_this_month();
      return;

            // Moving above row 0 or onto a blank cell asks the parent for the previous month,
            // passing the current column.
            case  KeyEvent.VK_UP:
                row--;
                if(row== -1)  s="";
                else {
                    s = (String) getValueAt(row, col);
                    s = s.trim();
                }
                //是否为空 作为是否继续菜单选择的依据
                if( s.equals("") ) {
                    parent.pre_month(col);
                    return;
                }
                break;

    case  KeyEvent.VK_DOWN:
                row++;
                if(row== getRowCount() )  s="";
                else {
                    s = (String) getValueAt(row, col);
                    s = s.trim();
                }
                //是否为空 作为是否继续菜单选择的依据
                if( s.equals("") ) {
                    parent.next_month(col);
                    return;
                }
                break;
    // Left from column 0 wraps to the last column of the row above, e.g. (2,0) becomes (1,last);
    // running off the top or onto a blank cell calls pre_month with 7.
    case  KeyEvent.VK_LEFT:
                if( col==0) {
                    col=this.getColumnCount()-1;
                    row--;
                }
                else col--;

                if(row== -1)  s="";
                else {
                    s = (String) getValueAt(row, col);
                    s = s.trim();
                }
                //是否为空 作为是否继续菜单选择的依据
                if( s.equals("") ) {
                    parent.pre_month(7);
                    return;
                }
                break;
    // Right from the last column wraps to column 0 of the next row; running past the last row or
    // onto a blank cell calls next_month with -1.
    case  KeyEvent.VK_RIGHT:
                if( col==getColumnCount()-1 ){
                    col=0;
                    row++;
                }
                else col++;
                if(row== getRowCount() )  s="";
                else {
                    s = (String) getValueAt(row, col);
                    s = s.trim();
                }
                //是否为空 作为是否继续菜单选择的依据
                if( s.equals("") ) {
                    parent.next_month(-1);
                    return;
                }
                break;
    // Page keys change month directly and skip the selection step.
    case  KeyEvent.VK_PAGE_DOWN:
                  parent.next_month();
                  return;
    case  KeyEvent.VK_PAGE_UP:
                  parent.pre_month();
                  return;
        }

        //设置被选区域
        this.select_cell(row,col);
    }

    protected void processMouseEvent(MouseEvent e) {
        //监听鼠标按下消息
        int mark=e.getID();
        // Only presses are acted on and super is never called, so JTable's own mouse selection and
        // mouse listeners do not run.
        if( mark==MouseEvent.MOUSE_PRESSED )
        {
           //传递该消息至父窗口
          parent.exit_edit();

          //如果为空 则不进行处理
          int ex=e.getX();
          int ey=e.getY();
          int h=this.getRowHeight();
          int w=this.getColumnModel().getColumn(0).getWidth();
          // The cell is derived from pixels, assuming uniform row heights and every column as wide
          // as column 0; e.g. height 20 and width 30 turn a press at (95,45) into row 2, column 3.
          int row=ey / h;
          int col= ex / w;
          //获取内容
          String s = (String)this.getValueAt(row,col);
          s=s.trim();
          // Blank cells are ignored, though exit_edit has already been sent to the parent.
          if( s.equals("") ) return;

          //设置被选区域
          this.select_cell(row,col);
          parent.hide_popmenu();

        }

    }

    /**
     * Empty override, so motion and drag events reach neither JTable nor any motion listeners.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
    }

    /**
     * Collapses both selection intervals to the one cell, then passes its coordinates to the
     * parent's set_day_value.
     */
    public void select_cell(int row, int col) {
        //设置被选区域
        this.setRowSelectionInterval(row,row);
        this.setColumnSelectionInterval(col,col);
        parent.set_day_value(row,col);
    }

}
