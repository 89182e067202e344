/*
 * Scene2d action that never finishes, so a sequence holding it stops there and later steps never
 * run.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoOpPendingAction extends Action {
    final WinGameScene owner;

    NoOpPendingAction(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        return false;
    }
}
