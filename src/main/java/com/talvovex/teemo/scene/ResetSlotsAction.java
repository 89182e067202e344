package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * One-shot action that resets the scene's slots and finishes at once.
 */
class ResetSlotsAction extends Action {
	final StoryMapScene scene;

	ResetSlotsAction(StoryMapScene scene) {
		this.scene = scene;
	}

	@Override
	public boolean act(float delta) {
		scene.resetSlots();
		// Returning true ends the action after a single act call.
		return true;
	}
}
