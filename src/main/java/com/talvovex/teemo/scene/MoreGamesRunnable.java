/*
 * Opens the platform's more-games page when the menu button is pressed.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class MoreGamesRunnable implements Runnable {
	final MainMenuScene menuScene;

	MoreGamesRunnable(MainMenuScene menuScene) {
		this.menuScene = menuScene;
	}

	@Override
	public void run() {
		Global.platformSpecific.gotoMoreGames();
	}
}
