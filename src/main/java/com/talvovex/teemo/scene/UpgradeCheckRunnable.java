/*
 * Guards the upgrade screen. While level 1 is not unlocked and the tutorial upgrade is enabled, it
 * shows a dialog asking the player to finish level 1. Otherwise it changes to LoadingScene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class UpgradeCheckRunnable implements Runnable {
	final LevelMapScene scene;

	UpgradeCheckRunnable(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		// Check upgrade pre-condition, player must complete level 1
		if (!Config.isUnlockedLevel(1)
				&& Config.isEnableTutorialUpgrade()) {
			Director.setChildScene(new LevelTargetDialog(
					S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
					S.MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE));
		} else
			Director.changeScene(new LoadingScene());
	}
}
