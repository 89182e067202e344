/*
 * Tool-box handler that puts the editor system into Delete mode and then leaves the editing UI
 * through toggleEditing.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

		class DeleteListener extends ClickListener {

			// ========================================================================
			// METHODS - overrides
			// ========================================================================

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The mode is set first because toggleEditing writes EditorMode.None only when it
				// turns editing on. This button is visible only while editing is on, so the click
				// turns editing off and Delete mode stays.
				screen.editorSystem.setMode(EditorSystem.EditorMode.Delete);
				screen.toggleEditing();
			}

			// ========================================================================
			// METHODS & UTILITIES
			// ========================================================================

			DeleteListener(LevelEditScene levelEditScene) {
				this.screen = levelEditScene;
			}

			// ========================================================================
			// FIELDS
			// ========================================================================
			final LevelEditScene screen;
		}
