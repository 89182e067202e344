/*
 * Sends the ready signal and locks the room. The ready button is removed and map clicks are
 * detached, then onReady runs. Finally ready is set, after which back is refused.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Multiplayer;

class ReadyRunnable implements Runnable {
	final MapSelectScene scene;

	ReadyRunnable(MapSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.readyButton.remove();
		scene.resetMapButtons();

		scene.connection.sendTCP(Multiplayer.MESSAGE_READY);
		if (scene.onReady != null) {
			scene.onReady.run();
		}

		scene.ready = true;
	}
}
