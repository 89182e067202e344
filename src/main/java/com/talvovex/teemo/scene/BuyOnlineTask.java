/*
 * Runnable form of the buy-online click: each run asks Helper.chooseBuyOnline for a scene and
 * shows it as a child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;

class BuyOnlineTask implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        final ExtendedScene scene = Helper.chooseBuyOnline();
        Director.setChildScene(scene);
    }

    BuyOnlineTask(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
