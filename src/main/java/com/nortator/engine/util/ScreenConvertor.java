/*
 * Maps a world point to screen coordinates by subtracting the camera's top-left corner and scaling
 * by its zoom factor.
 */
package com.nortator.engine.util;

import org.anddev.andengine.engine.camera.ZoomCamera;

public class ScreenConvertor {
	public static float[] convert(float x, float y, ZoomCamera camera) {
		float[] loc = { x - (camera.getCenterX() - camera.getWidth()/2), y - (camera.getCenterY() - camera.getHeight()/2) };
		loc[0] *= camera.getZoomFactor();
		loc[1] *= camera.getZoomFactor();
		
		return loc;
	}
}
