/*
 * Finishes a loading panel's action: stops the panel's spinner, runs its optional onComplete hook
 * if one is set, then calls finish(true).
 */
package com.talvovex.teemo.scene;

class ActionCompleteRunnable implements Runnable {
	final LoadingScene.LoadingPanel owner;

	ActionCompleteRunnable(LoadingScene.LoadingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopSpinner();

		if (owner.onComplete != null) {
			owner.onComplete.run();
		}

		owner.finish(true);
	}
}
