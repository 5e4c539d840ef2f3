/*
 * Gives each new particle the fixed speed lSpeed in a direction that turns by rSpeed degrees per
 * particle, so successive particles fan around a circle.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.BaseDoubleValueInitializer;

public class DCircleInitializer extends BaseDoubleValueInitializer {
	/**
	 * 初始速度角度
	 */
	private int angle;

	private float pVelocityX;
	private float pVelocityY;
	private float lSpeed;
	private int rSpeed;

	public DCircleInitializer(float lSpeed, int rSpeed) {
		super(0, 0, 0, 0);
		this.lSpeed = lSpeed;
		this.rSpeed = rSpeed;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle,
			final float pVelocityX, final float pVelocityY) {
		// The angle is shared across particles; with rSpeed 90 the sequence runs 90, 180, 270, 0,
		// and since sin drives x, angle 0 points along +y.
		angle = (angle + rSpeed) % 360;
		this.pVelocityX = (float) (Math.sin(Math.toRadians(angle)) * lSpeed);
		this.pVelocityY = (float) (Math.cos(Math.toRadians(angle)) * lSpeed);
		pParticle.getPhysicsHandler().setVelocity(this.pVelocityX,
				this.pVelocityY);
	}

}
