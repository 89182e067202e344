/*
 * Handles the lobby's Join button. It discovers hosts over UDP, connects to the first one found
 * over TCP, and reports each failure as a line in the lobby's message list.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

class JoinClickListener extends ClickListener {
    final LobbyScene owner;

    JoinClickListener(LobbyScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.hostButton.remove();
        owner.joinButton.remove();
        owner.client = new Client ();
        // Mirrors the host's registration so the Kryo class IDs on both ends stay in step.
        owner.client.getKryo().register(LobbyScene.PointMessage.class);
        //Client looking UDP for host
        List<InetAddress> hosts = owner.client.discoverHosts (52501, 5000);
        // discoverHosts blocked for up to 5000 ms on UDP port 52501, the host's discovery port; an
        // empty list means no reply came.
        if (hosts.size() == 0) {
            owner.messages.add("server not found");
        } else {
            //Get first address
            Gdx.app.log("Networking", hosts.get(0).toString());
            // The client's update thread is started before the blocking connect call.
            owner.client.start();
            try {
                //connection timeout 5000
                owner.client.connect(5000, hosts.get(0), 52001);
            } catch (IOException e) {
                e.printStackTrace();
                owner.messages.add("connection failed");
                owner.client.stop();
                // Returning skips adding ClientListener, which leaves the lobby with no buttons
                // and a stopped client.
                return;
            }

            //Register the listener into client for listening from host
            owner.client.addListener(new ClientListener(this));
        }
    }
}
