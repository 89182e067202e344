/*
 * Tool-box handler that switches the editor system to ProduceDefEditor mode and hides the editing
 * windows.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

class ProduceDefEditorListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The mode is set before toggleEditing, because turning editing on resets the mode to
		// None. This click turns editing off, so ProduceDefEditor stays active.
		screen.editorSystem.setMode(EditorSystem.EditorMode.ProduceDefEditor);
		screen.toggleEditing();
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	ProduceDefEditorListener(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
