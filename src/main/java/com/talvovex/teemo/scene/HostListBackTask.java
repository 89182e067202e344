/*
 * Back-button callback that forwards to MainMenuScene2.back, which switches to FindMatchScene.
 */
package com.talvovex.teemo.scene;

class HostListBackTask implements Runnable {
	final MainMenuScene2 scene;

	HostListBackTask(MainMenuScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
