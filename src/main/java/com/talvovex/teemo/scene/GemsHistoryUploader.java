/*
 * Sends a copy of the gems history to the server, meant to run on a background thread. A cleanup
 * task is queued only when the send succeeds.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

import java.util.ArrayList;

class GemsHistoryUploader implements Runnable {
	final MainMenuScene menuScene;
	private final ArrayList gemsHistory;

	GemsHistoryUploader(MainMenuScene menuScene, ArrayList gemsHistory) {
		this.menuScene = menuScene;
		this.gemsHistory = gemsHistory;
	}

	@Override
	public void run() {
		// On failure nothing is queued, so the stored history stays and can be sent on a later
		// first menu show.
		if (Global.platformSpecific.httpSendGemsHistory(gemsHistory)) {
			// The clearing is posted to the update thread instead of running here on the upload
			// thread.
			Director.postRunOnUpdateThread(new GemsHistoryClearer(this));
		}
	}
}
