package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

/**
 * Sends message code 11 and this client's info, then shows the side panel in place of the invite
 * group.
 */
class ShowLobbyTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        // Code 11 is sent before the client info, the same order RequestStartTask uses.
        lobby.connection.sendTCP(11);
        lobby.connection.sendTCP(Online.ClientInformation.make());
        lobby.inviteGroup.setVisible(false);
        lobby.sidePanel.setVisible(true);
    }

    ShowLobbyTask(OnlineLobbyScene onlinelobbyscene) {
        lobby = onlinelobbyscene;
    }
}
