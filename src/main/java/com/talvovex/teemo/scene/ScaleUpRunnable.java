/*
 * Runs when the shrink step ends and calls growActor, so the pulse alternates between 0.9 and full
 * scale.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ScaleUpRunnable implements Runnable {
    final LuckyWheelScene scene;
    private final Actor actor;

    ScaleUpRunnable(LuckyWheelScene luckyWheelScene, Actor actor) {
        scene = luckyWheelScene;
        this.actor = actor;
    }

    public void run() {
        scene.growActor(actor);
    }
}
