/*
 * Switches the level editor into move mode when its button is clicked, then toggles editing.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

class MoveModeListener extends ClickListener {
	final LevelEditScene editorScene;

	MoveModeListener(LevelEditScene levelEditScene) {
		this.editorScene = levelEditScene;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Switch the editor to move mode
		editorScene.editorSystem.setMode(EditorSystem.EditorMode.Move);
		// Runs after the mode change so that editing is toggled with move mode already active.
		editorScene.toggleEditing();
	}
}
