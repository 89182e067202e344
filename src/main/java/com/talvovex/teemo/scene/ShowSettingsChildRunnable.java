/*
 * Opens a HelpScene2 as the Director's child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class ShowSettingsChildRunnable implements Runnable {
	final MainMenuScene owner;
	ShowSettingsChildRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Director.setChildScene(new HelpScene2());
	}
}
