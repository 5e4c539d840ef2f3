/*
 * Lets AndEngine load a texture from an Android Drawable by rendering it to a bitmap through
 * Tool.drawableToBitmap when onLoadBitmap is called. The public constructor takes the drawable's
 * intrinsic size; the protected one takes an explicit size and stretches the drawable to it.
 */
package com.nortator.engine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class DrawableTextureSource implements ITextureSource {
	
	private final Context mContext;
	private final int mWidth;
	private final int mHeight;
	private final Drawable drawable;
	/**
	 * True when the size came from the caller; onLoadBitmap then draws at mWidth by mHeight rather
	 * than at the intrinsic size.
	 */
	private boolean manualScale;
	
	public DrawableTextureSource(Context pContext, Drawable drawable) {
		this.mContext = pContext;
		this.drawable = drawable;
		this.mWidth = drawable.getIntrinsicWidth();
		this.mHeight = drawable.getIntrinsicHeight();
		this.manualScale = false;
	}
	
	protected DrawableTextureSource(final Context pContext, Drawable drawable, int pWidth, int pHeight) {
		this.mContext = pContext;
		this.drawable = drawable;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.manualScale = true;
	}
	
	@Override
	public DrawableTextureSource clone() {
		// Uses the explicit-size constructor, so a clone always draws at the stored size.
		return new DrawableTextureSource(this.mContext, this.drawable, this.mWidth, this.mHeight);
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
    public Bitmap onLoadBitmap(Config pBitmapConfig) {
		return this.manualScale?Tool.drawableToBitmap(this.drawable, this.mWidth, this.mHeight):Tool.drawableToBitmap(this.drawable);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.drawable + ")";
	}
	
}
