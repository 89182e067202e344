/*
 * Callback that runs back() on the AboutScene it was created with.
 */
package com.talvovex.teemo.scene;

class SceneBackAction implements Runnable {
    final AboutScene scene;

    SceneBackAction(AboutScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.back();
    }
}
