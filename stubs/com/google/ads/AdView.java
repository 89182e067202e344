// Stand-in for AdMob's banner view: an empty view that loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** No ad is fetched: the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
