// Stand-in for AndEngine's org.anddev.andengine.engine.FixedStepEngine: every tick advances the game by one fixed step.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
	private final float mStepLength;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		this.mStepLength = 1.0f / pStepsPerSecond;
		this.mTickMillis = 1000 / pStepsPerSecond;
	}

	@Override
	public synchronized void onTickUpdate() {
		// One step per tick, however long passed; AndEngine runs as many steps as the elapsed time
		// covers.
		this.onUpdate(this.mStepLength);
	}
}
