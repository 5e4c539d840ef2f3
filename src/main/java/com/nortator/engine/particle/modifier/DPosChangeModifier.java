/*
 * Moves the given emitter around a circle of radius r about (centerX, centerY) whenever the base
 * class calls onSetValue during the time span.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.BaseSingleValueSpanModifier;

public class DPosChangeModifier extends BaseSingleValueSpanModifier {
	private float centerX, centerY, r;
	private int degree;
	private BaseParticleEmitter emitter;

	public DPosChangeModifier(BaseParticleEmitter emitter, float centerX,
			float centerY, float r, float pFromTime, float pToTime) {
		super(0, 0, pFromTime, pToTime);
		this.emitter = emitter;
		this.centerX = centerX;
		this.centerY = centerY;
		this.r = r;
	}

	@Override
	protected void onSetInitialValue(Particle pParticle, float pValue) {

	}

	@Override
	protected void onSetValue(Particle pParticle, float pValue) {
		// Advances one degree per call, not per unit of time; degree 0 puts the center at
		// (centerX, centerY + r), degree 90 at (centerX + r, centerY).
		degree = (degree + 1) % 360;
		float cx = centerX + (float) Math.sin(Math.toRadians(degree)) * r;
		float cy = centerY + (float) Math.cos(Math.toRadians(degree)) * r;
		emitter.setCenter(cx, cy);
	}
}
