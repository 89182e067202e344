/*
 * Checks the main menu on the headless game. Starting the game must load the resources and make
 * the main menu the first scene. The side panel must open and close, and the music button must
 * flip the music setting. Config must also load saved data whose per-level lists hold only 20
 * entries, and data that has no encrypted scores.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Helper;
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
		// The first toggle must show the panel and the second must hide it again, so the menu
		// starts with the panel hidden.
		new ToggleMenuPanelRunnable(menu).run();
		assertEquals(false, menu.menuHidden);
		// The setting is read before the click, so the assertion holds whichever state earlier
		// tests left.
		boolean music = Config.isMusicEnable();
		HeadlessGame.click(menu.musicButton);
		assertEquals(!music, Config.isMusicEnable());
		new ToggleMenuPanelRunnable(menu).run();
		assertEquals(true, menu.menuHidden);
	}

	/**
	 * An older version's game data, saved on this device with fewer levels or moved from another
	 * device from before the scores were encrypted, loads and keeps a score for every level.
	 */
	@Test
	public void anOlderVersionsGameDataLoadsWithAScoreForEveryLevel() throws Exception {
		HeadlessGame.start();
		// The field is static, so get(null) reads Config's single instance.
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object config = instance.get(null);
		for (String levels : new String[] { "unlockedLevels", "animationeffectLevel", "startLevel", "levelScores",
				"levelScoresEncrypted", "mainHouseLevel" }) {
			Field f = Config.class.getDeclaredField(levels);
			f.setAccessible(true);
			List<?> list = (List<?>) f.get(config);
			// Each list is cut in place to its first 20 entries, leaving too few for a level such
			// as 25.
			list.subList(20, list.size()).clear();
		}
		Config.save();
		// Saving and then calling init reloads the cut data. Level 25 can then store and return a
		// score of 3, so loading restores an entry for that level.
		Config.init();
		Config.addLevelScore(25, 3);
		assertEquals(3, Config.getLevelScore(25));

		Field encrypted = Config.class.getDeclaredField("levelScoresEncrypted");
		encrypted.setAccessible(true);
		// The instance is read again because init may have replaced it.
		encrypted.set(instance.get(null), null);
		// The data without encrypted scores goes back in as JSON and must be accepted. Level 25
		// then reads 0, so the 3 added earlier is not kept.
		assertTrue(Config.replaceData(Helper.getJsonStringFromObject(instance.get(null), true)));
		assertEquals(0, Config.getLevelScore(25));
	}
}
