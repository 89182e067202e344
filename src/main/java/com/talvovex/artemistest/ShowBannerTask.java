/*
 * Shows the ad banner at the top centre through the static AdManager call.
 */
package com.talvovex.artemistest;

class ShowBannerTask implements Runnable {
    final AndroidPlatform owner;

    ShowBannerTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdManager.showBannerTopCenter();
    }

}
