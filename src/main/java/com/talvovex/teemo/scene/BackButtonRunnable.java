/*
 * Button callback that forwards to MapSelectScene.back, so the on-screen button gets the same
 * ready check.
 */
package com.talvovex.teemo.scene;

class BackButtonRunnable implements Runnable {
	final MapSelectScene scene;

	BackButtonRunnable(MapSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
