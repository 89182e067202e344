/*
 * Removes the load-more button when one exists, then asks the lobby for its board with false; a
 * null button just skips the removal.
 */
package com.talvovex.teemo.scene;

class ClearPanelTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        if (lobby.loadMoreButton != null)
            lobby.loadMoreButton.remove();
        lobby.requestBoard(false);
    }

    ClearPanelTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
