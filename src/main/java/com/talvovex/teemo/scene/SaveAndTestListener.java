/*
 * File-window handler that collects the editor's entities into the level, saves the level under
 * its index, then loads and starts that level through LevelHelper.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class SaveAndTestListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// collectLevel runs first so that the saved level includes the latest entity edits. The
		// save happens before loadAndGotoLevel is called with the same index.
		screen.level = screen.collectLevel();
		LevelHelper.saveLevel(screen.level.index, screen.level);
		LevelHelper.loadAndGotoLevel(screen.level.index, false);
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	SaveAndTestListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
