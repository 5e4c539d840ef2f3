// Stand-in for AndEngine's org.anddev.andengine.entity.particle.emitter.RectangleOutlineParticleEmitter: at the corners.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleOutlineParticleEmitter extends RectangleParticleEmitter {
	public RectangleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + MathUtils.randomSign() * this.mWidthHalf;
		pOffset[1] = this.mCenterY + MathUtils.randomSign() * this.mHeightHalf;
	}
}
