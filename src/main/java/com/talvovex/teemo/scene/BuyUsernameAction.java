/*
 * Username-change button callback: with no user ID it opens login or register, otherwise it starts
 * the platform rename flow, or opens the buy-gems scene when gems are short.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

class BuyUsernameAction implements Runnable {
	final FlagShopScreen screen;

	BuyUsernameAction(FlagShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (Config.getUserID() != 0) {
			// 10 gems is the amount UsernameChangeHandler deducts on success.
			if (Config.getGem() >= 10) {
				Global.platformSpecific
						.changeUserName(new UsernameChangeHandler(this));
			} else {
				Director.setChildScene(Helper.chooseBuyOnline());
			}
		} else {
			Global.platformSpecific.loginOrRegister(new LoginRegisterHandler(this));
		}
	}
}
