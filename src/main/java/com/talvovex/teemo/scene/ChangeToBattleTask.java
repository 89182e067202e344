/*
 * Runnable that swaps the current scene for a LevelScene built from the level definition,
 * connection and playing mode captured at construction.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelDef;
import com.esotericsoftware.kryonet.Connection;

class ChangeToBattleTask implements Runnable {
    final LevelSyncListener owner;
    private final LevelDef levelDef;
    private final Connection connection;
    private final int playingMode;

    ChangeToBattleTask(LevelSyncListener owner, LevelDef levelDef, Connection connection, int playingMode) {
        this.owner = owner;
        this.levelDef = levelDef;
        this.connection = connection;
        this.playingMode = playingMode;
    }

    @Override
    public void run() {
        // Posted from LevelSyncListener.connected, so this replacement runs on the application
        // thread and not on the network thread.
        Director.changeScene(new LevelScene(levelDef, connection, playingMode, -1, -1, false, false));
    }
}
