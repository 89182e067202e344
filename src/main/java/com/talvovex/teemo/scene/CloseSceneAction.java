/*
 * Scene2d action that closes the current child scene through Director each time it is acted, never
 * reporting completion.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseSceneAction extends Action {
	final GemResetDialog dialog;

	CloseSceneAction(GemResetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean act(float delta) {
		Director.closeChildScene();
		return false;
	}
}
