/*
 * Runnable that closes the loading scene by delegating to its back method.
 */
package com.talvovex.teemo.scene;

class CloseLoadingSceneRunnable implements Runnable {
	final LoadingScene owner;

	CloseLoadingSceneRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.back();
	}
}
