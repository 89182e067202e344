/*
 * Posts exp under the name update_level through the platform layer; QuitLevelTask starts it on a
 * new thread, so the scene change does not wait for it.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class UpdateLevelScoreTask implements Runnable {
    final QuitLevelTask quitTask;
    private final int exp;

    public void run() {
        Global.platformSpecific.httpPostScore("update_level", exp);
    }

    UpdateLevelScoreTask(QuitLevelTask quitTask, int exp) {
        this.quitTask = quitTask;
        this.exp = exp;
    }
}
