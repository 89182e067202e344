/*
 * Scene2d action that closes the current child scene each time it acts. Returning false keeps it
 * attached, so it runs again on later frames.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAction2 extends Action {
    final WinGameScene owner;

    CloseChildSceneAction2(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        Director.closeChildScene();
        return false;
    }
}
