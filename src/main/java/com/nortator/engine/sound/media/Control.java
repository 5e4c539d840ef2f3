package com.nortator.engine.sound.media;

/**
 * The Control interface is the base interface supported by all MMAPI controls.
 */
public interface Control {
}
