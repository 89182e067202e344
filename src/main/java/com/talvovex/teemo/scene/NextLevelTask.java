/*
 * Switches to a loading scene for the next level. Example: levelIndex 28 passes true and 29, while
 * levelIndex 29 passes false and 30.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class NextLevelTask implements Runnable {
    final WinGameScene owner;

    NextLevelTask(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        Director.changeScene(new LoadingScene(owner.levelIndex+1 < 30, owner.levelIndex+1));
    }
}
