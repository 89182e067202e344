/*
 * File-window handler that collects the current edits into the level and switches to a
 * TutorialScene built from the level's tutorialSteps.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;

class TutorialListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.level = screen.collectLevel();
		// The level is passed along with its steps and the true flag, so the tutorial scene
		// receives the in-memory level with the freshly collected produce definitions.
		Director.changeScene(new TutorialScene(screen.level.tutorialSteps, true, screen.level));
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	TutorialListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
