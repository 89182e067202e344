/*
 * Runnable that asks the owning loading scene to refresh its view.
 */
package com.talvovex.teemo.scene;

class OwnerRedrawRunnable implements Runnable {
	final LoadingScene owner;

	OwnerRedrawRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
