/*
 * Runs when an actor's grow step ends and starts the shrink step through callShrinkActor,
 * continuing the lucky wheel's endless pulse.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ScaleDownRunnable implements Runnable {
    final LuckyWheelScene scene;
    private final Actor actor;

    ScaleDownRunnable(LuckyWheelScene luckyWheelScene, Actor actor) {
        scene = luckyWheelScene;
        this.actor = actor;
    }

    public void run() {
        LuckyWheelScene.callShrinkActor(scene, actor);
    }
}
