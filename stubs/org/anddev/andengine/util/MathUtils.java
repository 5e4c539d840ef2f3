// Stand-in for AndEngine's org.anddev.andengine.util.MathUtils.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	public static final Random RANDOM = new Random(System.nanoTime());

	public static float degToRad(final float pDegree) {
		return (float)Math.toRadians(pDegree);
	}

	public static int randomSign() {
		return RANDOM.nextBoolean() ? 1 : -1;
	}

	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	public static int nextPowerOfTwo(final int pNumber) {
		int result = 1;
		while(result < pNumber) {
			result <<= 1;
		}
		return result;
	}
}
