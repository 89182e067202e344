/*
 * Opens whichever buy-online scene Helper.chooseBuyOnline returns as the Director's child scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class OpenBuyOnlineRunnable implements Runnable {
	final LoadingScene owner;

	OpenBuyOnlineRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());

	}
}
