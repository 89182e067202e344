/*
 * Success callback of the platform rename flow: it charges 10 gems, stores the returned ID, name
 * and password, saves Config and shows a message.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

class UsernameChangeHandler implements PlatformSpecific.LoginOrRegisterHandler {
	final BuyUsernameAction action;

	UsernameChangeHandler(BuyUsernameAction action) {
		this.action = action;
	}

	@Override
	public void ok(int userID, String userName, String password) {
		// BuyUsernameAction starts this flow only with at least 10 gems.
		Config.setGem(Config.getGem() - 10);
		Config.setUserID(userID);
		Config.setUsername(userName);
		Config.setPassword(password);
		Config.save();
		Global.platformSpecific.showBackgroundMessage(S.change_username_success);
	}
}
