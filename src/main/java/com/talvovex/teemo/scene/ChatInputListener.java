/*
 * Listener on LobbyScene2's message field. Enter or a carriage return hides the on-screen keyboard
 * and, if one is present, the chat input overlay, then runs the scene's send action. A touch on
 * the field clears the placeholder text first.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

/**
 * Keeps the mirror bar and input length current on each keystroke and sends on Enter.
 */
class ChatInputListener extends InputListener {

    final LobbyScene2 scene;

    ChatInputListener(LobbyScene2 scene) {
        this.scene = scene;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        // Mirroring and trimming run before the Enter check, so they also happen on the key that
        // sends.
        scene.copyFrom(scene.messageField);
        scene.trimInput();
        if (character == '\n' || character == '\r') {
            scene.messageField.getOnscreenKeyboard().show(false);
            if (scene.chatInput != null) {
                scene.chatInput.hideNow();
            }
            scene.sendAction.run();
        }
        // Returns the InputListener default, which reports the key as not handled.
        return super.keyTyped(event, character);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // If the field still shows the placeholder S.message_chatbox_begin, it is emptied so
        // typing does not append to it.
        if (scene.messageField.getText().equals(S.message_chatbox_begin)) {
            scene.messageField.setText("");
        }
        return super.touchDown(event, x, y, pointer, button);
    }

}
