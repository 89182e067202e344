/*
 * Scene2D action whose act always returns false, so it never reports itself finished and stays on
 * its actor until something removes it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoopAction extends Action {
    final BattleCompleteScene completeScene;

    NoopAction(BattleCompleteScene completeScene) {
        this.completeScene = completeScene;
    }

    @Override
    public boolean act(float delta) {
        return false;
    }
}
