// Stand-in for AndEngine's org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter: anywhere in a rectangle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	protected final float mWidth;
	protected final float mHeight;
	protected final float mWidthHalf;
	protected final float mHeightHalf;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mWidthHalf = pWidth * 0.5f;
		this.mHeightHalf = pHeight * 0.5f;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX - this.mWidthHalf + MathUtils.RANDOM.nextFloat() * this.mWidth;
		pOffset[1] = this.mCenterY - this.mHeightHalf + MathUtils.RANDOM.nextFloat() * this.mHeight;
	}
}
