package com.nortator.engine.sound.media;

/**
 * The <code>VolumeControl</code> interface is used to control the audio volume.
 * 
 */
public interface VolumeControl extends Control {

	/**
	 * @return Return the current volume setting.
	 */
	public int getLevel();


	/**
	 * In the Android implementation this is true exactly when the stream level is 0. Level units
	 * are stream steps.
	 */
	public boolean isMuted();

	/**
	 * Sets the volume to the indicated level.
	 * 
	 */
	public int setLevel(int level);

	/**
	 * @param bMute
	 *            The new mute state.
	 */
	public void setMute(boolean bMute);
}
