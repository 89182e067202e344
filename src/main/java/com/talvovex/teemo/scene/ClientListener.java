/*
 * Client-side listener for the lobby: it logs the connection and forwards text and number messages
 * from the host into the lobby's on-screen message list.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class ClientListener extends Listener {
    final JoinClickListener owner;

    ClientListener(JoinClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void connected(Connection connection) {
        Gdx.app.log("Networking", "client connected to server");
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof String || object instanceof Integer) {
            Gdx.app.log("Networking", object.toString());
            // owner.owner is the LobbyScene behind the Join button. Other object types,
            // PointMessage among them, are ignored here.
            owner.owner.messages.add(object);
        }
    }
}
