/*
 * Starts the spinner of the owning loading panel when run.
 */
package com.talvovex.teemo.scene;

class StarPulseRunnable implements Runnable {
	final LoadingScene.LoadingPanel owner;

	StarPulseRunnable(LoadingScene.LoadingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startSpinner();
	}
}
