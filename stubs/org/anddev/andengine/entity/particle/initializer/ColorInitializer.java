// Stand-in for AndEngine's org.anddev.andengine.entity.particle.initializer.ColorInitializer: a random colour in a range.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class ColorInitializer extends BaseDoubleValueInitializer {
	private final float mMinBlue;
	private final float mMaxBlue;

	public ColorInitializer(final float pMinRed, final float pMaxRed, final float pMinGreen, final float pMaxGreen, final float pMinBlue, final float pMaxBlue) {
		super(pMinRed, pMaxRed, pMinGreen, pMaxGreen);
		this.mMinBlue = pMinBlue;
		this.mMaxBlue = pMaxBlue;
	}

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pRed, final float pGreen) {
		pParticle.setColor(pRed, pGreen, MathUtils.random(this.mMinBlue, this.mMaxBlue));
	}
}
