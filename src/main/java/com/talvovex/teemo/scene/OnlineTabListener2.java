/*
 * Click listener for the flag tab: when the boost window is showing, it sets onlineTabSelected to
 * true and calls switchTab to show the flag window again.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OnlineTabListener2 extends ClickListener {
	final FlagShopScreen screen;

	OnlineTabListener2(FlagShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (screen.onlineTabSelected == false) {
			screen.onlineTabSelected = true;
			screen.switchTab();
		}
	}
}
