/*
 * Receives objects from the network connection and acts only on chat messages. It does not touch
 * the scene from the network callback; it posts a ReceiveMessageTask through Director to run on
 * the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class ChatMessageListener extends Listener {
    final ChatScene chatScene;

    ChatMessageListener(ChatScene chatScene) {
        this.chatScene = chatScene;
    }

    @Override
    public void received (Connection connection, Object object) {
        // Objects of any other type are ignored.
        if (object instanceof ChatScene.ChatMessage) {
            final String text = ((ChatScene.ChatMessage)object).text;
            Director.postRunOnUpdateThread(new ReceiveMessageTask(this, text));
        }
    }
}
