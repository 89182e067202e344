/*
 * Runnable given to the activation dialog; when that dialog runs it, it calls
 * AccountDialogs.notifyUpdateThread.
 */
package com.talvovex.artemistest;

class PlatformRetryInnerTask implements Runnable {
    final PlatformRetryTask parent;

    PlatformRetryInnerTask(PlatformRetryTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AccountDialogs.notifyUpdateThread();
    }

}
