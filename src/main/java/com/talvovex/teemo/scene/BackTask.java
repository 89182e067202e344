/*
 * Runnable that calls the lobby's back() when run, so a UI callback can trigger it.
 */
package com.talvovex.teemo.scene;

class BackTask implements Runnable {
    final OnlineLobbyScene lobby;

    BackTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    public void run() {
        lobby.back();
    }
}
