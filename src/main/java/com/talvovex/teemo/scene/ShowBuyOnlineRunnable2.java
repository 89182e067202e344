/*
 * Opens the scene returned by Helper.chooseBuyOnline as a child scene when run.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class ShowBuyOnlineRunnable2 implements Runnable {
	final LevelMapScene scene;

	ShowBuyOnlineRunnable2(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
