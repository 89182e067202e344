/*
 * Runnable whose only effect is calling refreshView on the owning loading scene.
 */
package com.talvovex.teemo.scene;

class OwnerRefreshRunnable implements Runnable {
	final LoadingScene owner;

	OwnerRefreshRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
