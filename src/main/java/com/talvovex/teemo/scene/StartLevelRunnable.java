/*
 * Starts a story level. When the level is 1 and the tutorial upgrade is enabled, it shows the
 * unfinished-tutorial dialog and returns without logging or loading. Otherwise it logs the level
 * index and loads the level.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelHelper;

class StartLevelRunnable implements Runnable {
	final LevelMapScene scene;
	private final int level;

	StartLevelRunnable(LevelMapScene scene, int level) {
		this.scene = scene;
		this.level = level;
	}

	@Override
	public void run() {
		// Check tutorial upgrade pre-condition
		if (level == 1
				&& Config.isEnableTutorialUpgrade()) {
			Director.setChildScene(new LevelTargetDialog(
					S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
					S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE));
			return;
		}

		Global.platformSpecific.analyticsLog("story_begin_level", "level_index",
				level);
		// Logging happens before loading, so every level actually started is counted.
		LevelHelper.loadAndGotoLevel(level, false);
	}
}
