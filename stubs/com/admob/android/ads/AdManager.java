// Stand-in for the old AdMob SDK's com.admob.android.ads.AdManager: keeps the publisher id.
package com.admob.android.ads;

public class AdManager {
	private static String sPublisherId;

	public static void setPublisherId(final String pPublisherId) {
		sPublisherId = pPublisherId;
	}

	public static String getPublisherId() {
		return sPublisherId;
	}
}
