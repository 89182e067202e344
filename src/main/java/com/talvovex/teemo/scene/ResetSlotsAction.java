package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * One-shot action that shows the scene's next map point and finishes at once.
 */
class ResetSlotsAction extends Action {
	final LevelMapScene scene;

	ResetSlotsAction(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public boolean act(float delta) {
		scene.animateNextPoint();
		// Returning true ends the action after a single act call.
		return true;
	}
}
