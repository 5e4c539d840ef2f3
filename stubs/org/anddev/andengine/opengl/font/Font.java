// Stand-in for AndEngine's org.anddev.andengine.opengl.font.Font: a typeface at a size, measured with android.graphics.Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();
	private final Paint.FontMetricsInt mFontMetrics;

	/**
	 * pTexture is ignored; AndEngine's Font renders its glyphs into that texture.
	 */
	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		this.mFontMetrics = this.mPaint.getFontMetricsInt();
	}

	public float getLineHeight() {
		return this.mFontMetrics.descent - this.mFontMetrics.ascent;
	}

	public synchronized float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}
}
