/*
 * File-window handler that copies the editor's current entities into the level definition and
 * saves it under the level's index, while staying in the editor.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class SaveLevelListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// collectLevel returns the same LevelDef the scene holds, so this assignment keeps
		// screen.level pointing at the updated object before it is saved.
		screen.level = screen.collectLevel();
		LevelHelper.saveLevel(screen.level.index, screen.level);
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	SaveLevelListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
