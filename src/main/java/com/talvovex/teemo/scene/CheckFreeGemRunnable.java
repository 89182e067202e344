/*
 * Shows the free gem offer when a non-zero user ID is stored. Otherwise it starts login or
 * registration, whose handler only saves the account.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class CheckFreeGemRunnable implements Runnable{
	final MainMenuScene owner;
	
	CheckFreeGemRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		if (Config.getUserID() != 0) {
			Global.platformSpecific.showFreeGem(
					new FreeGemLoginHandler(this), false);
		} else {
			Global.platformSpecific
					.loginOrRegister(new SaveAccountLoginHandler(this));
		}
	}
}
