/*
 * Scene2d action that does nothing and never reports completion when a stage acts it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;

class EmptyAction extends Action {
	final GemResetDialog dialog;

	EmptyAction(GemResetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean act(float delta) {
		return false;
	}
}
