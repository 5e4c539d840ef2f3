/*
 * A Rectangle marked inside a body's data, with an added integer type.
 */
package com.brirolix.worldeditor.data;

import com.nortator.engine.util.Rectangle;

/**
 * 物体中标记的矩形区域
 */
public class DataRect extends Rectangle {
	public int type;
}
