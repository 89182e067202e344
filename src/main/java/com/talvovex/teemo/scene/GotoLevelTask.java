/*
 * Loads the level at the win scene's levelIndex, then slides the win screen's table out to x 960
 * while keeping its current y.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.specific.LevelHelper;

class GotoLevelTask implements Runnable {
    final WinGameScene owner;

    GotoLevelTask(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        LevelHelper.loadAndGotoLevel(owner.levelIndex, false);
        owner.slideOut(960.0f, owner.table.getY());
    }
}
