/*
 * Blends a particle's color between two packed RGB values by the fraction pPercent in
 * onSetValueInternal; the top byte of each color is not read.
 */
package com.nortator.engine.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.BaseSingleValueInitializer;

public class DGradualColorInitializer extends BaseSingleValueInitializer {
	/**
	 * 粒子颜色开始时的颜色
	 */
	private int colorBegin;
	/**
	 * 粒子颜色结束时的颜色
	 */
	private int colorEnd;

	public DGradualColorInitializer(int colorBegin, int colorEnd,
			float pFromTime, float pToTime) {
		super(pFromTime, pToTime);
		this.colorBegin = colorBegin;
		this.colorEnd = colorEnd;
	}

	@Override
	protected void onInitializeParticle(final Particle pParticle,
			final float pValue) {

	}

	protected void onSetValueInternal(Particle pParticle, float pPercent) {
		int r0 = colorBegin >> 16 & 0xFF;
		int r1 = colorEnd >> 16 & 0xFF;
		int g0 = colorBegin >> 8 & 0xFF;
		int g1 = colorEnd >> 8 & 0xFF;
		int b0 = colorBegin & 0xFF;
		int b1 = colorEnd & 0xFF;

		/* 8-bit fixed point percentage */
		int iPercent = (int) (pPercent * 256);
		float r = r0 + ((r1 - r0) * iPercent >> 8);
		float g = g0 + ((g1 - g0) * iPercent >> 8);
		float b = b0 + ((b1 - b0) * iPercent >> 8);

		pParticle.setColor(r / 255f, g / 255f, b / 255f);

	}
}
