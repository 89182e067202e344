/*
 * Button callback that forwards to ServerListScene.back, which returns to the main menu.
 */
package com.talvovex.teemo.scene;

class ServerListBackRunnable implements Runnable {
	final ServerListScene scene;

	ServerListBackRunnable(ServerListScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
