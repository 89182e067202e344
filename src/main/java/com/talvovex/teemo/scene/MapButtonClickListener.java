/*
 * Click handler for a map thumbnail. It runs the button's onClick, which picks the map and tells
 * the peer, and then shows that button's frame.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapButtonClickListener extends ClickListener {
	MapButtonClickListener(MapSelectScene.MapChoiceButton button) {
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// onClick may be null, in which case the click only marks the frame.
		if (button.onClick != null)
			button.onClick.run();

		button.setSelected(true);
		super.clicked(event, x, y);
	}

	final MapSelectScene.MapChoiceButton button;
}
