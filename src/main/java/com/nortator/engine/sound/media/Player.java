/*
 * Interface for controlling one media item: adding and removing listeners, lifecycle calls that
 * may throw MediaException, reading content type, duration, media time and state, and setting
 * media time and loop count.
 */
package com.nortator.engine.sound.media;

/**
 * The Player interface controls the playing of a media.
 */
public interface Player extends Controllable {

	public void addPlayerListener(PlayerListener playerListener);

	public void removePlayerListener(PlayerListener playerListener);

	public void realize() throws MediaException;

	public void prefetch() throws MediaException;

	public void start() throws MediaException;

	public void stop() throws MediaException;

	public void deallocate();

	public void close();

	public String getContentType();

	public long getDuration();

	public long getMediaTime();

	public long setMediaTime(long now) throws MediaException;

	public int getState();

	public void setLoopCount(int count);
}
