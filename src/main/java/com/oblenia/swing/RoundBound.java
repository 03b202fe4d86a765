package com.oblenia.swing;

/**
 * 用于设置圆角
 */

public interface RoundBound {
	/**
	 * 是否显示圆角
	 *
	 */
	public boolean isShowRound();
	/**
	 * 是否显示左上角
	 *
	 */
	public boolean isLeftTopRound();
	/**
	 * 是否显示右上角
	 *
	 */
	public boolean isRightTopRound();
	/**
	 * 是否显示左下角
	 *
	 */
	public boolean isLeftBottomRound();
	/**
	 * 是否显示右下角
	 *
	 */
	public boolean isRightBottomRound();
	/**
	 * 圆角的大小，直径
	 *
	 */
	public int getDiameter();
	
	/**
	 * 圆角半径大小
	 *
	 */
	public int getRadius();
}
