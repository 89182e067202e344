/*
 * A scene2d action that does nothing; moveTableIn wraps it in a delay so the parallel slide-in
 * lasts the full animDuration.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class EmptyDelayAction extends Action {
    final LevelLoseScene owner;

    EmptyDelayAction(LevelLoseScene owner) {
      this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        return false;
    }
}
