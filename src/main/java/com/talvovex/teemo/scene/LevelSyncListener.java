package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.specific.LevelDef;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

/**
 * Waits for the network end point to report a connection, then schedules the switch into the
 * battle scene with the level and playing mode it was given.
 */
class LevelSyncListener extends Listener {
    final MenuScene owner;
    private final LevelDef levelDef;
    private final int playingMode;

    LevelSyncListener(MenuScene menuScene, final LevelDef levelDef, int playingMode) {
        this.owner                  = menuScene;
        this.levelDef               = levelDef;
        this.playingMode            = playingMode;
    }

    @Override
    public void connected(Connection connection) {
        // Kryonet calls this on its own thread, and postRunnable defers the scene change to the
        // libGDX application thread.
        Gdx.app.postRunnable(new ChangeToBattleTask(this, levelDef, connection, playingMode));
    }
}
