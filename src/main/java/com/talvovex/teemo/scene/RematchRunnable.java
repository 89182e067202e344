/*
 * Runs the scene's onFinish callback if one is set, then removes the rematch button so it cannot
 * be pressed again.
 */
package com.talvovex.teemo.scene;

class RematchRunnable implements Runnable {
	final OnlineResultScene scene;

	RematchRunnable(OnlineResultScene onlineResultScene) {
		scene = onlineResultScene;
	}

	@Override
	public void run() {
		if (scene.onFinish != null) {
			scene.onFinish.run();
		}
		if (scene.rematchButton != null) {
			scene.rematchButton.remove();
		}
	}
}
