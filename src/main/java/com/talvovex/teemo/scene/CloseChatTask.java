/*
 * Runnable for the cancel button that closes the chat through ChatScene.back, the same path as a
 * back request.
 */
package com.talvovex.teemo.scene;

class CloseChatTask implements Runnable {
    final ChatScene chatScene;

    CloseChatTask(ChatScene chatScene) {
        this.chatScene = chatScene;
    }

    @Override
    public void run () {
        chatScene.back();
    }
}
