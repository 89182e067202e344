/*
 * Opens a free lucky-wheel spin, carrying the first-win message, as a child scene, then marks the
 * win scene's reward as given.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ShowMinigameRewardRunnable implements Runnable {
	final WinGameScene scene;

	ShowMinigameRewardRunnable(WinGameScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_win_a_level_first_time));
		scene.rewardGiven = true;
	}
}
