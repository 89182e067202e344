/*
 * Click listener for the experience tab: when the flag window is showing, it sets
 * onlineTabSelected to false and calls switchTab, and it ignores other clicks.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExpTabListener extends ClickListener {
	final FlagShopScreen screen;

	ExpTabListener(FlagShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (screen.onlineTabSelected == true) {
			screen.onlineTabSelected = false;
			screen.switchTab();
		}

	}
}
