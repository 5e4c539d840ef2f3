// Stand-in for AndEngine's org.anddev.andengine.opengl.texture.Texture: its sources are decoded when it is loaded (no GL).
package org.anddev.andengine.opengl.texture;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<ITextureSource> mTextureSources = new ArrayList<ITextureSource>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * Position is neither kept nor bounds-checked, unlike AndEngine, which throws for a source
	 * that does not fit.
	 */
	public void addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) {
		this.mTextureSources.add(pTextureSource);
	}

	void loadToHardware() {
		for(final ITextureSource textureSource : this.mTextureSources) {
			final Bitmap bitmap = textureSource.onLoadBitmap(Bitmap.Config.ARGB_8888);
			if(bitmap == null) {
				throw new IllegalArgumentException(textureSource.getClass().getSimpleName() + ": " + textureSource.toString() + " returned a null Bitmap.");
			}
			// Recycled unused: no GL upload.
			bitmap.recycle();
		}
	}
}
