/*
 * Tab click listener that sets showingPlayers to true before calling toggleTabs, so toggleTabs
 * reads the new value; ClickDisableListener is its false counterpart.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickEnableListener extends ClickListener {
    final OnlineLobbyScene lobby;

    ClickEnableListener(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    public void clicked(InputEvent event, float x, float y) {
        lobby.showingPlayers = true;
        lobby.toggleTabs();
        super.clicked(event, x, y);
    }
}
