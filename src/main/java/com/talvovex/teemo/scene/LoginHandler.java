/*
 * Receives a successful login or registration from the move-account dialog and continues the
 * account move on the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandler implements PlatformSpecific.LoginOrRegisterHandler {
	final MoveAccountRunnable moveAccountRunnable;

	LoginHandler(MoveAccountRunnable moveAccountRunnable) {
		this.moveAccountRunnable = moveAccountRunnable;
	}

	@Override
	public void ok(final int userId, final String token, final String username) {
		// Only the token is passed on; userId and username are not used here.
		Director.postRunOnUpdateThread(new MoveAccountRunnable2(this, token));
	}
}
