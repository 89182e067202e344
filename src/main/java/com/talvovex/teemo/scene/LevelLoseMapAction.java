/*
 * Map button callback on the lose screen: replaces the current scene with a LevelMapScene built
 * with -1.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class LevelLoseMapAction implements Runnable {
    final LevelLoseScene owner;

    LevelLoseMapAction(LevelLoseScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	Director.changeScene(new LevelMapScene(-1));
    }
}
