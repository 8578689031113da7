// Stand-in for the legacy AdMob banner (com.google.ads): an empty view that shows no ads.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Nothing else is added to the view, and a real AdMob AdView would fetch and show a banner.
 */
public class AdView extends RelativeLayout {
	private final String adUnitId;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Only logs the unit id, while AdMob's loadAd requests an ad.
		Log.i("AdView", "loadAd " + adUnitId);
	}
}
