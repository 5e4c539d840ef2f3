// Stand-in for AndEngine's org.anddev.andengine.engine.handler.timer.ITimerCallback.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
