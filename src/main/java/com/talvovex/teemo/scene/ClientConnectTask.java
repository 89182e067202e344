/*
 * Connects a kryonet client to a discovered host on TCP 52051 and UDP 52052, the ports that
 * ServerStartTask binds.
 */
package com.talvovex.teemo.scene;

import com.esotericsoftware.kryonet.Client;

import java.io.IOException;
import java.net.InetAddress;

class ClientConnectTask implements Runnable {
    final ClientClickListener owner;
    private final Client client;
    private final InetAddress connectedAddress;

    ClientConnectTask(ClientClickListener owner, Client client, InetAddress connectedAddress) {
        this.owner = owner;
        this.client = client;
        this.connectedAddress = connectedAddress;
    }

    @Override
    public void run() {
        // Started before connect so the client's update thread is running. setupConnection runs
        // this task only after adding LevelSyncListener, so the connected callback reaches that
        // listener.
        client.start();
        try {
            client.connect(500, connectedAddress, 52051, 52052);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the client is stopped, and the menu stays without its Server and Client
            // buttons.
            client.stop();
        }
    }
}
