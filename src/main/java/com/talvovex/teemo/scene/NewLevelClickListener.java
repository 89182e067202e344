/*
 * Click handler for the "New" button; it opens the level numbered by the scene's nextLevelId.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class NewLevelClickListener extends ClickListener {
	final LevelChooseScene scene;

	NewLevelClickListener(LevelChooseScene scene) {
		this.scene = scene;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// nextLevelId is read at click time, and the scene's constructor has set it by then.
		LevelHelper.loadAndGotoLevel(scene.nextLevelId, true);
	}
}
