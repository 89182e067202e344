/*
 * Click listener on a flag cell's checkbox image that toggles that flag as the one in use, then
 * lets ClickListener finish its own handling.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CheckboxListener extends ClickListener {
	final FlagShopScreen.FlagCell cell;

	CheckboxListener(FlagShopScreen.FlagCell cell) {
		this.cell = cell;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		cell.toggleUse();
		super.clicked(event, x, y);
	}
}
