/*
 * Login callback used by CheckFreeGemRunnable when no user ID is stored. It stores and saves the
 * credentials, and nothing else runs afterwards, so the free gem offer is not shown here.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.PlatformSpecific;

class SaveAccountLoginHandler implements PlatformSpecific.LoginOrRegisterHandler {
	final CheckFreeGemRunnable owner;
	SaveAccountLoginHandler(CheckFreeGemRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void ok(int UID, String username, String password) {
		Config.setUserID(UID);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();
	}
}
