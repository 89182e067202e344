/*
 * Toggles the sound setting from the menu button and swaps the button icon to match. The up image
 * marks sound on and the down image marks sound off.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class SoundToggler implements Runnable {
	final MainMenuScene menuScene;
	private final float soundIconWidth;
	private final float soundIconHeight;

	SoundToggler(MainMenuScene menuScene, float soundIconWidth, float soundIconHeight) {
		this.menuScene = menuScene;
		this.soundIconWidth = soundIconWidth;
		this.soundIconHeight = soundIconHeight;
	}

	@Override
	public void run() {
		// Clearing the children first keeps exactly one icon in the button; the icon size passed
		// in keeps the new image the same size as the starting one.
		if (Config.isSoundEnable()) {
			menuScene.soundButton.clearChildren();
			Image soundImage = new Image(ResourceManager.button_sound_menu_down);
			menuScene.soundButton.add(soundImage).size(soundIconWidth, soundIconHeight);
			// The icon shows the new state, so the setting is flipped after the image swap.
			Config.setSoundEnable(false);
		} else {
			menuScene.soundButton.clearChildren();
			Image soundImage = new Image(ResourceManager.button_sound_menu_up);
			menuScene.soundButton.add(soundImage).size(soundIconWidth, soundIconHeight);
			Config.setSoundEnable(true);
		}
	}
}
