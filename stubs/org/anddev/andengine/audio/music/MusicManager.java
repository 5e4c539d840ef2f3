// Stand-in for AndEngine's org.anddev.andengine.audio.music.MusicManager: records the music made.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager extends ArrayList<Music> {
}
