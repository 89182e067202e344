/*
 * Closes its LevelObjectiveScene through that scene's back(), which closes the child scene.
 */
package com.talvovex.teemo.scene;

class ObjectiveCloseRunnable implements Runnable {
	final LevelObjectiveScene scene;

	ObjectiveCloseRunnable(LevelObjectiveScene levelObjectiveScene) {
		scene = levelObjectiveScene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
