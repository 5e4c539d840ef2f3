// Stand-in for AndEngine's org.anddev.andengine.entity.particle.emitter.IParticleEmitter: where new particles appear.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	public void getPositionOffset(final float[] pOffset);
}
