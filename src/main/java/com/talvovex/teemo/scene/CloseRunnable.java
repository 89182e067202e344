/*
 * Close-button callback that closes the lucky wheel scene through its back method.
 */
package com.talvovex.teemo.scene;

class CloseRunnable implements Runnable {
    final LuckyWheelScene scene;

    CloseRunnable(LuckyWheelScene luckyWheelScene) {
        scene = luckyWheelScene;
    }

    public void run() {
        scene.back();
    }
}
