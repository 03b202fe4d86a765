/*
 * Paints a background image under a panel's children, either stretched or tiled, over the whole
 * panel or, when overcastAll is false, over the rectangle RecX, RecY, RecWidth, RecHeight.
 * setBakgroudImgae and paint share the image under lock. The setter makes the panel non-opaque
 * while an image is set, so the background fill in super.paint, which runs after the image is
 * drawn, does not cover it.
 */
package com.oblenia.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 绘图面板
 */
public class ImagePanel extends JPanel
{
	private boolean overcastAll = true; // 是否覆盖全部

	private boolean tileWidth = true;// 是否平铺宽度

	private boolean tileHeight = true;// 是否平铺高度

	private boolean drawImage = true;// 是否绘制图片

	private int RecX = 0;// 要画的区域X坐标

	private int RecY = 0;// 要画的区域Y坐标

	private int RecWidth = 100;// 要画的区域宽度

	private int RecHeight = 100;// 要画的区域高度

	private ImageIcon BakgroudImgae;// 背景图

	private Image image = null;

	private int drawType = DRAW_TYPE_ZOOM;// 绘制模式

	/**
	 * Guards BakgroudImgae and image only; the other settings are read without it.
	 */
	private Object lock = new Object();// 锁

	public static final int DRAW_TYPE_ZOOM = 0;// 缩放

	public static final int DRAW_TYPE_TILE = 1;// 平铺

	/**
	 * 构造函数
	 */
	public ImagePanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		BakgroudImgae = null;
	}

	public ImageIcon getBakgroudImgae()
	{
		synchronized(lock){
		    return BakgroudImgae;
		}
	}
	
	/**
	 * 设置绘制的类型
	 * 
	 * @param type
	 */
	public void setDrawType(int type)
	{
		// Values other than the two DRAW_TYPE constants are ignored, leaving the current mode.
		switch (type)
		{
		case DRAW_TYPE_ZOOM:
		case DRAW_TYPE_TILE:
			drawType = type;
			break;
		default:
			break;
		}
	}

	/**
	 * 设置是否绘制图像
	 * 
	 * @param draw
	 */
	public void setDrawImage(boolean draw)
	{
		drawImage = draw;
	}

	/**
	 * 作用:设置图片是否平铺宽度
	 * 
	 * @param tileWidth
	 */
	public void setImageTileWith(boolean tileWidth)
	{
		this.tileWidth = tileWidth;
	}

	/**
	 * 作用:设置图片是否平铺高度
	 * 
	 * @param tileHeight
	 */
	public void setImageTileHeight(boolean tileHeight)
	{
		this.tileHeight = tileHeight;
	}

	public int getRecHeight()
	{
		return RecHeight;
	}

	public int getRecWidth()
	{
		return RecWidth;
	}

	public int getRecX()
	{
		return RecX;
	}

	public int getRecY()
	{
		return RecY;
	}

	public boolean isOvercastAll()
	{
		return overcastAll;
	}

	private void jbInit() throws Exception
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g)
	{
		synchronized(lock){
		if (drawImage && image != null)
		{
			Dimension d = this.getSize();
			// 要绘制的矩形
			int x = overcastAll ? 0 : RecX;
			int y = overcastAll ? 0 : RecY;
			int w = overcastAll ? d.width : RecWidth;
			int h = overcastAll ? d.height : RecHeight;
			switch (drawType)
			{
			case DRAW_TYPE_ZOOM:
				g.drawImage(image, x, y, w, h, this);
				break;
			case DRAW_TYPE_TILE:
				// an image that failed to load has no size to step by
				if (image.getWidth(this) <= 0 || image.getHeight(this) <= 0)
					break;
				int dx = x;
				int dy = y;
				// Draws at least once, then steps by the image size; with both flags it walks a
				// row and, once dx reaches the right edge, resets dx and keeps the advanced dy, so
				// a 250-wide area with 100-pixel tiles gets tiles at 0, 100 and 200 per row. With
				// one flag the other coordinate is reset each step; with neither, one tile is
				// drawn. Only tile origins are tested, so edge tiles can extend past the area.
				do
				{
					g.drawImage(image, dx, dy, this);
					dx += image.getWidth(this);
					dy += image.getHeight(this);
					if (!tileWidth && tileHeight)
						dx = x;
					else if (tileWidth && !tileHeight)
						dy = y;
					else if (tileWidth && tileHeight)
					{
						// 一行铺满后换到下一行，否则留在本行
						if (dx >= x + w)
							dx = x;
						else
							dy -= image.getHeight(this);
					}
					else
						break;
				}
				while (dx < x + w && dy < y + h && (tileWidth || tileHeight));
				break;
			}
		}
		}
		super.paint(g);
	}

	public void setBakgroudImgae(ImageIcon BakgroudImgae)
	{
		synchronized(lock){
		this.BakgroudImgae = BakgroudImgae;
		image = BakgroudImgae == null ? null : BakgroudImgae.getImage();
		setOpaque(image==null);
		}
	}

	public void setOvercastAll(boolean overcastAll)
	{
		this.overcastAll = overcastAll;
	}

	public void setRecHeight(int RecHeight)
	{
		this.RecHeight = RecHeight;
	}

	public void setRecWidth(int RecWidth)
	{
		this.RecWidth = RecWidth;
	}

	public void setRecX(int RecX)
	{
		this.RecX = RecX;
	}

	public void setRecY(int RecY)
	{
		this.RecY = RecY;
	}
}
