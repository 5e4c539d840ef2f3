// Stand-in for AndEngine's org.anddev.andengine.engine.camera.SmoothCamera (the stand-in keeps the camera where it is set).
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	/**
	 * The velocity and zoom limits are ignored; AndEngine's moves the camera gradually toward its
	 * set centre.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}
}
