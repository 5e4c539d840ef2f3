// Stand-in for the publisher's vendor/update service client org.brirolix.vendor.Vendor: there is no vendor server here,
// so no change and no AdMob id are ever reported; the market addresses open the app's market pages.
package org.brirolix.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Vendor {
	public static final String vendor = "market://search?q=pub:Zenrovia";
	public static final String ragdoll = "market://details?id=com.zenrovia.ragdollcannon";
	public static final String ragdollpro = "market://details?id=com.zenrovia.ragdollcannonpro";

	public static boolean init(final String pAppName) {
		return false;
	}

	public static String getAdmob(final String pAppName) {
		return null;
	}

	public static void getNewDetails(final Context pContext, final String pMarketAddress) {
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pMarketAddress)));
	}
}
