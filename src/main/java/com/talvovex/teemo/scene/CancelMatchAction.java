/*
 * Action for FindMatchScene's wait button. It hides both buttons, shows the waiting label with no
 * prefix, then spawns the walking units.
 */
package com.talvovex.teemo.scene;

class CancelMatchAction implements Runnable {

    final FindMatchScene scene;

    CancelMatchAction(FindMatchScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.hideButtons();
        scene.showWaiting("");
        scene.spawnUnits();

    }

}
