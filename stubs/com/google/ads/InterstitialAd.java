// Stand-in for AdMob's full-screen ad: it loads nothing, so it is never ready to show.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
