/*
 * Flips the music setting and swaps the image on the main menu's music button. When music is on,
 * the button gets the down image and music is turned off. When it is off, the button gets the up
 * image and music is turned on.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleMusicRunnable implements Runnable{
	final MainMenuScene owner;
	private final float buttonWidth;
	private final float buttonHeight;

	ToggleMusicRunnable(MainMenuScene owner, float buttonWidth, float buttonHeight) {
		this.owner = owner;
		this.buttonWidth = buttonWidth;
		this.buttonHeight = buttonHeight;
	}
	@Override
	public void run(){
		if (Config.isMusicEnable()) {
			// Children are cleared first so the button holds exactly one image, sized with the
			// width and height given at construction.
			owner.musicButton.clearChildren();
			Image musicImage = new Image(
					ResourceManager.button_music_menu_down);
			owner.musicButton.add(musicImage).size(buttonWidth, buttonHeight)
					.center();
			Config.setMusicEnable(false);
		} else {
			owner.musicButton.clearChildren();
			Image musicImage = new Image(
					ResourceManager.button_music_menu_up);
			owner.musicButton.add(musicImage).size(buttonWidth, buttonHeight);
			Config.setMusicEnable(true);
		}
	}
}
