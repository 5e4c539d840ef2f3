// Stand-in for AndEngine's org.anddev.andengine.entity.particle.initializer.BaseDoubleValueInitializer:
// initializes each particle with two random values, each in its own range.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public abstract class BaseDoubleValueInitializer extends BaseSingleValueInitializer {
	protected final float mMinValueB;
	protected final float mMaxValueB;

	public BaseDoubleValueInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB) {
		super(pMinValueA, pMaxValueA);
		this.mMinValueB = pMinValueB;
		this.mMaxValueB = pMaxValueB;
	}

	protected abstract void onInitializeParticle(final Particle pParticle, final float pValueA, final float pValueB);

	@Override
	protected final void onInitializeParticle(final Particle pParticle, final float pValueA) {
		this.onInitializeParticle(pParticle, pValueA, MathUtils.random(this.mMinValueB, this.mMaxValueB));
	}
}
