/*
 * Wipes the saved data and rebuilds the main menu so the new menu reflects the reset state.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;

class ResetDataRunnable implements Runnable {
	final MoveAccountRunnable moveAccountRunnable;

	ResetDataRunnable(MoveAccountRunnable moveAccountRunnable) {
		this.moveAccountRunnable = moveAccountRunnable;
	}

	@Override
	public void run() {
		Config.resetData(false);
		// A fresh scene is built instead of reusing the old one, because the menu reads Config
		// when it is built.
		Director.changeScene(new MainMenuScene());
	}
}
