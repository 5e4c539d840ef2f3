package com.nortator.engine.particle.modifier;

import com.nortator.engine.particle.DParticle;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;

public class DAttractorModifier implements IParticleModifier {
	/**
	 * Shared counter giving each attractor its own id, the key of its entry on every particle.
	 */
	public static int ATTRACTOR_ID = 0;
	/**
	 * the attractor position
	 */
	private float x;
	private float y;
	/**
	 * the attraction distance
	 */
	private float r;
	/**
	 * the accleration
	 */
	private float acceleration;
	/**
	 * the time when it start to snatch the particles
	 */
	private float mFromTime;
	/**
	 * the time when it stop snatching
	 */
	private float mToTime;

	public int id;

	/**
	 * @param acceleration
	 *            the accleration.for example,if the acceleration is 2,the
	 *            particles will got two times attraction
	 */
	public DAttractorModifier(float x, float y, float r, float acceleration,
			float pFromTime, float pToTime) {
		this.x = x;
		this.y = y;
		this.r = r;
		// Stored times r, so the pull below is acceleration times distance over r: full strength
		// at the edge and zero at the center. For example, acceleration 2, r 100 and 50 away gives
		// 200*50/10000 = 1.
		this.acceleration = acceleration * r;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		id = ATTRACTOR_ID++;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {

	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		// Particles must be DParticle, or the cast throws.
		DParticle dParticle = ((DParticle) pParticle);
		float lifeTime = dParticle.getLifeTime();
		// Both time bounds are exclusive.
		if (lifeTime > mFromTime && lifeTime < mToTime) {
			/* if in the valid time */
			float distance = (x - dParticle.getX()) * (x - dParticle.getX())
					+ (y - dParticle.getY()) * (y - dParticle.getY());
			/* if in the attraction area */
			if (distance < r * r) {
				// distance is squared, so it is compared with r*r and no square root is taken.
				float accx = this.acceleration * (x - dParticle.getX())
						/ (r * r);
				float accy = this.acceleration * (y - dParticle.getY())
						/ (r * r);
				dParticle.addAttraction(id, accx, accy);
			} else {
				// Drop this attractor's entry outside the area so no earlier pull remains on the
				// particle.
				dParticle.deleteAttraction(id);
			}
		} else {
			dParticle.deleteAttraction(id);
		}
	}

}
