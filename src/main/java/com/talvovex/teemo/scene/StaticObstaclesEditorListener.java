/*
 * Switches the level editor to static-obstacle editing with the level's static obstacles as the
 * circles to edit, then toggles editing.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

class StaticObstaclesEditorListener extends ClickListener {

	final LevelEditScene editorScene;

	StaticObstaclesEditorListener(LevelEditScene levelEditScene) {
		this.editorScene = levelEditScene;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		editorScene.editorSystem.setMode(EditorSystem.EditorMode.StaticObstaclesEditor);
		// The circles are handed to the editor before the toggle, so editing starts with this
		// level's static obstacles loaded.
		editorScene.editorSystem.setCircles(editorScene.level.staticObstacles);
		editorScene.toggleEditing();
	}
}
