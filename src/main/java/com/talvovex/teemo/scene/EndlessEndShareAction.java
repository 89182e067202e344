package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Helper;

/**
 * Share button: captures the screen and shares it, passing null.
 */
class EndlessEndShareAction implements Runnable {
    final EndlessEndScene owner;

    EndlessEndShareAction(EndlessEndScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	Helper.captureScreenAndShare(null);
    }
}
