/*
 * Switches the level editor to parking-place editing with the level's parking places as the
 * circles to edit, then toggles editing.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;

class ParkingPlacesEditorListener extends ClickListener {

	final LevelEditScene editorScene;

	ParkingPlacesEditorListener(LevelEditScene levelEditScene) {
		this.editorScene = levelEditScene;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		editorScene.editorSystem.setMode(EditorSystem.EditorMode.ParkingPlacesEditor);
		// The circles are handed to the editor before the toggle, so editing starts with this
		// level's parking places loaded.
		editorScene.editorSystem.setCircles(editorScene.level.parkingPlaces);
		editorScene.toggleEditing();
	}
}
