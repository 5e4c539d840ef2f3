// Stand-in for AndEngine's org.anddev.andengine.entity.particle.modifier.ScaleModifier: the span's value is the progress
// from the from-scale to the to-scale.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseSingleValueSpanModifier {
	private final float mFromScaleX, mToScaleX, mFromScaleY, mToScaleY;

	public ScaleModifier(final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final float pFromTime, final float pToTime) {
		super(0, 1, pFromTime, pToTime);
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pProgress) {
		this.onSetValue(pParticle, pProgress);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pProgress) {
		pParticle.setScale(this.mFromScaleX + (this.mToScaleX - this.mFromScaleX) * pProgress, this.mFromScaleY + (this.mToScaleY - this.mFromScaleY) * pProgress);
	}
}
