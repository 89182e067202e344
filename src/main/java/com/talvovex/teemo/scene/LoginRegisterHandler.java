/*
 * Login or register callback that stores the returned user ID, name and password in Config and
 * saves them; it starts no rename itself.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginRegisterHandler implements PlatformSpecific.LoginOrRegisterHandler {
	final BuyUsernameAction action;

	LoginRegisterHandler(BuyUsernameAction action) {
		this.action = action;
	}

	@Override
	public void ok(int userID, String userName, String password) {
		Config.setUserID(userID);
		Config.setUsername(userName);
		Config.setPassword(password);
		Config.save();
	}
}
