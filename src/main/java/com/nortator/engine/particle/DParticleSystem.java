/*
 * Particle system that spawns DParticles, each with a region picked at random from the given array
 * and centred on its spawn point.
 */
package com.nortator.engine.particle;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * 粒子系统：粒子为DParticle，每个粒子使用多张贴图中的一张
 */
public class DParticleSystem extends ParticleSystem {
	private TextureRegion[] textureRegions;

	public DParticleSystem(BaseParticleEmitter emitter, float minRate, float maxRate, int maxParticles,
			TextureRegion[] textureRegions) {
		// Index 0 must exist, so an empty region array fails here.
		super(emitter, minRate, maxRate, maxParticles, textureRegions[0]);
		this.textureRegions = textureRegions;
	}

	@Override
	protected Particle createParticle(float pX, float pY) {
		TextureRegion region = textureRegions[MathUtils.RANDOM.nextInt(textureRegions.length)];
		// The half-size offset centres the particle: a 32x16 region emitted at (100, 50) is placed
		// at (84, 42).
		return new DParticle(pX - region.getWidth() / 2f, pY - region.getHeight() / 2f, region);
	}
}
