/*
 * Runnable whose run only calls AccountDialogs.notifyNewLevelUnlocked.
 */
package com.talvovex.artemistest;

class LogoutTask implements Runnable {
    LogoutTask() {
    }

    @Override
    public void run() {
        AccountDialogs.notifyNewLevelUnlocked();
    }

}
