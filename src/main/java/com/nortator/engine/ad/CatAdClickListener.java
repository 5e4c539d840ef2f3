package com.nortator.engine.ad;

import android.view.View;

/**
 * Hides the ad view once it has been clicked.
 */
public class CatAdClickListener implements View.OnClickListener {
    public void onClick(View v) {
    	// GONE also frees the view's layout space, which INVISIBLE alone keeps.
    	v.setClickable(false);
       	v.setVisibility(View.INVISIBLE);
       	v.setVisibility(View.GONE);
    }
}
