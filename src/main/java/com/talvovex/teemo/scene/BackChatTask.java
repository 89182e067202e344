/*
 * A Runnable that, when run, calls back() on the LobbyScene2 it was given.
 */
package com.talvovex.teemo.scene;

class BackChatTask implements Runnable {

    final LobbyScene2 scene;

    BackChatTask(LobbyScene2 scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.back();
    }

}
