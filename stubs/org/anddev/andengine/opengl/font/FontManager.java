// Stand-in for AndEngine's org.anddev.andengine.opengl.font.FontManager: records the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Collections;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public synchronized void loadFonts(final Font... pFonts) {
		Collections.addAll(this.mFonts, pFonts);
	}
}
