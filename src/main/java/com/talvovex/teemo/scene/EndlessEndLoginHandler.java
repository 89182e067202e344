/*
 * Handles a successful login or registration by storing the user id, name and password in Config
 * and saving it, then queues the given continuation on the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class EndlessEndLoginHandler implements PlatformSpecific.LoginOrRegisterHandler {

	final EndlessEndSubmitAction owner;
	/**
	 * Work to resume once credentials are stored; EndlessEndSubmitAction passes the score-posting
	 * runnable here.
	 */
	private final Runnable continueAction;

	EndlessEndLoginHandler(EndlessEndSubmitAction owner, Runnable continueAction) {
		this.owner = owner;
		this.continueAction = continueAction;
	}

	@Override
	public void ok(int id, String username, String password) {
		Config.setUserID(id);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();

		// The code will run on update thread
		Director.postRunOnUpdateThread(continueAction);
	}

}
