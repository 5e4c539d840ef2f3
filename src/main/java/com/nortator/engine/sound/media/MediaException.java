/*
 * Checked exception the sound classes throw when a player operation fails.
 */
package com.nortator.engine.sound.media;

public class MediaException extends Exception {
	public MediaException() {
		super();
	}

	public MediaException(String s) {
		super(s);
	}
}
