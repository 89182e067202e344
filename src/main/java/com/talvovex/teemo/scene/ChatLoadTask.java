/*
 * A Runnable that calls startLoading(false, false) on the LobbyScene2 it holds.
 */
package com.talvovex.teemo.scene;

class ChatLoadTask implements Runnable {

    final LobbyScene2 scene;

    ChatLoadTask(LobbyScene2 scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.startLoading(false, false);
    }
}
