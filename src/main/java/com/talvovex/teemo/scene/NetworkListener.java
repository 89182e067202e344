/*
 * KryoNet listener that wraps each received object in a ReceivedMessageTask and posts it with
 * Director.postRunOnUpdateThread. The lobby then handles the message on the update thread, not on
 * the network thread that delivered it.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class NetworkListener extends Listener {
    final OnlineLobbyScene onlineGame;

    NetworkListener(OnlineLobbyScene onlineGame) {
        this.onlineGame = onlineGame;
    }

    @Override
    public void received(Connection c, final Object o) {
        Director.postRunOnUpdateThread(new ReceivedMessageTask(this, o));
    }
}
