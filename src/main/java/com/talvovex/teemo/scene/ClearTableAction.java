/*
 * Scene2d action that empties the Table holding the loading panel's spinner of its children and
 * listeners. Because act returns false, the action never reports itself done and runs again every
 * frame.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

class ClearTableAction extends Action {
	final LoadingScene.LoadingPanel owner;

	ClearTableAction(LoadingScene.LoadingPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// The cast requires the spinner's parent to be a Table; any other parent type throws.
		Table table = (Table) owner.spinnerActor.getParent();
		table.clearChildren();
		table.clearListeners();

		// Clear all listener so it will not invoke anything
		table.clearListeners();
		return false;
	}
}
