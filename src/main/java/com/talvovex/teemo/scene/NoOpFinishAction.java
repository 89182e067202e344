/*
 * Scene2d action that does nothing and finishes on its first act, so a sequence moves straight
 * past it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoOpFinishAction extends Action {
    final WinGameScene owner;

    NoOpFinishAction(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        return true;
    }
}
