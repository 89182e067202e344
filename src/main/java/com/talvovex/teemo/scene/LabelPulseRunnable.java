/*
 * Runnable that starts the owning loading panel's spinner when run.
 */
package com.talvovex.teemo.scene;

class LabelPulseRunnable implements Runnable {
	final LoadingScene.LoadingPanel owner;

	LabelPulseRunnable(LoadingScene.LoadingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startSpinner();
	}
}
