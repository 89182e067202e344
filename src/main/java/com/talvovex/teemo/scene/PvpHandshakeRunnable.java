/*
 * When run, applies both sides' handshake upgrades to the LevelValues array the scene shares,
 * passes the values and both player names to the UI, spawns the level's produced units and finally
 * sets the scene active so its update and render resume fully.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.turncommands.HandShakeCommand;

class PvpHandshakeRunnable extends HandShakeCommand.HandShakeDoneRunnable {
	final LevelScene levelScene;
	private final LevelValues[] levelValue;

	PvpHandshakeRunnable(LevelScene levelScene, LevelValues[] levelValue) {
		this.levelScene = levelScene;
		this.levelValue = levelValue;
	}

	@Override
	public void run() {
		// Update Kingdom value
		levelValue[0].upgrade(playerUpgrades);
		levelValue[1].upgrade(player2Upgrades);
	
		// Update ui
		TurnCommandManagerMultiplayer tcmm = (TurnCommandManagerMultiplayer) this.levelScene.turnCommandManager;
		this.levelScene.levelUi.updateWhenPvPHandshakedDone(levelValue, tcmm.getPlayerName(), tcmm.getOtherPlayerName());
	
		// Spawn produced units
		this.levelScene.spawnProducedUnits();
	
		// Update scene state
		this.levelScene.active = true;
	}
}
