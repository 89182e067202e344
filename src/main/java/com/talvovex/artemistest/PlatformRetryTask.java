/*
 * Shows the AccountDialogs activation dialog and gives it a PlatformRetryInnerTask as its
 * runnable.
 */
package com.talvovex.artemistest;

class PlatformRetryTask implements Runnable {
    final AndroidPlatform owner;

    PlatformRetryTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountDialogs.showActivationDialog(new PlatformRetryInnerTask(this));
    }

}
