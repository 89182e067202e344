/*
 * Handles the lobby's Host button by starting two kryonet servers. One answers discovery on UDP
 * 52501, and the other accepts the game connection on TCP 52001.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

class HostClickListener extends ClickListener {
    final LobbyScene owner;


    HostClickListener(LobbyScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.hostButton.remove();
        owner.joinButton.remove();
        // The discovery server runs its update loop on a new thread, and HostListener stops it
        // when the first client connects.
        owner.discoveryServer = new Server ();
        new Thread(owner.discoveryServer).start();
        try {
            //Open a UDP server
            owner.discoveryServer.bind(0, 52501);
        } catch (IOException e) {
            e.printStackTrace();
        }

        owner.hostServer = new Server();
        // Registered here as on the joining client, because Kryo matches classes by registration
        // order on both ends.
        owner.hostServer.getKryo().register(LobbyScene.PointMessage.class);
        try {
            owner.hostServer.bind(52001);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // HostListener reaches the lobby through this listener's owner field.
        owner.hostServer.addListener(new HostListener(this));
        owner.hostServer.start();
    }
}
