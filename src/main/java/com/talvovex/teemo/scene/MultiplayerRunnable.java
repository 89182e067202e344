/*
 * Prepares multiplayer and opens match finding. It calls computeDeveiceMID on Global.multiplayer
 * before creating FindMatchScene(true), then logs the click for analytics.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class MultiplayerRunnable implements Runnable{
	final MainMenuScene owner;
	MultiplayerRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Global.multiplayer.computeDeveiceMID();
		Director.changeScene(new FindMatchScene(true));
		Global.platformSpecific
				.analyticsLog("multiplayer_click");
	}
}
