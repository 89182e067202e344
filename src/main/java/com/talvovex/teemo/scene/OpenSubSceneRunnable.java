/*
 * Opens a GemResetDialog built around the owning loading scene as the Director's child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class OpenSubSceneRunnable implements Runnable {
	final LoadingScene owner;

	OpenSubSceneRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(new GemResetDialog(owner));
	}
}
