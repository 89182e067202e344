/*
 * Refreshes the activity's statsManager each time this runnable is run.
 */
package com.talvovex.artemistest;

class WidgetRefreshTask implements Runnable {
    final AndroidPlatform owner;

    WidgetRefreshTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.statsManager.refresh();
    }

}
