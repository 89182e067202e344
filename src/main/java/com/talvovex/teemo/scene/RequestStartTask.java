/*
 * At board offset 0, first sends REQUEST_REMOVE_LAST_INVITE and then fresh client information, in
 * that order. Every run, at any offset, then requests the board with true.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

class RequestStartTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        if (lobby.boardOffset == 0) {
            lobby.connection.sendTCP(Online.OnlineMessage.REQUEST_REMOVE_LAST_INVITE);
            lobby.connection.sendTCP(Online.ClientInformation.make());
        }
        lobby.requestBoard(true);
    }

    RequestStartTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
