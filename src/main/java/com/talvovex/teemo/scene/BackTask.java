package com.talvovex.teemo.scene;

/**
 * Runnable that triggers the lobby's back navigation.
 */
class BackTask implements Runnable {
    final OnlineLobbyScene lobby;

    BackTask(OnlineLobbyScene onlinelobbyscene) {
        lobby = onlinelobbyscene;
    }

    public void run() {
        lobby.back();
    }
}
