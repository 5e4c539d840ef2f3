// Stand-in for AndEngine's org.anddev.andengine.entity.scene.background.ColorBackground.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

public class ColorBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void onDraw(final GL10 pGL) {
		pGL.glClearColor(this.mRed, this.mGreen, this.mBlue, 1);
		pGL.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
