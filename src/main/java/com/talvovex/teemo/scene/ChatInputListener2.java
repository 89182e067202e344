/*
 * Watches the lobby's chat field. Every typed key mirrors the text into the preview and applies
 * the length limit. Enter or carriage return hides the on-screen keyboard and any preview, then
 * runs the lobby's pending task. A touch on the field clears the placeholder text.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

class ChatInputListener2 extends InputListener {
    final OnlineLobbyScene lobby;

    ChatInputListener2(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    public boolean keyTyped(InputEvent event, char character) {
        // Sync and trimming run on every key, Enter included, before the Enter check, so the
        // pending task runs after the limit has been applied.
        lobby.syncPreview(lobby.chatInput);
        lobby.limitInputLength();

        if (character == '\n' || character == '\r') {
            lobby.chatInput.getOnscreenKeyboard().show(false);
            if (lobby.chatPreview != null)
                lobby.chatPreview.hideNow();
            lobby.pendingTask.run();
        }
        return super.keyTyped(event, character);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // While the field still holds the placeholder S.message_chatbox_begin, a touch empties it,
        // so typing starts from a blank field and not after the prompt.
        if (lobby.chatInput.getText().equals(S.message_chatbox_begin))
            lobby.chatInput.setText("");
        return super.touchDown(event, x, y, pointer, button);
    }
}
