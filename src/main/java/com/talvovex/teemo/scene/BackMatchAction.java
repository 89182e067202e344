/*
 * The action for FindMatchScene's back button; running it calls the scene's back(), which switches
 * to a new MainMenuScene.
 */
package com.talvovex.teemo.scene;

class BackMatchAction implements Runnable {

    final FindMatchScene scene;

    BackMatchAction(FindMatchScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.back();
    }

}
