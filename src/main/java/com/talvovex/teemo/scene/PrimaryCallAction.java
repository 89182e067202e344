/*
 * One-shot action that calls addStarTwo on the win scene once and then completes, so a sequence
 * can continue.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class PrimaryCallAction extends Action {
    final WinGameScene owner;

    PrimaryCallAction(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        owner.addStarTwo();
        return true;
    }
}
