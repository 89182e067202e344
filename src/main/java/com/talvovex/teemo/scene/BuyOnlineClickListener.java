/*
 * Click listener that asks Helper.chooseBuyOnline for a scene and shows it through
 * Director.setChildScene, as a child scene like the pause dialog, which leaves through
 * Director.closeChildScene. Each click builds a fresh scene from Helper.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;

class BuyOnlineClickListener extends ClickListener {
    final OnlineLobbyScene lobby;

    BuyOnlineClickListener(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        final ExtendedScene scene = Helper.chooseBuyOnline();
        Director.setChildScene(scene);
    }
}
