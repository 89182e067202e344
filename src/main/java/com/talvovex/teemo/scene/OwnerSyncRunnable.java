/*
 * Runnable that triggers refreshView on the loading scene it was given.
 */
package com.talvovex.teemo.scene;

class OwnerSyncRunnable implements Runnable {
	final LoadingScene owner;

	OwnerSyncRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
