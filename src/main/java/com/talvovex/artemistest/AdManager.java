/*
 * Holds one static banner and one static interstitial for a single activity. createBannerView must
 * run first: it builds both ads, starts their loads and returns the hidden banner for the caller
 * to place in its layout. The showBanner* entry points then either show the interstitial, at most
 * five times per process, or make the banner visible with RelativeLayout anchor rules. hideBanner,
 * refresh and releaseBanner act on the same static fields.
 */
package com.talvovex.artemistest;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;

public class AdManager {
    private static Activity activity;
    private static AdView adView = null;

    private static InterstitialAd interstitialAd = null;
    /**
     * Counts only interstitials shown through showBanner; refresh does not raise it, so the cap of
     * five applies to the banner path alone.
     */
    private static int interstitialShows = 0;

    public static View createBannerView(Activity activity) {
        AdManager.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        AdManager.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Uses the shorter screen side, so rotation does not change the choice: 1080x1920 gives
        // 1080 either way.
        int sw = (h < w ? h : w);

        // Below 720 pixels a smart banner is used; 720 and up gets the medium-rectangle size.
        if (sw < 720) {
            adView = new AdView(AdManager.activity, AdSize.SMART_BANNER, "YOUR_BANNER_AD_UNIT_ID");
        } else {
            adView = new AdView(AdManager.activity, AdSize.IAB_MRECT, "YOUR_BANNER_AD_UNIT_ID");
        }

        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        // Starts hidden and loads in the background; only showBanner makes it visible.
        adView.setVisibility(View.GONE);

        // Preloaded here so isReady can already be true when showBanner or refresh checks it; no
        // other shown code creates it.
        interstitialAd = new InterstitialAd(AdManager.activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest());
        return adView;
    }

    public static void doNothing() {

    }

    // Shows an interstitial now and then, otherwise places the banner at the given anchors
    private static void showBanner(int horizontalAnchor, int verticalAnchor) {
        final int MAX_INTERSTITAL_SHOW = 5;
        final int PERCENTAGE_INTERSTITIAL_SHOW = 60;

        if (interstitialShows < MAX_INTERSTITAL_SHOW) {
            Random rand = new Random(System.currentTimeMillis());
            // nextInt(100) returns 0 to 99 and the test passes for 0 through 60, so 61 of 100
            // draws try the interstitial; if it is not ready, control falls through to the banner.
            if (rand.nextInt(100) <= PERCENTAGE_INTERSTITIAL_SHOW && interstitialAd != null && interstitialAd.isReady()) {
                interstitialShows++;
                interstitialAd.show();
                return;
            }
        }

        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            // A fresh params object replaces any earlier rules, so moving between corners does not
            // keep old anchors; the rules only act inside a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(horizontalAnchor, RelativeLayout.TRUE);
            layoutParams.addRule(verticalAnchor, RelativeLayout.TRUE);
            adView.setLayoutParams(layoutParams);
        }
    }

    public static void showBannerTopLeft() {
        showBanner(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showBannerTopRight() {
        showBanner(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showBannerBottomLeft() {
        showBanner(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showBannerBottomRight() {
        showBanner(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showBannerTopCenter() {
        showBanner(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showBannerBottomCenter() {
        showBanner(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showBannerRightCenter() {
        showBanner(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
    }

    // The popup ad: the preloaded interstitial, when it is ready
    public static void refresh() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }

    public static void hideBanner() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public static void releaseBanner() {
        // Only drops the reference; later show and hide calls then skip the banner because of
        // their null checks.
        adView = null;
    }
}
