/*
 * Reloads and enters the owning loading scene's level through LevelHelper, then logs an
 * end-of-story win event with that same level index.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelHelper;

class GotoLevelRunnable implements Runnable {
	final LoadingScene owner;

	GotoLevelRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(owner.levelIndex, false);

		// Log final win game event
        Global.platformSpecific.analyticsLog("story_end_win_level", "level_index", owner.levelIndex);
	}
}
