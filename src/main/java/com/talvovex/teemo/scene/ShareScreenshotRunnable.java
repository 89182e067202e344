/*
 * Runnable for the battle-complete scene that captures the screen and shares it through Helper,
 * passing null as the argument.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Helper;

class ShareScreenshotRunnable implements Runnable {

    ShareScreenshotRunnable(BattleCompleteScene owner) {
        super();
        this.owner = owner;
    }

    final BattleCompleteScene owner;

    @Override
    public void run() {
        Helper.captureScreenAndShare(null);
    }

}
