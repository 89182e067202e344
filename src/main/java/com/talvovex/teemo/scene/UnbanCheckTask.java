/*
 * When Global.online exists and reports a ban, opens a yes/no dialog with UnbanRequestTask as its
 * callback and null as its last argument. Otherwise, including when Global.online is null, it
 * opens FlagShopScreen.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class UnbanCheckTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        if (Global.online != null && Global.online.isBanned())
            Global.platformSpecific.showYesNoDialog(S.server_request_unbanned, S.server_request_unbanned_message, new UnbanRequestTask(this), null);
        else
            Director.changeScene(new FlagShopScreen());
    }

    UnbanCheckTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
