/*
 * Shows the ad banner at the top left through the activity's adManager instance.
 */
package com.talvovex.artemistest;

class ViewRefreshTask implements Runnable {
    final AndroidPlatform owner;

    ViewRefreshTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adManager.showBannerTopLeft();

    }

}
