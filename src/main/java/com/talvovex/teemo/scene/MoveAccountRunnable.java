/*
 * Handles the account button press, picking one of three account flows depending on the saved user
 * id and the app version.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class MoveAccountRunnable implements Runnable {
	final MainMenuScene menuScene;

	MoveAccountRunnable(MainMenuScene menuScene) {
		this.menuScene = menuScene;
	}

	@Override
	public void run() {
		// A non-zero id means an account is linked, so the request is sent with the saved data,
		// and ResetDataRunnable runs afterwards.
		if (Config.getUserID() != 0) {
			Global.platformSpecific.showRequestMoveAccount(Config.getUserID(), Config.getUsername(),
					Config.getData(true), new ResetDataRunnable(this)
					);
		} else {
			// Without a linked account, an outdated app must update first; otherwise the login
			// dialog opens with LoginHandler.
			if (Global.platformSpecific.haveNewVersion()) {
				Global.platformSpecific.doUpdateVersion(false, S.update_game_to_move_account_from_server);
			} else {
				Global.platformSpecific.showMoveAccount(new LoginHandler(this));
			}
		}
	}
}
