/*
 * Login callback for score submission. On success it stores the user ID, name and password in
 * Config and saves them. It then posts the pending submission to the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandler2 implements PlatformSpecific.LoginOrRegisterHandler {
	final LoginAndSubmitScoreRunnable owner;
	private final Runnable onLoggedIn;

	LoginHandler2(LoginAndSubmitScoreRunnable owner, Runnable onLoggedIn) {
		this.owner = owner;
		this.onLoggedIn = onLoggedIn;
	}

	@Override
	public void ok(int userID, String username, String password) {
		Config.setUserID(userID);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();

		// Runs after the credentials are saved, so the submission sees the new user.
		Director.postRunOnUpdateThread(onLoggedIn);
	}
}
