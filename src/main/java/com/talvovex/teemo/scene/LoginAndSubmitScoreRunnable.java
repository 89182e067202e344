/*
 * Submits the story score, first running login or registration when no user ID is stored yet.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class LoginAndSubmitScoreRunnable implements Runnable {
	final LevelMapScene scene;

	LoginAndSubmitScoreRunnable(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		final Runnable submitScore = new SubmitStoryScoreRunnable(this);

		// A stored ID of 0 means no account, so submission waits for LoginHandler2.
		if (Config.getUserID() != 0) {
			submitScore.run();
		} else { // we must login or create new account first
			Global.platformSpecific
					.loginOrRegister(new LoginHandler2(this, submitScore));
		}
	}
}
