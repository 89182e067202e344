/*
 * Action for FindMatchScene's find button; it replaces the current scene with a new
 * MainMenuScene2.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class StartMatchAction implements Runnable {

    final FindMatchScene scene;

    StartMatchAction(FindMatchScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Director.changeScene(new MainMenuScene2());
    }

}
