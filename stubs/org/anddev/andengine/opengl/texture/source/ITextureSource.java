// Stand-in for AndEngine's org.anddev.andengine.opengl.texture.source.ITextureSource.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();

	public ITextureSource clone();

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig);
}
