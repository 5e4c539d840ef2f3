/*
 * Spins each particle about the Z axis from pFromRotation to pToRotation over the time span, with
 * the base class supplying the value for each moment.
 */
package com.nortator.engine.particle.modifier;

import com.nortator.engine.particle.DParticle;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.BaseSingleValueSpanModifier;

public class DRotationZModifier extends BaseSingleValueSpanModifier {

	public DRotationZModifier(final float pFromRotation,
			final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	/**
	 * The cast means every particle handed to this modifier must be a DParticle.
	 */
	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
		((DParticle) pParticle).setRotationZ(pRotation);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle,
			final float pRotation) {
		((DParticle) pParticle).setRotationZ(pRotation);
	}
}
