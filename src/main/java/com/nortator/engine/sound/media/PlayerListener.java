package com.nortator.engine.sound.media;

/**
 * Receives the events of a Player ("started", "stopped", "endOfMedia", "closed", "error").
 */
public interface PlayerListener {
	/**
	 * Called with the player that raised the event, the event's name and its data.
	 */
	public void playerUpdate(Player player, String event, Object eventData);
}
