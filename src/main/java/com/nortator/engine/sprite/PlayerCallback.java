package com.nortator.engine.sprite;

/**
 * Single-method hook that Player.notifyFinish invokes when a loop count runs out.
 */
public  interface PlayerCallback {
	public void callback();
}
