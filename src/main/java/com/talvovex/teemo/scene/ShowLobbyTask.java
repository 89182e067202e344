package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

/**
 * Sends message code 11 and this client's info, then shows the side panel in place of the invite
 * group.
 */
class ShowLobbyTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        // REQUEST_REMOVE_LAST_INVITE is sent before the client info, the same order RequestStartTask uses.
        lobby.connection.sendTCP(Online.OnlineMessage.REQUEST_REMOVE_LAST_INVITE);
        lobby.connection.sendTCP(Online.ClientInformation.make());
        lobby.inviteGroup.setVisible(false);
        lobby.sidePanel.setVisible(true);
    }

    ShowLobbyTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
