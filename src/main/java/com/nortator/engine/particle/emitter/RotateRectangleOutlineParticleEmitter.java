/*
 * Places each new particle at a corner of a rectangle around the emitter center, turned about that
 * center by rotateAngle radians; randomSign picks the sign of each half-size separately, giving
 * one of four corners before the turn, and the angle is read on every call.
 */
package com.nortator.engine.particle.emitter;

import org.anddev.andengine.entity.particle.emitter.RectangleOutlineParticleEmitter;
import org.anddev.andengine.util.MathUtils;

public class RotateRectangleOutlineParticleEmitter extends
		RectangleOutlineParticleEmitter {
	private float rotateAngle;

	public RotateRectangleOutlineParticleEmitter(float pCenterX,
			float pCenterY, float pWidth, float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	/**
	 * the emitter area is rotated by rotateAngle
	 */
	@Override
	public void getPositionOffset(final float[] pOffset) {
		float x = MathUtils.randomSign() * mWidthHalf;
		float y = MathUtils.randomSign() * mHeightHalf;

		/* apply the rotate */
		float rotatedX = (float) (x * Math.cos(rotateAngle) - y * Math.sin(rotateAngle));
		// x is only overwritten after this line, so y is rotated from the original x; with angle
		// pi/2 the corner (w/2, h/2) becomes (-h/2, w/2).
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
