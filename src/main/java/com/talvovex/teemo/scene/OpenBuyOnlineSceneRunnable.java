/*
 * Runnable that asks Helper.chooseBuyOnline for a buy-online scene and installs it through
 * Director.setChildScene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class OpenBuyOnlineSceneRunnable implements Runnable {
	final LoadingScene owner;

	OpenBuyOnlineSceneRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());

	}
}
