package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

/**
 * Turns off dev levels and the test scene, and binds the LAN listener that the start left to
 * MenuScene, before the normal main menu opens.
 */
class SinglePlayClickListener extends ClickListener {
    final MenuScene owner;

    SinglePlayClickListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // These globals are set before MainMenuScene is built.
        Global.DEV_LEVELS = false;
        Global.TEST_SCENE = 0;
        Global.multiplayer.bindServer();
        Director.changeScene(new MainMenuScene());
    }
}
