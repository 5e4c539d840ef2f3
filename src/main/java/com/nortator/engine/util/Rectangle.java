/*
 * An integer rectangle in public fields, with a containment test and centre and edge helpers.
 */
package com.nortator.engine.util;

/**
 * 整数矩形区域
 */
public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * 点(x, y)是否在矩形之内
	 */
	public boolean contains(float x, float y) {
		// Half-open on both axes: with x 0 and width 10, a point at 9.9 is inside but one at 10 is
		// not.
		return x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	public int right() {
		return x + width;
	}

	public int bottom() {
		return y + height;
	}
}
