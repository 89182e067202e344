/*
 * Callback that forwards each run to the back method of the given BattleCompleteScene.
 */
package com.talvovex.teemo.scene;

class ParentBackRunnable implements Runnable {
    final BattleCompleteScene parentScene;

    ParentBackRunnable(BattleCompleteScene battleCompleteScene) {
        parentScene = battleCompleteScene;
    }

    public void run() {
        parentScene.back();
    }
}
