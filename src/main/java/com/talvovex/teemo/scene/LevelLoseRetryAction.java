/*
 * Retry callback: reloads the lost level, then slides the panel off to the right; the end of that
 * slide closes this child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.specific.LevelHelper;

class LevelLoseRetryAction implements Runnable {
    final LevelLoseScene owner;

    LevelLoseRetryAction(LevelLoseScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		LevelHelper.loadAndGotoLevel(owner.loseLevel, false);
		owner.moveTableOut(960, owner.table.getY());
    }

}
