// Stand-in for AndEngine's org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter: anywhere in an ellipse.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleParticleEmitter extends BaseParticleEmitter {
	protected final float mRadiusX;
	protected final float mRadiusY;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
		super(pCenterX, pCenterY);
		this.mRadiusX = pRadiusX;
		this.mRadiusY = pRadiusY;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = MathUtils.RANDOM.nextFloat() * 2 * Math.PI;
		final float distance = MathUtils.RANDOM.nextFloat();
		pOffset[0] = this.mCenterX + (float)Math.cos(angle) * this.mRadiusX * distance;
		pOffset[1] = this.mCenterY + (float)Math.sin(angle) * this.mRadiusY * distance;
	}
}
