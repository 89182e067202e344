/*
 * Switches to a LoadingScene that is given an EnterOnlineSceneTask, which reads this task's lobby
 * connection to build the new lobby.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class OpenWaitingSceneTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        Director.changeScene(new LoadingScene(new EnterOnlineSceneTask(this)));
    }

    OpenWaitingSceneTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
