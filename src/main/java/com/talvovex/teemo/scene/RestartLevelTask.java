/*
 * Reloads the paused level by its index through LevelHelper.loadAndGotoLevel, passing false as the
 * second argument.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.specific.LevelHelper;

class RestartLevelTask implements Runnable {
    final PauseDialogScene dialog;

    public void run() {
        LevelHelper.loadAndGotoLevel(dialog.level.index, false);
    }

    RestartLevelTask(PauseDialogScene dialog) {
        this.dialog = dialog;
    }
}
