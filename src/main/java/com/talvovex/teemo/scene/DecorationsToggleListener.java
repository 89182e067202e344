/*
 * Tool-box handler that flips the scene's decorationsVisible flag and applies the new value to the
 * decorations window.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DecorationsToggleListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The flag lives on the scene, not only in the window's visibility, because toggleEditing
		// restores the decorations window from it. For example, with the flag true, turning
		// editing off and then on shows the window again.
		screen.decorationsVisible = !screen.decorationsVisible;
		screen.decorationsWindow.setVisible(screen.decorationsVisible);
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	DecorationsToggleListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
