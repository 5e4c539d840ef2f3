// Stand-in for AndEngine's org.anddev.andengine.entity.particle.ParticleSystem: spawns particles at a rate between its
// minimum and maximum, up to its maximum count, at the emitter's offsets; its initializers set each new particle up, its
// modifiers change the particles on every update, and expired particles are dropped. The particles are its children.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem extends Entity {
	private final float[] mPositionOffset = new float[2];
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private float mParticlesDueToSpawn;
	private int mSourceBlendFunction = GL10.GL_ONE;
	private int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	protected Particle createParticle(final float pX, final float pY) {
		return new Particle(pX - this.mTextureRegion.getWidth() * 0.5f, pY - this.mTextureRegion.getHeight() * 0.5f, this.mTextureRegion);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(int i = this.getChildCount() - 1; i >= 0; i--) {
			for(final IParticleModifier particleModifier : this.mParticleModifiers) {
				particleModifier.onUpdateParticle((Particle)this.getChild(i));
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
		for(int i = this.getChildCount() - 1; i >= 0; i--) {
			if(((Particle)this.getChild(i)).isDead()) {
				this.detachChild(this.getChild(i));
			}
		}
		this.mParticlesDueToSpawn += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
		final int particlesToSpawn = (int)this.mParticlesDueToSpawn;
		// All whole particles due are dropped, even when the maximum stops spawning; AndEngine
		// subtracts only those it spawns.
		this.mParticlesDueToSpawn -= particlesToSpawn;
		for(int i = 0; i < particlesToSpawn && this.getChildCount() < this.mParticlesMaximum; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mPositionOffset);
		final Particle particle = this.createParticle(this.mPositionOffset[0], this.mPositionOffset[1]);
		for(final IParticleInitializer particleInitializer : this.mParticleInitializers) {
			particleInitializer.onInitializeParticle(particle);
		}
		for(final IParticleModifier particleModifier : this.mParticleModifiers) {
			particleModifier.onInitializeParticle(particle);
		}
		this.attachChild(particle);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		pGL.glBlendFunc(this.mSourceBlendFunction, this.mDestinationBlendFunction);
		super.onManagedDraw(pGL, pCamera);
	}
}
