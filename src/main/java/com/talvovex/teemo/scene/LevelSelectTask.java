/*
 * Leaves the paused level. Level index 50 returns to the main menu, and any other index opens
 * LevelMapScene constructed with -1.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class LevelSelectTask implements Runnable {
    final PauseDialogScene dialog;

    public void run() {
        if (dialog.level.index == 50) {
            Director.changeScene(new MainMenuScene());
        } else {
            Director.changeScene(new LevelMapScene(-1));
        }
    }

    LevelSelectTask(PauseDialogScene dialog) {
        this.dialog = dialog;
    }
}
