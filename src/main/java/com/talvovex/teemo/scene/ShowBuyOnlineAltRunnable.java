package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

/**
 * Same action as ShowBuyOnlineRunnable2; opens the helper's buy-online dialog.
 */
class ShowBuyOnlineAltRunnable implements Runnable {
	final StoryMapScene scene;

	ShowBuyOnlineAltRunnable(StoryMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
