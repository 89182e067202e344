/*
 * Sends the text in the lobby message field as a chat message under the stored username, then
 * clears the field and calls startLoading(false, true). A null or empty text, or the placeholder
 * text, sends nothing.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class SendChatTask implements Runnable {

    final LobbyScene2 scene;

    SendChatTask(LobbyScene2 scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        String message = scene.messageField.getText();
        if (message != null && message.length() > 0
                && !message.equals(S.message_chatbox_begin)) {

            // Substring(0, 99) keeps 99 characters, so a 150-character message is sent as 99
            // characters, and so is one of exactly 100.
            if (message.length() >= 100) {
                message = message.substring(0, 99);
            }
            Global.platformSpecific.httpPostMessageChat(
                    Config.getUsername(), message);

            scene.messageField.setText("");
            scene.startLoading(false, true);
        }
    }

}
