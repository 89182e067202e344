/*
 * A scene2d action that closes the current child scene through Director; LevelLoseScene schedules
 * it once its panel has slid out.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAction extends Action {
    final LevelLoseScene owner;

    CloseChildSceneAction(LevelLoseScene owner) {
      this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        Director.closeChildScene();
        return false;
    }
}
