/*
 * Opens the About screen as a child scene on top of the main menu when run.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class AboutRunnable implements Runnable {
	final MainMenuScene menuScene;

	AboutRunnable(MainMenuScene menuScene) {
		this.menuScene = menuScene;
	}

	@Override
	public void run() {
		Director.setChildScene(new AboutScene());
	}
}
