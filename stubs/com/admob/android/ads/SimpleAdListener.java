// Stand-in for the old AdMob SDK's com.admob.android.ads.SimpleAdListener: an ad listener that does nothing by default.
package com.admob.android.ads;

public class SimpleAdListener {
	public void onFailedToReceiveAd(final AdView pAdView) {
	}

	public void onFailedToReceiveRefreshedAd(final AdView pAdView) {
	}

	public void onReceiveAd(final AdView pAdView) {
	}

	public void onReceiveRefreshedAd(final AdView pAdView) {
	}
}
