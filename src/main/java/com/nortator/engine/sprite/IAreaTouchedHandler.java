/*
 * Callback that receives a touch event together with x and y coordinates.
 */
package com.nortator.engine.sprite;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IAreaTouchedHandler {
	public boolean doOnAreaTouched(TouchEvent pTouchEvent,float x, float y);
}
