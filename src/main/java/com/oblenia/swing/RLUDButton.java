/*
 * Draws a text-less button whose face is a filled arrow pointing up, down, left or right, as
 * chosen by the direction field (up by default). paint picks one of two drawings by the ArrowType
 * flag. One is a seven-point block arrow with a shaft, fitted to a box centred in the button. The
 * other is a plain triangle that shifts one pixel while pressed and gets a highlight line when
 * disabled. The four focus queries all report the focus field, which setFocusRequest sets, so a
 * new button reports no focus.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicBorders;

public class RLUDButton extends JButton {
 /**
  * Both paint paths handle only these four values; any other direction leaves every polygon point
  * at one spot, so no arrow shows.
  */
 public static final int DIRECTION_UP = 0;
 public static final int DIRECTION_DOWN = 1;
 public static final int DIRECTION_LEFT = 2;
 public static final int DIRECTION_RIGHT = 3;
 
 /**
  * true selects the seven-point block arrow in ArrowPaint; false selects the triangle in
  * NotArrowPaint.
  */
 private boolean ArrowType = true; // 控制属性,可以选择箭头样式
 
 /**
  * Single value returned by hasFocus, isFocusPainted, isFocusTraversable and
  * isRequestFocusEnabled.
  */
 protected boolean focus = false;
 protected int direction;
 
 public RLUDButton() {
  super();
  setRequestFocusEnabled(false);
  setFocusPainted(false);
  setMnemonic(0);
  setLayout(null);
  getInsets();
  // Default size is 20 by 16 pixels, with no layout manager, since the button has no children.
  setSize(20,16);
  initialize();
 }
 
 private void ArrowPaint(Graphics g) {
  // The normal button face and border are painted first so the arrow lands on top of them.
  super.paint(g);

  // 符号画法
  int tx = 0,ty = 0;
  int width = 0,height = 0;
  
  int[] xPoints = new int[7];
  int[] yPoints = new int[7];
  // 比例计算
  if( ! (direction == RLUDButton.DIRECTION_UP || direction == RLUDButton.DIRECTION_DOWN) )  {
   width = getWidth()/2;
   height = getHeight()*2/3;
   if(3*height >= (4*width))  height = (4*width)/3;
   else if(3*height < 4*width) width = (3*height)/4;
  }else {
   // Up and down keep width to height at 4:3. On 20 by 16: width 13, height 8, 39 is at least 32,
   // so width becomes 10.
   width = getWidth()*2/3;
   height = getHeight()/2;
   if(3*width >= (4*height))  width = (4*height)/3;
   else if(3*width < 4*height)  height = (3*width)/4;
  }
  int wSpan = getWidth() - width;
  int hSpan = getHeight() - height;
  // The offsets centre the arrow box in the button. For up on 20 by 16: wD = (20-10)/2 = 5 and hD
  // = (16-8)/2 = 4.
  int wD = wSpan / 2;
  int hD = hSpan / 2;

  switch(direction){
   // The tip is at top centre and the head fills the top two thirds; the shaft is width/2 wide.
   // For a 10 by 8 box: tip (5,0), barbs at y 5, shaft x 3 to 7.
   case RLUDButton.DIRECTION_UP: 
    {
     tx = width/4;
     ty = height*2/3;
     xPoints[0] = width/2;      yPoints[0] = 0;
     xPoints[1] = width;      yPoints[1] = ty;
     xPoints[2] = width/2+tx;    yPoints[2] = ty;
     xPoints[3] = width/2+tx;    yPoints[3] = height;
     xPoints[4] = width/2-tx;    yPoints[4] = height;
     xPoints[5] = width/2-tx;    yPoints[5] = ty;
     xPoints[6] = 0;       yPoints[6] = ty;
 
     break;
    }
   // Mirror of up: the shaft fills the top third and the tip sits at bottom centre.
   case RLUDButton.DIRECTION_DOWN:
    {
     tx = width/4;
     ty = height/3;
     xPoints[0] = 0;         yPoints[0] = ty;
     xPoints[1] = width/2-tx;    yPoints[1] = ty;
     xPoints[2] = width/2-tx;    yPoints[2] = 0;
     xPoints[3] = width/2+tx;    yPoints[3] = 0;
     xPoints[4] = width/2+tx;    yPoints[4] = ty;
     xPoints[5] = width;        yPoints[5] = ty;
     xPoints[6] = width/2;      yPoints[6] = height;
     break;
    }
   // The tip is at left middle, the head spans the left two thirds of the width and the shaft runs
   // to the right edge.
   case RLUDButton.DIRECTION_LEFT:
    {
     tx = height/4;
     ty = width*2/3;
     xPoints[0] = 0;          yPoints[0] = height/2;
     xPoints[1] = ty;        yPoints[1] = 0;
     xPoints[2] = ty;        yPoints[2] = height/2-tx;
     xPoints[3] = width;      yPoints[3] = height/2-tx;
     xPoints[4] = width;      yPoints[4] = height/2+tx;
     xPoints[5] = ty;        yPoints[5] = height/2+tx;
     xPoints[6] = ty;        yPoints[6] = height;
     break;
   }
   // The shaft covers the left third and the head runs from there to the tip at right middle.
   case RLUDButton.DIRECTION_RIGHT:
    {
     tx = height/4;
     ty = width/3;
     xPoints[0] = 0;          yPoints[0] = height/2-tx;
     xPoints[1] = ty;        yPoints[1] = height/2-tx;
     xPoints[2] = ty;        yPoints[2] = 0;
     xPoints[3] = width;      yPoints[3] = height/2;
     xPoints[4] = ty;        yPoints[4] = height;
     xPoints[5] = ty;        yPoints[5] = height/2+tx;
     xPoints[6] = 0;          yPoints[6] = height/2+tx;
     break;
   }
  }
  for(int i=0;i<7;i++) {
   xPoints[i] += wD;
   yPoints[i] += hD;
  }
  // Disabled arrows use a darker shade of the background instead of the foreground.
  if(isEnabled())
   g.setColor(getForeground());
  else
   g.setColor(getBackground().darker());
  g.fillPolygon(xPoints,yPoints,7);
 }
 
 /**
  * Draws one highlight line between triangle points 1 and 2, trimmed one pixel at each end. The
  * trim is along x for up and right and along y for down and left. It is called only by
  * NotArrowPaint, after the fill, when the button is disabled.
  */
 private void drawDisable(Graphics g,int[] tx,int[] ty,int direction) {
  g.setColor(getHighlightColor());
  switch(direction) {
   case RLUDButton.DIRECTION_UP:
   case RLUDButton.DIRECTION_RIGHT: {
    g.drawLine(tx[1]+1,ty[1],tx[2]-1,ty[2]);    
    break;
   }
   case RLUDButton.DIRECTION_DOWN:
   case RLUDButton.DIRECTION_LEFT: {
    g.drawLine(tx[1],ty[1]+1,tx[2],ty[2]-1);    
    break;
   }
  }
 }

 public int getDirection() {
  return direction;
 }
 
 public Color getHighlightColor() {
  // UIDefaults.getColor yields null when the current look and feel has no Color under this key.
  UIDefaults defaults = UIManager.getLookAndFeelDefaults();
  return defaults.getColor("controlLtHighlight");
 }
 
 /**
  * Always empty, so text given to setText is stored but never reported through getText.
  */
 public String getText() {
  return "";
 }

 public boolean hasFocus() {
  return this.focus;
 }

 private void initialize() {
  direction = RLUDButton.DIRECTION_UP;
  // The inner border of the compound is null, so only the basic button border is applied.
  setBorder(new CompoundBorder(BasicBorders.getButtonBorder(),null));
 }
 
 public boolean isArrowType() {
  return this.ArrowType;
 }

 public boolean isFocusPainted() {
  return this.focus;
 }

 public boolean isFocusTraversable() {
  return this.focus;
 }

 public boolean isRequestFocusEnabled() {
  return this.focus;
 }

 /**
  * Draws a triangle. Left and right are first worked out as up and down with the button's axes
  * swapped, then their x and y arrays are exchanged.
  */
 private void NotArrowPaint(Graphics g) {
  boolean shift = false;
  super.paint(g);
  int[] tx = new int[3];
  int[] ty = new int[3];
  int w=0,h=0;
  
  // w is half the span across the arrow and h a third of the span along it. For up on 20 by 16: w
  // = 10 and h = 5.
  if( (direction == RLUDButton.DIRECTION_UP) || (direction == RLUDButton.DIRECTION_DOWN))  {
   w = getWidth()/2;
   h = getHeight()/3;
  } else {
   w = getHeight()/2;
   h = getWidth()/3;
  }

  int t_wid=0,t_hei=0,_x=0,_y=0;
  // The triangle is twice as wide as it is tall. When w/2 < h it is w wide and is centred in a
  // band 3h tall. Otherwise it is h tall. Tracing the else branch with w 10 and h 5: size 10 by 5
  // at _x 10, _y 5, so up gives points (10,5), (5,11), (15,11).
  if((w/2)<h) {
   t_wid = w;
   t_hei = w/2;
   _x = w;
   _y = (3*h-t_hei)/2;
  }else{
   t_hei = h;
   t_wid = h*2;
   _x = w;
   _y = t_hei;
  }
  switch(direction){
   case RLUDButton.DIRECTION_UP:
   case RLUDButton.DIRECTION_LEFT: {
    tx[0] = _x;        ty[0] = _y;
    tx[1] = _x-t_wid/2;     ty[1] = _y+t_hei+1;
    tx[2] = _x+t_wid/2;      ty[2] = _y+t_hei+1;
    break;
   }
   case RLUDButton.DIRECTION_DOWN:
   case RLUDButton.DIRECTION_RIGHT:{
    tx[0] = _x-t_wid/2;     ty[0] = _y;
    tx[1] = _x+t_wid/2;     ty[1] = _y;
    tx[2] = _x;        ty[2] = _y+t_hei;
    break;
   }
  }

  // Swapping the arrays mirrors the points across the diagonal, which turns the up shape into left
  // and the down shape into right.
  if( (direction == RLUDButton.DIRECTION_LEFT) || (direction == RLUDButton.DIRECTION_RIGHT)) {
   int[] tmp = tx;
   tx = ty;
   ty = tmp;
  }
  // A pressed enabled button shifts the triangle one pixel down and right. The translate is undone
  // after drawing so that later painting with this Graphics is not offset.
  if (getModel().isEnabled() && getModel().isPressed()) {
   shift = true;
   g.translate(1,1);
  }
  if(isEnabled())
   g.setColor(getForeground());
  else
   g.setColor(getBackground().darker());
  g.fillPolygon(tx,ty,3);
  if( !isEnabled() )
   drawDisable(g,tx,ty,direction);
  if(shift) g.translate(-1,-1);
 }
 
 public void paint(Graphics g) {
  if(this.ArrowType)
   this.ArrowPaint(g);
  else 
   this.NotArrowPaint(g);
 }
 
 public void setArrowType(boolean ArrowType) {
  this.ArrowType = ArrowType;
 }

 /**
  * Does not repaint; the new direction shows on the next paint.
  */
 public void setDirection(int direction) {
  this.direction = direction;
 }

 public void setFocusRequest(boolean flag) {
  this.focus = flag;
 }

 public void setText(String str) {
  super.setText(str);
 }
}
