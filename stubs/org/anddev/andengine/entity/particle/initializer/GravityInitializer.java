// Stand-in for AndEngine's org.anddev.andengine.entity.particle.initializer.GravityInitializer: the earth's pull, downwards.
package org.anddev.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

public class GravityInitializer extends AccelerationInitializer {
	public GravityInitializer() {
		super(0, 0, SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
	}
}
