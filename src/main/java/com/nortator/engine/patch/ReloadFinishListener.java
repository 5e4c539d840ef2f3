/*
 * Declares a single no-argument callback, onReloadFinish, for implementers to provide.
 */
package com.nortator.engine.patch;

public interface ReloadFinishListener {

	public abstract void onReloadFinish();

}
