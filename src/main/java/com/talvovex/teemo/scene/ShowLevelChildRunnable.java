/*
 * Opens a HighscoreScene built with 0 as the Director's child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class ShowLevelChildRunnable implements Runnable{
	final MainMenuScene owner;

	ShowLevelChildRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Director.setChildScene(new HighscoreScene(0));
	}
}
