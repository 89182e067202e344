/*
 * Callback passed to showFreeGem by CheckFreeGemRunnable. Its ok method ignores the user ID,
 * username and password, so nothing is stored.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.PlatformSpecific;

class FreeGemLoginHandler implements PlatformSpecific.LoginOrRegisterHandler{
	final CheckFreeGemRunnable owner;

	FreeGemLoginHandler(CheckFreeGemRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void ok(int UID, String username, String password) {
		// nothing to do
	}
}
