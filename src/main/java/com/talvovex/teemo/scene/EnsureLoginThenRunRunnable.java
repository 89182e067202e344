/*
 * Opens the child scene set up by ShowShopChildRunnable. If the stored user ID is 0, it first runs
 * the platform's login or registration. LoginThenRunHandler then saves the account and posts the
 * same runnable to the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class EnsureLoginThenRunRunnable implements Runnable{
	final MainMenuScene owner;
	
	EnsureLoginThenRunRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Runnable runnable = new ShowShopChildRunnable(this);
		if (Config.getUserID() != 0) {
			runnable.run();
		} else {
			Global.platformSpecific
					.loginOrRegister(new LoginThenRunHandler(
							this, runnable));
		}
	}
}
