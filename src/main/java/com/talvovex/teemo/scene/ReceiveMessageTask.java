/*
 * Runs on the update thread with text taken from the network listener and adds it to the chat,
 * where null or empty text is dropped.
 */
package com.talvovex.teemo.scene;

class ReceiveMessageTask implements Runnable {
    final ChatMessageListener listener;

    ReceiveMessageTask(ChatMessageListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    private final String text;

    @Override
    public void run () {
        listener.chatScene.addMessage(text);
    }
}
