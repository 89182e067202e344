/*
 * Input listener for an AboutScene that turns off the scene's preventUnderSceneUpdate flag while a
 * touch is held and turns it back on when the touch is released.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class UpdateBlockTouchListener extends InputListener {
	final AboutScene scene;

	UpdateBlockTouchListener(AboutScene scene) {
		this.scene = scene;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Lets the scene under this one update for as long as the pointer stays down.
		scene.preventUnderSceneUpdate = false;
		// Handled, so that the touchUp below reaches this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Restored on release, so the scene below stops updating again.
		scene.preventUnderSceneUpdate = true;
		super.touchUp(event, x, y, pointer, button);
	}
}
