/*
 * Places each new particle at a uniformly random point inside a rectangle centered on the emitter,
 * then turns that point about the center by rotateAngle radians, read on each call so
 * setRotateAngle affects later particles.
 */
package com.nortator.engine.particle.emitter;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.util.MathUtils;

public class RotateRectangleParticleEmitter extends RectangleParticleEmitter {
	private float rotateAngle;

	public RotateRectangleParticleEmitter(float pCenterX, float pCenterY,
			float pWidth, float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	/**
	 * the emitter area is rotated by rotateAngle
	 */
	@Override
	public void getPositionOffset(final float[] pOffset) {
		float x = -mWidthHalf + MathUtils.RANDOM.nextFloat() * this.mWidth;
		float y = -mHeightHalf + MathUtils.RANDOM.nextFloat() * this.mHeight;
		/* apply the rotate */
		float rotatedX = (float) (x * Math.cos(rotateAngle) - y * Math.sin(rotateAngle));
		// x is held back in rotatedX until after this line so y is computed from the unturned x,
		// not the already rotated one.
		y = (float) (x * Math.sin(rotateAngle) + y * Math.cos(rotateAngle));
		x = rotatedX;
		pOffset[0] = this.mCenterX + x;
		pOffset[1] = this.mCenterY + y;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
}
