/*
 * Sends a battle invitation for the chosen client's connection ID, or shows the buy note instead
 * when the buy lock applies.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;

class InviteForBattleTask implements Runnable {
    final OnlineLobbyScene lobby;
    private final Online.ClientInformation clientInfo;

    InviteForBattleTask(OnlineLobbyScene lobby, Online.ClientInformation clientInfo) {
        this.lobby = lobby;
        this.clientInfo = clientInfo;
    }

    public void run() {
        // All three conditions must hold. With the lock set both globally and in Config, a played
        // count of exactly 5 shows the note, while 4 or 6 sends the invite, because the test is
        // equality.
        if (Global.LOCK_LEVEL_TO_BUY && Config.isLockToBuy() && Config.getOnlineNumPlayed() == 5)
            Global.platformSpecific.showNoteToBuy();
        else
            lobby.connection.sendTCP(Online.InviteForBattle.make(clientInfo.connectionID, false));
    }
}
