/*
 * Login callback for EnsureLoginThenRunRunnable. It saves the returned user ID, username and
 * password to Config, then posts the waiting child-scene action to the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginThenRunHandler implements PlatformSpecific.LoginOrRegisterHandler{
	final EnsureLoginThenRunRunnable owner;
	private final Runnable nextAction;

	LoginThenRunHandler(EnsureLoginThenRunRunnable owner, Runnable nextAction) {
		this.owner = owner;
		this.nextAction = nextAction;
	}
	@Override
	public void ok(int uid, String username, String password) {
		Config.setUserID(uid);
		Config.setUsername(username);
		Config.setPassword(password);
		// Saved before posting, so later checks of Config.getUserID see the new non-zero ID.
		Config.save();
		Director.postRunOnUpdateThread(nextAction);
	}
}
