/*
 * Replaces the current scene with a ServerListScene. It is built from the platform's pre-online
 * information, which is read at the moment this runs.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class EnterOnlineLobbyRunnable implements Runnable{
	final EnterOnlineCheckRunnable owner;

	EnterOnlineLobbyRunnable(EnterOnlineCheckRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Director.changeScene(new ServerListScene(Global.platformSpecific.getPreOnlineInformation()));
	}
}
