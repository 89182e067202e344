/*
 * Click handler for the menu's Upgrade button.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;

class UpgradeClickListener extends ClickListener {
    final MenuScene owner;

    UpgradeClickListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Replaces the current scene with a new LoadingScene through the Director.
        Director.changeScene(new LoadingScene());
    }
}
