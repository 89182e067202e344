/*
 * Refresh-button callback that clears the host table and restarts host discovery.
 */
package com.talvovex.teemo.scene;

class HostListRefreshTask implements Runnable {
	final MainMenuScene2 scene;

	HostListRefreshTask(MainMenuScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.refreshHostList();
	}

}
