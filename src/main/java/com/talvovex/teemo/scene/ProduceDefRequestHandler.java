/*
 * Callback given to the editor system in the scene constructor. When the editor system reports a
 * properties map, a produce-definition window is built for that map and added to the scene's
 * stage.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.battle.EditorSystem;
import com.talvovex.teemo.common.Any;

import java.util.HashMap;

class ProduceDefRequestHandler implements EditorSystem.EditorCallback {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void onPropertiesSelected(HashMap<String, Any> produceDefAny) {
		// createProduceDefWindow removes any previous window first. The new window is stored in
		// produceDefWindow so that CloseProduceDefListener and toggleEditing can remove it later.
		screen.stage.addActor(screen.produceDefWindow = screen.createProduceDefWindow(produceDefAny));

	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	ProduceDefRequestHandler(LevelEditScene levelEditScene) {
		this.screen = levelEditScene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
}
