/*
 * Host-side listener for the lobby. It shuts discovery down once a client joins, collects text and
 * number messages, and copies received PointMessage coordinates into the lobby's shared position.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class HostListener extends Listener {
    final HostClickListener owner;

    HostListener(HostClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void connected(Connection connection) {
        Gdx.app.log("Networking", "connected id: " + connection.getID());
        // Only the first connection finds discoveryServer set. It is stopped and cleared, so later
        // connections skip this block and back() does not close it again.
        if (owner.owner.discoveryServer != null) {
            owner.owner.discoveryServer.stop();
            owner.owner.discoveryServer = null;
        }
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof String || object instanceof Integer) {
            Gdx.app.log("Networking", object.toString());
            owner.owner.messages.add(object);
        } else if(object instanceof LobbyScene.PointMessage) {
            LobbyScene.PointMessage message = (LobbyScene.PointMessage) object;
            // The lobby's render draws a marker at this position whenever hostServer is set.
            owner.owner.position.posX = message.posX;
            owner.owner.position.posY = message.posY;
        }
    }
}
