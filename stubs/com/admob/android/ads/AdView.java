// Stand-in for the old AdMob SDK's com.admob.android.ads.AdView: there is no ad network here, so a request fails.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private SimpleAdListener mAdListener;

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setAdListener(final SimpleAdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public void requestFreshAd() {
		if(this.mAdListener != null) {
			this.mAdListener.onFailedToReceiveAd(this);
		}
	}
}
