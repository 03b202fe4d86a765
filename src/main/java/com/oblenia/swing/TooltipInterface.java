/*
 * Contract for components that supply their own tooltip component and report when its content
 * needs refreshing.
 */
package com.oblenia.swing;

import java.awt.Component;

public interface TooltipInterface {
        
        // 当前弹出提示是否需要更新显示内容
        public boolean TipContentChanged();
        // 作为当前弹出显示的提示框对象
        public Component getToolTipContain();
        
        public void initToolTipContent();
        
        public void installToolTip();
                
}
