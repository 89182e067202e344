/*
 * Opens the server list once a user is known. With a stored non-zero user ID it runs
 * EnterOnlineLobbyRunnable at once. Otherwise login or registration runs first, and
 * LoginThenEnterOnlineHandler saves the account and posts that runnable.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class EnterOnlineCheckRunnable implements Runnable{
	final MainMenuScene owner;

	EnterOnlineCheckRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Runnable runnable = new EnterOnlineLobbyRunnable(this);
		if (Config.getUserID() != 0) {
			runnable.run();
		} else {
			Global.platformSpecific
					.loginOrRegister(new LoginThenEnterOnlineHandler(this, runnable));
		}
	}
}
