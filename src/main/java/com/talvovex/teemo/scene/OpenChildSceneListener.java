/*
 * Input listener that opens a chat scene as the director's child scene whenever its actor is
 * touched down.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.Director;

class OpenChildSceneListener extends InputListener {

    OpenChildSceneListener(BettingScene screen) {
        super();
        this.screen = screen;
    }

    final BettingScene screen;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Each touch creates a new ChatScene, sharing the betting scene's connection and chat
        // history.
        Director.setChildScene(new ChatScene(screen.connection, screen.chatHistory));
        // InputListener's default returns false, so this listener does not claim the later touchUp
        // or drag events.
        return super.touchDown(event, x, y, pointer, button);
    }

}
