/*
 * Gives particles random RGB colors in batches, so each run of particleSum particles in a row
 * shares one color.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public class DRandomColorInitializer implements IParticleInitializer {
	private float r, g, b;

	private int changeSum;

	private int particleSum;

	public DRandomColorInitializer(int particleSum) {
		this.particleSum = particleSum;
		// Starting the counter at particleSum makes the first particle draw a color; with 3,
		// particles 1 to 3 share one and 4 to 6 the next.
		this.changeSum = particleSum;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		if (changeSum == particleSum) {
			changeSum = 0;
			r = (float) Math.random();
			g = (float) Math.random();
			b = (float) Math.random();
		}
		pParticle.setColor(r, g, b);
		changeSum++;
	}

}
