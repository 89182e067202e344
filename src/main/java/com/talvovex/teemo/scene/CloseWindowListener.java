/*
 * Close-button handler that hides the given window instead of removing it, so the same window
 * object can be shown again later by making it visible.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

	class CloseWindowListener extends ClickListener {

		// ========================================================================
		// METHODS - overrides
		// ========================================================================

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Only visibility changes; the scene's decorationsVisible flag keeps its value.
			// toggleEditing reads that flag when it shows the decorations window again after
			// editing is turned back on.
			window.setVisible(false);
		}

		// ========================================================================
		// METHODS & UTILITIES
		// ========================================================================

		CloseWindowListener(LevelEditScene levelEditScene, Window w) {
			this.screen = levelEditScene;
			this.window = w;
		}

		// ========================================================================
		// FIELDS
		// ========================================================================
		final LevelEditScene screen;
		private final Window window;
	}
