package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class QuitMultiplayerRunnable implements Runnable {
	final PauseMultiplayerScene scene;

	QuitMultiplayerRunnable(PauseMultiplayerScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.connection.sendTCP(8);
		Director.changeScene(new MainMenuScene());
	}
}
