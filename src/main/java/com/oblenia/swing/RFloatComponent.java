package com.oblenia.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * 浮动说明
 * 例如在用户将光标停在某处一秒钟后显示对其的说明
 * 该类体现的功能要比ToolTip更强大
 * 设计为单子类
 */
 
public class RFloatComponent {
 
    // 显示组件时的水平,竖直间隔
	public static final int		HORIZON_GAP = 12;
    public static final int		VERTICAL_GAP = 8;
	
	private RPopup popup = null;//显示在JPopup上
	//不断跟踪所显示的组件状态,via此变量
    private Window	insideComponent = null;
    //显示的组件
    private Component contents = null;
    //显示的位置
    private Point position = null;
    //浮动组件相对JComponent的delta
	private int hgap;
	private int vgap;
	

    //该线程用来在显示时间到达后隐藏组件
    private showThread show_thread = null;
    private Object thread_lock = new Object();
	   
    //共享实例
    private static RFloatComponent	sharedInstance = null;

     //实际只有一个实例
    public static RFloatComponent getSharedInstance() {
       	// Created lazily on the first call, and every caller shares this one popup state.
       	if (sharedInstance == null) {
			sharedInstance = new RFloatComponent();
       	}//end if
       	return sharedInstance;
    }//end function


    //构造器，私有，因其是单子
    private RFloatComponent() {
        hgap = HORIZON_GAP;
		vgap = VERTICAL_GAP;
    }//end function


    //设置显示的组建
    public void setDisplayComponent(JComponent currentTip, Component contentPanel, int x, int y) throws IllegalArgumentException {
        //参数检查
        if (currentTip == null)
            throw new IllegalArgumentException(
                "RFloatComponent.setDisplayComponent must be passed non-null owner");
        if (contentPanel == null)
            throw new IllegalArgumentException(
                "RFloatComponent.setDisplayComponent must be passed non-null contents");

		// A visible popup is hidden before the contents change, which also stops any pending hide
		// timer.
		if (isShowing()) {
			hide();
		}//end if
		
        popup = getRPopup(currentTip, contentPanel, x, y);
    }//end function
   
    
    //得到RPopup
    private RPopup getRPopup(JComponent currentTip, Component contents, int x, int y) {
        // contents is stored before the position is computed, because fitsPosition reads its
        // preferred size.
        RPopup p = null;

		//记录, 因为下面用到
        this.contents = contents;
        
        //Find the preferred position for popup
        Window topWindow = getParentWindow(currentTip);
        
        //get proper position for the component
        this.position = getLoaction(currentTip, x, y);
        
        // The popup is reused only for the same top-level window. An owner without one gets a
        // fresh JWindow on every call, so its popup is always rebuilt.
        if (insideComponent == topWindow && popup != null) {
            //RPopup can be reused
            popup.reset(contents, position.x, position.y);
            p = popup;
        } else {
            //RPopup must be created again

			//Record top window for reuse
       		this.insideComponent = topWindow;
            
			p = new RPopup(topWindow, contents, position.x, position.y);
        }//end if
        return p;
    }//end function

	//找到最接近 (x, y)
    private Point fitsPosition(Window parentWindow, int x, int y) {
    	Rectangle 	topWindowBounds = null;
    	Dimension 		screenSize = null, 
							   size = null;
        Point 			p = null, 
        				location = new Point(x, y);
        Insets 			insets = null;
        
		
		size = contents.getPreferredSize();
        // Without a parent window, the location is returned unchanged.
        if (parentWindow != null) {
			insets = parentWindow.getInsets();
			if (insets == null) {
				insets = new Insets(0, 0, 0, 0);
			}//end if
			
			// get parent window's absolution position
            p = new Point(0, 0);
			SwingUtilities.convertPointToScreen(p, parentWindow);
            topWindowBounds = parentWindow.getBounds();
            topWindowBounds.x = p.x;
            topWindowBounds.y = p.y;
        	
 			// Example: window at screen x=100, width 400, insets 4, popup 150 wide, x=420. Since
 			// 570 > 496, x becomes 100 + max(4, 246) = 346.
 			screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            // popup is to the right of mouse position
            if (location.x + size.width > topWindowBounds.x + topWindowBounds.width - insets.right) {
                // popup would be displayed off right edge;
                // pop up to left instead, unless doing so
                // moves too much off the left edge
                location.x = topWindowBounds.x +
                                     Math.max(insets.left, topWindowBounds.width - size.width - insets.right);
            }  //end if
            
            // popup is displayed above mouse position
            if (location.y + size.height > topWindowBounds.y + topWindowBounds.height - insets.bottom) {
                // popup would be displayed off bottom edge;
                // pop up above instead, unless doing so
                // moves too much off the top edge
                location.y = topWindowBounds.y + Math.max(insets.top, topWindowBounds.height - size.height - insets.bottom);
            }//end if
            
            // Make sure the popup is not off the left/top edge of the window
            location.x = Math.max(topWindowBounds.x + insets.left, location.x);
            // A popup wider or taller than the window ends up at the window's inner left or top
            // edge.
            location.y = Math.max(topWindowBounds.y + insets.top, location.y);
            
            // Keep the tooltip on screen
            if (location.x + size.width > screenSize.width) {
                // The screen clamps run last and override the window clamps, keeping a 5 pixel
                // margin on the default toolkit's screen.
                location.x = Math.max(0, screenSize.width - size.width - 5);
            }//end if
            if (location.y + size.height > screenSize.height) {
                location.y = Math.max(0, screenSize.height - size.height - 5);
            }//end if
            
            // Make sure the popup is not off the left/top edge of the screen
            location.x = Math.max(0, location.x);
            location.y = Math.max(0, location.y);            
        }//end if           
        return location;
    }//end function
    
    //显示
    public void show() {
        if (popup != null) {
            synchronized (thread_lock) {
                // Stops any hide timer, so the popup stays until hide() is called.
                if (show_thread != null && show_thread.isAlive()) {
                    show_thread.interrupt();
                }//end if
                show_thread = null;
            }//end synchronized
            popup.setVisible(true);
        }//end if
    }//end function

	//显示
    public void show(int showTime) {
        if (popup != null) {
            synchronized (thread_lock) {
                // While a timer runs, only its countdown restarts with the new time, and the popup
                // is not shown again.
                if (show_thread != null && show_thread.isAlive()) {
					//如果已经开始，则更新显示时间
					show_thread.updateShowTime(showTime);
					return;
                }//end if
            }//end synchronized

			//显示，并开始隐藏线程
			popup.setVisible(true);

            synchronized (thread_lock) {
				//set up show_thread
                show_thread = new showThread(showTime);
                show_thread.start();
            }//end synchronized
        }//end if
    }//end function
    

    //隐藏
    public void hide() {
        if (popup != null) {
            synchronized (thread_lock) {
                //结束检测线程
                if (show_thread != null && show_thread.isAlive() && (Thread.currentThread() != show_thread)) {
                    show_thread.interrupt();
                }//end if
                show_thread = null;
                
				//隐藏
                popup.setVisible(false);
            }//end synchronized
        }//end if
    }//end function
    
	//是否在显示
    public boolean isShowing() {
    	if (popup != null) {
    		return popup.isVisible();
		}//end if
		return false;
    }//end function

	//是否使能
	public void setEnabled(boolean b) {
		if (popup != null) {
			popup.setEnabled(b);
		}//end if
	}//end function

	//是否使能
	public boolean isEnabled() {
		// False before any popup exists.
		if (popup != null) {
			return popup.isEnabled();
		}//end if
		return false;
	}//end function

    //根据鼠指的位置得到显示位置
    private Point getLoaction (JComponent currentTip, int x, int y) {
    	Point location = new Point(x, y);
    	Dimension firstCellSize = null;
		
		// Anchors the popup below the button or the row under the cursor. The point is then
		// converted to screen coordinates, the gaps are added, and it is fitted.
		if (currentTip instanceof JButton) {
			location.y = currentTip.getHeight();
		} else if (currentTip instanceof JList) {
			JList lt = (JList)currentTip;
			if (lt.getModel().getSize() > 0) {
				//根据鼠标相对的LIST位置，得到鼠标下面的数据行
				firstCellSize = lt.getCellBounds(0, 0).getSize();
				// Example: rows 16 high and y=37 give 37 + (16 - 5) = 48, the bottom of the row
				// spanning 32 to 47. This assumes every row is as high as the first.
				location.y = y + (firstCellSize.height - y % firstCellSize.height);
			}//end if
		} else if (currentTip instanceof JTable) {
			JTable table = (JTable)currentTip;
			int h = table.getRowHeight();
			location.y = y + (h - y % h);
		} else if (currentTip instanceof JTree) {
			JTree tree = (JTree)currentTip;
			int h = tree.getRowHeight();
			if (h > 0)
				location.y = y + (h - y % h);
			else { // rows of their own heights (Metal, Nimbus)
				// A null row leaves y at the cursor.
				Rectangle row = tree.getRowBounds(tree.getClosestRowForLocation(x, y));
				if (row != null)
					location.y = row.y + row.height;
			}
		}//end if

		//points are now in Component's coordinate system
		//convert mouse co-ordinates relative to Screen
		SwingUtilities.convertPointToScreen(location, currentTip);
		
		//add delta for component
		location.x += hgap;
		location.y += vgap;
    	
		//找到最接近 (x, y)
        location = fitsPosition(getParentWindow(currentTip), location.x, location.y);
        return location;
    }//end function
    

	/**
	 * 调整当前所显示的ToolTip，该方法为功能拖放所调整
	 * 请在explicit call show() ,or hide()后调用，在调用SHOW或HIDE前调用可能导致不可预料的结果
	 */
	public void adjustLoaction(int inc_x, int inc_y) {
		// Does nothing until setDisplayComponent has run. The shifted point is refitted, and
		// show() cancels any hide timer.
		if (position == null || insideComponent == null || contents == null) {
			return;
		}//end if
		
		this.position.x += inc_x;
		this.position.y += inc_y;
        
        //找到最接近:position.x, position.y>
        position = fitsPosition(insideComponent, this.position.x, this.position.y);

		//显示
		popup.reset(contents, this.position.x, this.position.y);
        this.show();
	}//end function



	/**
	 * 调整当前所显示的ToolTip，该方法为功能拖放所调整
	 * 请在explicit call show() ,or hide()后调用，在调用SHOW或HIDE前调用可能导致不可预料的结果
	 */
	public void setPosition(int x, int y) {
		// Same as adjustLoaction but with an absolute screen point.
		if (position == null || insideComponent == null || contents == null) {
			return;
		}//end if
		
		this.position.x = x;
		this.position.y = y;
        
        //找到最接近:position.x, position.y>
        position = fitsPosition(insideComponent, this.position.x, this.position.y);

		//显示
		popup.reset(contents, this.position.x, this.position.y);
        this.show();
	}//end function



     /**
     * 返回组件的父容器窗口
     */
    private Window getParentWindow(Component owner) {
        Window window = null;
        if (owner instanceof Window) {
            window = (Window)owner;
        } else {
            if (owner != null) {
                window = SwingUtilities.getWindowAncestor(owner);
            }//end if
            //找到拥有的父窗体
            if (window == null) {
                window = new JWindow();
            }//end if
        }//end if
        return window;
    }//end function



    //在显示时间到达后隐藏浮动组件的线程
    public class showThread extends Thread {
        private int delayTime = 0;
		private long begineTime = 0;

		//=====Constructor & Initializer=====
		public showThread(int nTime) {                             
			// A time of 0 or less leaves delayTime at 0, so run hides at once.
			if (nTime > 0) {
				synchronized (thread_lock)
				{
					delayTime = nTime;
					begineTime = System.currentTimeMillis();
				}//end synchronized
			}//end if
		}//end function

        //更新显示时间，并从当前时刻重新计时
        public void updateShowTime(int nTime) {
			if (nTime > 0)
			{
	        	synchronized (thread_lock) {
					// Restarts the countdown from now. A time of 0 or less is ignored.
					delayTime = nTime;
					begineTime = System.currentTimeMillis();
				}//end synchronized
			}//end if
        }//end function
                
		//父类重载过的方法 用途:监测对象的显示时间 
		public void run() {
			long time = 0;

			if (delayTime > 0)
			{
				while (true) {
					// sleep for a while
					try {
						// Polls every 10 ms, so hiding can come about that much after the
						// deadline.
						Thread.sleep(10);
					} catch (Exception e) {
						return; // interrupted: shown again or hidden since
					}//end try
					
					synchronized (thread_lock)
					{
						// Read under the lock, so a concurrent updateShowTime cannot pair a new
						// start time with an old delay.
						time = System.currentTimeMillis();
						if (time - begineTime >= delayTime)
						{
							break;
						}//end if
					}//end synchronized
				}//end while
			}//end if
			RFloatComponent.this.hide();
		}//end function
	}//end inner class
}//end class
