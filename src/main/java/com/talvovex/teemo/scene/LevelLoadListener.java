/*
 * Click handler for one level label; it loads and opens the level whose number it was built with.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class LevelLoadListener extends ClickListener {
	final LevelChooseScene scene;

	LevelLoadListener(LevelChooseScene scene, int levelId) {
		this.scene = scene;
		this.levelId = levelId;
	}

	private final int levelId;

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The second argument is true unless left Control is held at the moment of the click.
		LevelHelper.loadAndGotoLevel(levelId, !Gdx.input.isKeyPressed(Keys.CONTROL_LEFT));
	}
}
