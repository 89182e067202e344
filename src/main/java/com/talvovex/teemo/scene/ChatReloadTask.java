/*
 * A Runnable that calls startLoading(true, true) on the LobbyScene2 it holds.
 */
package com.talvovex.teemo.scene;

class ChatReloadTask implements Runnable {

    final LobbyScene2 scene;

    ChatReloadTask(LobbyScene2 scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.startLoading(true, true);
    }

}
