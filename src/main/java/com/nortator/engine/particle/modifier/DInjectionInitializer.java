/*
 * Launches each particle with a random speed between pVelocityMin and pVelocityMax, in a direction
 * chosen at random from pHeading up to pHeading plus pRange, all in radians.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public class DInjectionInitializer implements IParticleInitializer {

	/**
	 * 初始速度角度
	 */
	private float pHeading; 
	private float pVelocityMin; 
	private float pVelocityMax; 
	private float pRange;
	
	public DInjectionInitializer(final float pHeading,final float pVelocityMin,final float pVelocityMax, final float pRange) {
		this.pHeading = pHeading;
		this.pVelocityMin = pVelocityMin;
		this.pVelocityMax = pVelocityMax;
		this.pRange = pRange;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		float way = (float) (pRange * Math.random());
		float velocity = pVelocityMin + (float) ((pVelocityMax - pVelocityMin) * Math.random());
		// sin goes to x and cos to y, so heading 0 points along +y and pi/2 along +x; the random
		// spread lies wholly on one side of the heading.
		float pVelocityX = (float) (Math.sin(pHeading + way) * velocity);
		float pVelocityY = (float) (Math.cos(pHeading + way) * velocity);
		pParticle.getPhysicsHandler().setVelocity(pVelocityX, pVelocityY);
	}

}
