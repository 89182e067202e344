/*
 * Starts a kryonet server and binds it to TCP 52051 and UDP 52052, the ports that the client side
 * discovers and connects to.
 */
package com.talvovex.teemo.scene;

import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

class ServerStartTask implements Runnable {
    final ServerClickListener owner;
    private final Server server;

    ServerStartTask(ServerClickListener owner, Server server) {
        this.owner = owner;
        this.server = server;
    }

    @Override
    public void run() {
        server.start();
        try {
            server.bind(52051, 52052);
        } catch (IOException e) {
            // A bind failure is only printed, and the started server keeps running unbound.
            e.printStackTrace();
        }
    }
}
