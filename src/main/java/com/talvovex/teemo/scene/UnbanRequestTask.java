/*
 * Sends the data from getData(false) as an unban request, then resets local data with
 * resetData(true) and returns to the main menu. The read comes before the reset, so the request
 * carries the values from before the reset.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class UnbanRequestTask implements Runnable {
    final UnbanCheckTask checkTask;

    public void run() {
        Global.platformSpecific.httpRequestUnbanned(Config.getData(false));
        Config.resetData(true);
        Director.changeScene(new MainMenuScene());
    }

    UnbanRequestTask(UnbanCheckTask checkTask) {
        this.checkTask = checkTask;
    }
}
