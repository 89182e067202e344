/*
 * Replay button callback: loads and goes to level index 50 through LevelHelper, passing false as
 * the second argument.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.specific.LevelHelper;

class EndlessEndReplayAction implements Runnable {
    final EndlessEndScene owner;

    EndlessEndReplayAction(EndlessEndScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		LevelHelper.loadAndGotoLevel(50, false);
    }
}
