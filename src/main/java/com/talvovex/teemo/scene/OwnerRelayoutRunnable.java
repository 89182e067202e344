/*
 * Runnable that makes the owning loading scene rebuild its view via refreshView.
 */
package com.talvovex.teemo.scene;

class OwnerRelayoutRunnable implements Runnable {
	final LoadingScene owner;

	OwnerRelayoutRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
