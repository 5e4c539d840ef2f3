/*
 * A Rectangle tagged with a collision or hurt type, with copies that can be shifted.
 */
package com.nortator.engine.sprite;

import com.nortator.engine.util.Rectangle;

public class CollisionArea extends Rectangle {
	public int type;
	public static final int COLLISION = 0;
	public static final int HURT = 1;// 击中类型
	public static final int HURT_VERTIGO = 2;
	public static final int HURT_FLY_UP = 3;
	public static final int HURT_FLY_AWAY = 4;

	public final static int colors[] = { 0xffffff00,0xffff0000,0xff0000ff,0xff00ff00,0xffffffff };

	public String toString() {
		return "[" + x + "," + y + "," + width + "," + height + "]";
	}

	public CollisionArea clone() {
		CollisionArea c = new CollisionArea();
		c.x = x;
		c.y = y;
		c.width = width;
		c.height = height;
		c.type = type;
		return c;
	}

	public CollisionArea reform(int difx, int dify) {
		// Moves a copy and leaves this area unchanged, e.g. x 10, y 20 reformed by (5,-3) gives
		// 15,17 with the same size and type.
		CollisionArea cd = clone();
		cd.x += difx;
		cd.y += dify;
		return cd;
	}
}
