// Stand-in for AndEngine's org.anddev.andengine.opengl.texture.TextureOptions (no GL: the options change nothing).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
