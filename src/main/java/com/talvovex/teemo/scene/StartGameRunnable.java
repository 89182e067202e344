/*
 * Chooses where play starts from the main menu. On the first play it loads level 0 directly and
 * clears the flag; on later plays it opens the LevelMapScene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelHelper;

class StartGameRunnable implements Runnable{
	final MainMenuScene owner;

	StartGameRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		if (Config.isFirstPlay()) {
			LevelHelper.loadAndGotoLevel(0, false);
			// The flag is cleared only in this branch, so only the first start goes straight into
			// level 0.
			Config.setFirstPlay(false);
		} else {
			Director.changeScene(new LevelMapScene());
		}
	}
}
