/*
 * Supplies AndEngine with a bitmap cut from a rectangle of an image asset. The engine reads
 * getWidth and getHeight for the region size and calls onLoadBitmap for the pixels, which decodes
 * the whole asset and crops x, y, width, height out of it. Copies made by clone share the context,
 * path and region.
 */
package com.nortator.engine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class BitmapRegionTextureSource implements ITextureSource {

    private final Context mContext;

	private final String mAssetPath;

	/**
	 * Crop rectangle in pixels of the decoded asset; x + width and y + height must stay within the
	 * image, or createBitmap throws IllegalArgumentException.
	 */
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	
	public BitmapRegionTextureSource(final Context pContext,
			final String pAssetPath, int x, int y, int width, int height) {
		this.mContext = pContext;
		this.mAssetPath = pAssetPath;

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public BitmapRegionTextureSource clone() {
		return new BitmapRegionTextureSource(this.mContext, this.mAssetPath, this.x, this.y, this.width, this.height);
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
    public Bitmap onLoadBitmap(Config pBitmapConfig) {
		InputStream in = null;
		try {
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// The whole image is decoded as ARGB_8888 whatever config the engine passes. It is
			// then cropped with an identity matrix and filtering, so the result is exactly width
			// by height.
			decodeOptions.inPreferredConfig = Config.ARGB_8888;
            
			in = this.mContext.getAssets().open(this.mAssetPath);
			
			Bitmap bmp = BitmapFactory.decodeStream(in, null, decodeOptions);
			Bitmap result = Bitmap.createBitmap(bmp, x, y, width, height, new Matrix(), true);
			
			return result;
		} catch (IOException e) {
            Debug.e("Failed loading Bitmap in " + AssetTextureSource.class.getSimpleName() + ". AssetPath: " + this.mAssetPath, e);
            return null;
		} finally {
			StreamUtils.close(in);
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
