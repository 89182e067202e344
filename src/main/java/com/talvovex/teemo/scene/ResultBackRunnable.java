/*
 * Leaves the result screen through the scene's back(), to the lobby or the main menu.
 */
package com.talvovex.teemo.scene;

class ResultBackRunnable implements Runnable {
	final OnlineResultScene scene;

	ResultBackRunnable(OnlineResultScene onlineResultScene) {
		scene = onlineResultScene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
