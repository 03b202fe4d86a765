/*
 * Table cell renderer for calendar day cells: a transparent panel holding one centered opaque
 * label that shows the cell's day text. The day set by SetToday is colored red and yellow, or
 * purple and green when selected; other cells follow the selection state. The same panel is
 * returned for every cell, so each call sets both colors.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

//子类日期日历
class cellRenderer extends JPanel implements TableCellRenderer {

    /**
     * -1 matches no day, so nothing is highlighted until SetToday is called.
     */
    private int Today=-1;
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel lb_day = new JLabel();
    Border border1;
    public cellRenderer() {
        try {

            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
        // Blank or non-numeric text leaves d at 100, so such cells take the plain colors unless
        // Today is also 100.
        int d=100;
        // Cell values are cast to String; an empty string shows as a blank cell and skips parsing.
        String day=(String)value;

        lb_day.setText(day);
        if( !day.equals("")){
            try{
                 d=Integer.parseInt(day);

            }catch( Exception ee){
                       //出错则无内容
                       d=100;
            }
        }
        if( d==Today){
            //为今天，则采用红底黄色或蓝底绿色
            if(  isSelected ) {
                lb_day.setBackground(new Color(175,0,255));
                lb_day.setForeground(new Color(0,255,0));
            } else {
                lb_day.setForeground(new Color(255,255,0));
                lb_day.setBackground(new Color(212,0,0));
            }
        }else {
            //其他日期按系统要求着色
          if( isSelected ) {
             lb_day.setBackground(new Color(8,36,107));
             lb_day.setForeground(Color.white);
         }
         else {
             lb_day.setForeground(Color.black);
             lb_day.setBackground(new Color(212,208,200));
         }
       }


       return this;
    }


    private void jbInit() throws Exception {
     	border1 =BorderFactory.createEmptyBorder(0, 5, 0, 5);
        lb_day.setText("jLabel1");
        // The panel stays transparent and the label opaque, so only the label area shows the
        // chosen background; the empty border adds 5 pixels left and right.
        this.setOpaque(false);
        this.setLayout(flowLayout1);
        lb_day.setBorder(border1);
        lb_day.setOpaque(true);
        lb_day.setHorizontalAlignment(SwingConstants.CENTER);
        lb_day.setHorizontalTextPosition(SwingConstants.CENTER);
        this.add(lb_day, null);
    }

    public void SetToday(int d){
     Today=d;
    }

}
