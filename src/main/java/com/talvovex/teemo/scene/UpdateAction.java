/*
 * Stage action that calls scrollOneStep once on its AboutScene when the stage runs it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class UpdateAction extends Action {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public boolean act(float delta) {
		target.scrollOneStep();
		// Returning true tells scene2d the action is finished, so it is removed after this call;
		// continued scrolling needs the action to be added again.
		return true;
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	UpdateAction(AboutScene scene) {
		this.target = scene;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================

	final AboutScene target;
}
