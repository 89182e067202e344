package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

public class MainMenuSceneTest {
	@Test
	public void theStartLoadsTheResourcesAndShowsTheMainMenu() {
		HeadlessGame.start();
		assertNotNull(ResourceManager.button_music_menu_up);
		assertTrue(HeadlessGame.firstScene instanceof MainMenuScene);
	}

	@Test
	public void theSidePanelOpensAndClosesAndTheMusicButtonToggles() {
		HeadlessGame.start();
		MainMenuScene menu = HeadlessGame.show(new MainMenuScene());
		new ToggleMenuPanelRunnable(menu).run();
		assertEquals(false, menu.menuHidden);
		boolean music = Config.isMusicEnable();
		HeadlessGame.click(menu.musicButton);
		assertEquals(!music, Config.isMusicEnable());
		new ToggleMenuPanelRunnable(menu).run();
		assertEquals(true, menu.menuHidden);
	}
}
