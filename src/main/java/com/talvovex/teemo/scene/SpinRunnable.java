/*
 * Spin-button callback that hands each press to LuckyWheelScene.trySpin, which decides whether a
 * spin starts.
 */
package com.talvovex.teemo.scene;

class SpinRunnable implements Runnable {
    final LuckyWheelScene scene;

    SpinRunnable(LuckyWheelScene luckyWheelScene) {
        scene = luckyWheelScene;
    }

    public void run() {
        scene.trySpin();
    }
}
