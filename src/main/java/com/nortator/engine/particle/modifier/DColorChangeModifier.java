/*
 * Blends a particle's packed RGB color from colorBegin to colorEnd while its lifetime lies
 * strictly between pFromTime and pToTime; outside that window the color is left alone.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;

public class DColorChangeModifier implements IParticleModifier {
	/**
	 * 颜色渐变之前的颜色
	 */
	final int colorBegin;
	/**
	 * 颜色渐变之后的颜色
	 */
	final int colorEnd;

	final int mDuration;

	final float mFromTime;
	final float mToTime;

	public DColorChangeModifier(int colorBegin, int colorEnd, float pFromTime,
			float pToTime) {
		this.colorBegin = colorBegin;
		this.colorEnd = colorEnd;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		// Span in whole milliseconds; when both times are equal the update guard never passes, so
		// a zero here is never divided by.
		this.mDuration = (int) ((pToTime - pFromTime) * 1000);
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {

	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		float lifeTime = pParticle.getLifeTime();
		/* in the valid time */
		if (lifeTime > mFromTime && lifeTime < mToTime) {
			int percent = (int) ((lifeTime - mFromTime) * 1000);
			int r0 = colorBegin >> 16 & 0xFF;
			int r1 = colorEnd >> 16 & 0xFF;
			int g0 = colorBegin >> 8 & 0xFF;
			int g1 = colorEnd >> 8 & 0xFF;
			int b0 = colorBegin & 0xFF;
			int b1 = colorEnd & 0xFF;
			// F is the elapsed fraction in 16.16 fixed point: from 1, to 3, lifetime 2 gives (1000
			// << 16) / 2000 = 32768, one half, so red 0 to 255 yields 127.
			int F = (percent << 16) / mDuration;
			float r = r0 + ((r1 - r0) * F >> 16);
			float g = g0 + ((g1 - g0) * F >> 16);
			float b = b0 + ((b1 - b0) * F >> 16);
			pParticle.setColor(r / 255f, g / 255f, b / 255f);
		}
	}

}
