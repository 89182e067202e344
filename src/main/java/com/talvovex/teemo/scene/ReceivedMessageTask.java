/*
 * Hands one received network object to the lobby's handleMessage; NetworkListener posts it so this
 * runs on the update thread.
 */
package com.talvovex.teemo.scene;

class ReceivedMessageTask implements Runnable {
    private final Object message;
    final NetworkListener listener;

    ReceivedMessageTask(NetworkListener listener, Object message) {
        this.listener = listener;
        this.message = message;
    }

    public void run() {
        listener.onlineGame.handleMessage(message);
    }
}
