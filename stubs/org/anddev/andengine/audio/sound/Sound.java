// Stand-in for AndEngine's org.anddev.andengine.audio.sound.Sound (no audio device: it only counts its plays).
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
