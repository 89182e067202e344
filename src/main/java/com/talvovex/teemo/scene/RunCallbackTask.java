/*
 * Runs the lobby's pending task when one is set; a null pendingTask makes the run do nothing.
 */
package com.talvovex.teemo.scene;

class RunCallbackTask implements Runnable {
    final OnlineLobbyScene lobby;

    RunCallbackTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    public void run() {
        if (lobby.pendingTask != null)
            lobby.pendingTask.run();
    }
}
