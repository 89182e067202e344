package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

/**
 * Opens whichever buy-online dialog the helper picks.
 */
class ShowBuyOnlineRunnable2 implements Runnable {
	final StoryMapScene scene;

	ShowBuyOnlineRunnable2(StoryMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
