// Stand-in for AndEngine's org.anddev.andengine.entity.particle.modifier.ColorModifier: the span's value is the progress
// from the from-colour to the to-colour.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ColorModifier extends BaseSingleValueSpanModifier {
	private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		super(0, 1, pFromTime, pToTime);
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pProgress) {
		this.onSetValue(pParticle, pProgress);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pProgress) {
		pParticle.setColor(this.mFromRed + (this.mToRed - this.mFromRed) * pProgress, this.mFromGreen + (this.mToGreen - this.mFromGreen) * pProgress, this.mFromBlue + (this.mToBlue - this.mFromBlue) * pProgress);
	}
}
