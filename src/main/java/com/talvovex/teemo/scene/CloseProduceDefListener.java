/*
 * Close-button handler for the produce-definition window. It detaches the window it was built with
 * from its stage and clears the scene's produceDefWindow reference.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseProduceDefListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.window.remove();
		// Both createProduceDefWindow and toggleEditing call remove on produceDefWindow whenever
		// it is non-null. Setting it to null here lets them skip a window that is already gone.
		this.screen.produceDefWindow = null;
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	CloseProduceDefListener(LevelEditScene levelEditScene, Window w) {
		this.screen = levelEditScene;
		this.window = w;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
	private final Window window;

}
