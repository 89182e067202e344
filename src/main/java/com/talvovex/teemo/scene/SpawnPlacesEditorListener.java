/*
 * Tool-box handler that enters SpawnPlacesEditor mode, hands the level's spawnPlaces to the editor
 * system as its circles, and hides the editing windows.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

class SpawnPlacesEditorListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Mode and circles are set before toggleEditing, because turning editing on would reset
		// the mode to None. This click turns editing off, so the spawn editor stays active.
		screen.editorSystem.setMode(EditorSystem.EditorMode.SpawnPlacesEditor);
		screen.editorSystem.setCircles(screen.level.spawnPlaces);
		screen.toggleEditing();
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	SpawnPlacesEditorListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
