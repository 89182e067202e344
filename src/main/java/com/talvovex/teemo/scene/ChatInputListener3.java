/*
 * Keeps the chat field and its top mirror bar in step as keys are typed, sends on Enter or Return,
 * and clears the placeholder text when the field is touched.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

class ChatInputListener3 extends InputListener {
    final ChatScene chatScene;

    ChatInputListener3(ChatScene chatScene) {
        this.chatScene = chatScene;
    }

    @Override
    public boolean keyTyped (InputEvent event, char character) {
        // The sync runs before trimming, so trimInput can then overwrite both fields with the
        // shortened text.
        chatScene.syncFieldState(chatScene.textField);
        chatScene.trimInput();

        // Either line ending sends: the onscreen keyboard and the mirror bar are hidden first,
        // then the shared send action runs.
        if (character == '\n' || character == '\r') {
            chatScene.textField.getOnscreenKeyboard().show(false);
            if (chatScene.smartInput != null) {
                chatScene.smartInput.hideNow();
            }
            chatScene.sendAction.run();
        }
        return super.keyTyped(event, character);
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        // Clears the field only when its text equals the placeholder, so a tap never wipes a typed
        // message.
        if (chatScene.textField.getText().equals(S.message_chatbox_begin)) chatScene.textField.setText("");
        return super.touchDown(event, x, y, pointer, button);
    }
}
