// Stand-in for AndEngine's org.anddev.andengine.entity.particle.initializer.IParticleInitializer.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	public void onInitializeParticle(final Particle pParticle);
}
