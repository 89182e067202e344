/*
 * Replaces the current scene with a new OnlineLobbyScene built on the connection held by the
 * opening task's lobby, handed to LoadingScene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class EnterOnlineSceneTask implements Runnable {
    final OpenWaitingSceneTask openTask;

    public void run() {
        Director.changeScene(new OnlineLobbyScene(openTask.lobby.connection));
    }

    EnterOnlineSceneTask(OpenWaitingSceneTask openTask) {
        this.openTask = openTask;
    }
}
