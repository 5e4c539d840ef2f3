// Stand-in for AndEngine's org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy (nothing is rendered).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
