/*
 * Runnable that forwards to LevelMapScene.back, for use as a button callback.
 */
package com.talvovex.teemo.scene;

class BackRunnable2 implements Runnable {
	final LevelMapScene scene;

	BackRunnable2(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
