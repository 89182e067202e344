package com.talvovex.teemo.scene;

/**
 * Button callback that forwards to the story map scene's back handling.
 */
class BackRunnable2 implements Runnable {
	final StoryMapScene scene;

	BackRunnable2(StoryMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
