/*
 * Alternates boardSortMode between 2 and 3, then requests the board with true; any other mode,
 * such as 0, becomes 2.
 */
package com.talvovex.teemo.scene;

class ToggleStateAltTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        if (lobby.boardSortMode == 2)
            lobby.boardSortMode = 3;
        else
            lobby.boardSortMode = 2;
        lobby.requestBoard(true);
    }

    ToggleStateAltTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
