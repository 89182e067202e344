/*
 * Sends the chat field's formatted text over TCP and adds it to the local table and history. An
 * empty result from takeInputText sends nothing.
 */
package com.talvovex.teemo.scene;

class SendMessageTask implements Runnable {
    final ChatScene chatScene;

    SendMessageTask(ChatScene chatScene) {
        this.chatScene = chatScene;
    }

    @Override
    public void run () {
        String text = chatScene.takeInputText();
        if (text.length() > 0) {
            chatScene.connection.sendTCP(new ChatScene.ChatMessage(text));
            chatScene.addMessage(text);
        }
    }
}
