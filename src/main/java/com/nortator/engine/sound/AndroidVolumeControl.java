/*
 * Reads and sets the volume of Android's music stream through the main activity's AudioManager, in
 * that stream's own steps from 0 to its maximum; a volume of 0 counts as muted.
 */
package com.nortator.engine.sound;

import android.content.Context;
import android.media.AudioManager;

import com.nortator.engine.sound.media.VolumeControl;
import com.nortator.engine.util.Tool;

public class AndroidVolumeControl implements VolumeControl {
	/**
	 * 非静音状态的上一次的音量
	 */
	protected static int lastLevel = 100;
	private AudioManager audioManager;
	private int maxVolume;

	public AndroidVolumeControl() {
		audioManager = (AudioManager) Tool.getMainActivity().getSystemService(
				Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public int getLevel() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean isMuted() {
		return getLevel() == 0;
	}

	@Override
	public int setLevel(int iLevel) {
		// The previous nonzero volume is saved in lastLevel first, then requests above the maximum
		// are clamped and the applied value returned, e.g. maximum 15 and request 100 gives 15.
		int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (level != 0) {
			lastLevel = level;
		}
		if (iLevel >= maxVolume) {
			iLevel = maxVolume;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iLevel,
				AudioManager.FLAG_VIBRATE);
		return iLevel;
	}

	@Override
	public void setMute(boolean bMute) {
	}
}
