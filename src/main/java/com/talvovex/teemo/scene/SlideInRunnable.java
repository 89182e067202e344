/*
 * Runnable whose only effect is starting the owning loading panel's spinner.
 */
package com.talvovex.teemo.scene;

class SlideInRunnable implements Runnable {
	final LoadingScene.LoadingPanel owner;

	SlideInRunnable(LoadingScene.LoadingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startSpinner();
	}
}
