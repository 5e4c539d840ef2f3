// Stand-in for AndEngine's org.anddev.andengine.audio.sound.SoundManager: records the sounds made.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager extends ArrayList<Sound> {
}
