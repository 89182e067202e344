/*
 * Leaves a multiplayer match: sends the quit message to the peer over TCP, then replaces the
 * current scene with a new main menu.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Multiplayer;

class QuitMultiplayerRunnable implements Runnable {
	final PauseMultiplayerScene scene;

	QuitMultiplayerRunnable(PauseMultiplayerScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.connection.sendTCP(Multiplayer.MESSAGE_QUIT);
		Director.changeScene(new MainMenuScene());
	}
}
