/*
 * Home button callback for the endless result screen: replaces the current scene with a new main
 * menu scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class EndlessEndMenuAction implements Runnable {
    final EndlessEndScene owner;

    EndlessEndMenuAction(EndlessEndScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	Director.changeScene(new MainMenuScene());
    }
}
