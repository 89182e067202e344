/*
 * Opens whatever scene Helper.chooseBuyOnline returns as a child scene of the director.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class ShowBuyOnlineAltRunnable implements Runnable {
	final LevelMapScene scene;

	ShowBuyOnlineAltRunnable(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
