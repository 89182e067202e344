/*
 * Handles the menu's Client button. It looks for a host on the LAN and, if one answers, passes a
 * new client to MenuScene.setupConnection along with a task that connects it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;

import java.net.InetAddress;

class ClientClickListener extends ClickListener {
    final MenuScene owner;

    ClientClickListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.serverButton.remove();
        owner.clientButton.remove();
        Client client = new Client();
        // Blocks for up to 5000 ms, waiting for a discovery reply on UDP port 52052, the UDP port
        // that ServerStartTask binds.
        InetAddress connectedAddress = client.discoverHost(52052, 5000);
        if (connectedAddress == null) {
            Gdx.app.exit();
        } else {
            Gdx.app.log("Networking", connectedAddress.toString());
            // Playing mode 1 marks the client side; the server path passes 0.
            owner.setupConnection(client, new ClientConnectTask(this, client, connectedAddress), 1);
        }
    }
}
