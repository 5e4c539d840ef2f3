/*
 * Adapts an Android MediaPlayer to the engine's Player interface. It keeps its own integer state
 * and turns each transition into a string event for the registered PlayerListeners. realize
 * prepares the MediaPlayer, start realizes on demand and then plays, stop pauses, and close
 * releases it. Finite loop counts are driven from onCompletion, while a count of -1 is handed to
 * MediaPlayer's own looping.
 */
package com.nortator.engine.sound;

import android.media.MediaPlayer;
import android.util.Log;

import com.nortator.engine.sound.media.Control;
import com.nortator.engine.sound.media.MediaException;
import com.nortator.engine.sound.media.Player;
import com.nortator.engine.sound.media.PlayerListener;

import java.util.Vector;

public class AndroidMediaPlayer implements Player, MediaPlayer.OnCompletionListener {
	private static final String LOG_TAG = "MIDP player";

	private Vector<PlayerListener> oPlayerListeners;

	private MediaPlayer mediaPlayer;

	private String sContentType;

	/**
	 * State values as the code sets them: 100 before prepare, 200 after realize, 300 after
	 * prefetch, stop or end of media, 400 while playing, and 0 after close.
	 */
	private int state = 100; // UNREALIZED

	/**
	 * 设定的循环次数
	 */
	private int loopCount;

	/**
	 * 已经播放的次数
	 */
	private int playedCount;

	private AndroidVolumeControl androidVolumeControl;

	public AndroidMediaPlayer(final MediaPlayer mp) {
		this.mediaPlayer = mp;
		this.mediaPlayer.setOnCompletionListener(this);
		oPlayerListeners = new Vector<PlayerListener>();
		this.mediaPlayer.setLooping(false);
	}

	@Override
	public void addPlayerListener(PlayerListener ipl) {
		Log.d(LOG_TAG, "Add a PlayerListener.");
		if (!oPlayerListeners.contains(ipl)) {
			oPlayerListeners.add(ipl);
		}
	}

	/**
	 * Delivers an event synchronously on the calling thread; the names sent are started, stopped,
	 * error, endOfMedia and closed.
	 */
	private final void onEvent(String sEvent, Object oEventData) {
		for (PlayerListener ipl : oPlayerListeners) {
			ipl.playerUpdate(this, sEvent, oEventData);
		}
	}

	@Override
	public void close() {
		Log.d(LOG_TAG, "close.");

		if (this.state == 400) {
			onEvent("stopped", null);

			this.mediaPlayer.stop();
		}

		this.mediaPlayer.release();

		onEvent("closed", null);

		this.state = 0;
	}

	@Override
	public void deallocate() {
		Log.d(LOG_TAG, "deallocate.");
	}

	public void setContentType(String sType) {
		this.sContentType = sType;
	}

	@Override
	public String getContentType() {
		return this.sContentType;
	}

	@Override
	public long getDuration() {
		return this.mediaPlayer.getDuration();
	}

	@Override
	public long getMediaTime() {
		return this.mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getState() {
		return this.state;
	}

	@Override
	public void prefetch() throws MediaException {
		Log.d(LOG_TAG, "prefetch.");

		if (this.state == 100) {
			realize();
		}

		if (this.state != 400)
			this.state = 300;
	}

	@Override
	public void realize() throws MediaException {
		Log.d(LOG_TAG, "realize.");
		try {
			// Only an unprepared player is prepared; any failure becomes a message-less
			// MediaException and leaves the state at 100.
			if (this.state == 100) {
				this.mediaPlayer.prepare();
				this.state = 200;
			}
		} catch (Exception e) {
			throw new MediaException();
		}

	}

	@Override
	public void removePlayerListener(PlayerListener ipl) {
		oPlayerListeners.remove(ipl);
	}

	/**
	 * 设置循环播放次数
	 * <p>
	 * 设置为-1的时候代表无限播放
	 */
	@Override
	public void setLoopCount(int loopCount) {
		Log.d(LOG_TAG, "setLoopCount " + loopCount + ".");
		// Accepts -1 or a positive count, and ignores 0 and other negatives, keeping the previous
		// count. Only -1 turns on native looping; finite counts are handled in onCompletion.
		if (loopCount == -1 || loopCount >= 1) {
			mediaPlayer.setLooping(loopCount == -1);
			this.loopCount = loopCount;
		}
	}

	@Override
	public long setMediaTime(long now) throws MediaException {
		Log.d(LOG_TAG, "setMediaTime " + now + ".");

		final int duration = mediaPlayer.getDuration();

		// Targets past the end are clamped, e.g. duration 5000 and request 8000 seeks to 5000 and
		// returns 5000.
		if (duration < now) {
			now = duration;
		}

		try {
			this.mediaPlayer.seekTo((int) now);
		} catch (IllegalStateException ex) {
			throw new MediaException();
		}

		return now;
	}

	@Override
	public void start() throws MediaException {
		Log.d(LOG_TAG, "start.");

		if (this.state == 100) {
			realize();
		}

		// Plays only from 200 or 300, resetting playedCount so each start gets the full loop
		// count; the started event fires before the state becomes 400.
		if (this.state == 200 || this.state == 300) {
			this.playedCount = 0;

			try {
				this.mediaPlayer.start();
			} catch (IllegalStateException ex) {
				onEvent("error", ex.getMessage());
				throw new MediaException();
			}

			onEvent("started", null);

			this.state = 400;
		}
	}

	@Override
	public void stop() throws MediaException {
		Log.d(LOG_TAG, "stop.");

		if (this.state == 400) {
			try {
				// Pausing rather than stopping lets the next start resume from the current
				// position without another prepare.
				this.mediaPlayer.pause();
			} catch (IllegalStateException ex) {
				onEvent("error", ex.getMessage());
				throw new MediaException();
			}

			onEvent("stopped", null);

			this.state = 300;
		}

	}

	@Override
	public Control getControl(String sType) {
		// Matches by substring, so any type name containing VolumeControl gets the same cached
		// instance; other types yield null.
		if (sType.indexOf("VolumeControl") != -1) {
			if (androidVolumeControl == null) {
				androidVolumeControl = new AndroidVolumeControl();
			}

			return androidVolumeControl;
		}

		return null;
	}

	@Override
	public Control[] getControls() {
		return new Control[] { androidVolumeControl == null ? new AndroidVolumeControl() : androidVolumeControl };
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == this.mediaPlayer) {
			playedCount++;
			// 不限次循环
			if (playedCount >= loopCount && loopCount != -1) {
				mediaPlayer.setLooping(false);
				this.state = 300;
				onEvent("endOfMedia", null);
			} else {
				mediaPlayer.start();
			}
		}
	}
}
