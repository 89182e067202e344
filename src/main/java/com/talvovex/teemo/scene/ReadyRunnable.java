package com.talvovex.teemo.scene;

/**
 * Marks the player ready; the ready button and map choice are removed, so this runs only once.
 */
class ReadyRunnable implements Runnable {
	final MapSelectScene scene;

	ReadyRunnable(MapSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.readyButton.remove();
		scene.resetMapButtons();

		// 4: ready message
		scene.connection.sendTCP(4);
		if (scene.onReady != null) {
			scene.onReady.run();
		}

		// Set last; back() checks this flag to refuse leaving.
		scene.ready = true;
	}
}
