/*
 * Tab click listener that sets showingPlayers to false before calling toggleTabs, so toggleTabs
 * reads the new value; ClickEnableListener is its true counterpart.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickDisableListener extends ClickListener {
    final OnlineLobbyScene lobby;

    ClickDisableListener(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }

    public void clicked(InputEvent event, float x, float y) {
        lobby.showingPlayers = false;
        lobby.toggleTabs();
        super.clicked(event, x, y);
    }
}
