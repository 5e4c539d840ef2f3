// Stand-in for AndEngine's org.anddev.andengine.engine.handler.IUpdateHandler.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
