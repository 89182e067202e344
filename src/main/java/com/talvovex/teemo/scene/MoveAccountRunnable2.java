/*
 * Applies account data handed over for a move. Config.replaceData decides whether the data is
 * accepted. On success a new MainMenuScene replaces the current scene and a success message is
 * shown. On failure nothing changes apart from a debug log.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class MoveAccountRunnable2 implements Runnable{
	final LoginHandler owner;
	private final String data;

	MoveAccountRunnable2(LoginHandler owner, String data) {
		this.owner = owner;
		this.data = data;
	}
	@Override
	public void run(){
		// The raw data is logged only when Global.DEBUG is set.
		if (Global.DEBUG)
			Gdx.app.log("Move Account", "Data: " + this.data);
		if (Config.replaceData(data)) {
			Director.changeScene(new MainMenuScene());
			Global.platformSpecific
					.showBackgroundMessage(S.moved_success);
		} else {
			if (Global.DEBUG)
				Gdx.app.log("Menu", "Move account failed");
		}
	}
}
