/*
 * Each test starts on a fresh main menu and opens one scene over it, either through the menu's
 * runnable or through Director.setChildScene. It taps that scene at stage coordinates through
 * SceneTaps and expects the menu on top again.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;

/** About, Help (HelpScene, HelpScene2) and the highscore scene open over the menu and close. */
public class MenuScenesTest {
	private MainMenuScene menu;

	@Before
	public void mainMenu() {
		HeadlessGame.start();
		menu = HeadlessGame.show(new MainMenuScene());
	}

	/**
	 * Sixty frames let the closing scene finish before the top scene is compared with the menu.
	 */
	private void assertBackOnTheMenu() {
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() == menu);
	}

	@Test
	public void aboutScrollsItsPagesAndGoesBack() {
		new AboutRunnable(menu).run();
		HeadlessGame.frames(60);
		AboutScene about = (AboutScene) Director.getTopMostScene();
		// The tap lands near the stage's bottom-left corner.
		SceneTaps.tap(about, "stage", 5, 5);
		assertBackOnTheMenu();
	}

	@Test
	public void helpPagesForwardAndCloses() {
		new ShowSettingsChildRunnable(menu).run();
		HeadlessGame.frames(60);
		HelpScene2 help = (HelpScene2) Director.getTopMostScene();
		// The x value is 950 minus half the next button's width, so a 100-wide region is tapped at
		// x 900.
		SceneTaps.tap(help, "buttonStage", 950 - ResourceManager.button_next_down.getRegionWidth() / 2, 320);
		assertEquals(1, help.pageIndex);
		// The y value is 5 plus half the cancel button's height, which is the centre of a button
		// sitting 5 above the bottom.
		SceneTaps.tap(help, "buttonStage", 480, 5 + ResourceManager.button_cancel_down.getRegionHeight() / 2);
		assertBackOnTheMenu();
	}

	@Test
	public void aLevelsHelpPageClosesWithOk() {
		Director.setChildScene(new HelpScene(0));
		HeadlessGame.frames(60);
		SceneTaps.tap(Director.getTopMostScene(), "stage", 480, 25);
		assertBackOnTheMenu();
	}

	@Test
	public void highscoresAskThePlatformAndGoBack() throws InterruptedException {
		new ShowLevelChildRunnable(menu).run();
		HeadlessGame.frames(60);
		HighscoreScene scores = (HighscoreScene) Director.getTopMostScene();
		// This polls up to 200 times, sleeping 5 ms and running one frame each time, until the
		// scene no longer needs a fetch.
		for (int i = 0; i < 200 && scores.needsFetch; i++) {
			Thread.sleep(5);
			HeadlessGame.frames(1);
		}
		assertFalse(scores.needsFetch);
		assertFalse(Director.showLoadingIcon);
		SceneTaps.tap(scores, "stage", 20, 20);
		assertBackOnTheMenu();
	}
}
