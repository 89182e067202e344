/*
 * One-shot action that calls addStarThree on the win scene once and then completes, so a sequence
 * can continue.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class SecondaryCallAction extends Action {
    final WinGameScene owner;

    SecondaryCallAction(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        owner.addStarThree();
        return true;
    }
}
