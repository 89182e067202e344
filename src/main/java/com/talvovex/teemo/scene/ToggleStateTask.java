/*
 * Alternates boardSortMode between 0 and 1, then requests the board with true; any mode but 0,
 * including 2 or 3, becomes 0.
 */
package com.talvovex.teemo.scene;

class ToggleStateTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        if (lobby.boardSortMode == 0)
            lobby.boardSortMode = 1;
        else
            lobby.boardSortMode = 0;
        lobby.requestBoard(true);
    }

    ToggleStateTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
