// Stand-in for AndEngine's org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter: on a circle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY, pRadius, pRadius);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = MathUtils.RANDOM.nextFloat() * 2 * Math.PI;
		pOffset[0] = this.mCenterX + (float)Math.cos(angle) * this.mRadiusX;
		pOffset[1] = this.mCenterY + (float)Math.sin(angle) * this.mRadiusY;
	}
}
