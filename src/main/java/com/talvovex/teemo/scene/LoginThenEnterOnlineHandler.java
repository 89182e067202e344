/*
 * Gets the credentials after the login or registration started by EnterOnlineCheckRunnable. It
 * stores them in Config, saves, and then hands the server-list action to the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginThenEnterOnlineHandler implements PlatformSpecific.LoginOrRegisterHandler{
	final EnterOnlineCheckRunnable owner;
	private final Runnable nextAction;

	LoginThenEnterOnlineHandler(EnterOnlineCheckRunnable owner, Runnable nextAction) {
		this.owner = owner;
		this.nextAction = nextAction;
	}
	@Override
	public void ok(int uid, String username, String password) {
		Config.setUserID(uid);
		Config.setUsername(username);
		Config.setPassword(password);
		// The save happens before the next step is queued, so a non-zero user ID is already stored
		// when that step runs.
		Config.save();
		// The scene change is posted to the update thread rather than run inside this callback.
		Director.postRunOnUpdateThread(nextAction);
	}
}
