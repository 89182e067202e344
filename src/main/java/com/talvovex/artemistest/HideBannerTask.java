/*
 * Hides the ad banner through the static AdManager.hideBanner call.
 */
package com.talvovex.artemistest;

class HideBannerTask implements Runnable {
    final AndroidPlatform owner;

    HideBannerTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdManager.hideBanner();
    }

}
