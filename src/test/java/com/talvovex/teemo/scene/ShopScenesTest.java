/*
 * Opens each shop over a fresh main menu and drives it with runnables, taps and frames. Buying a
 * cash pack on the desktop leaves the gems at 0. The level shop sends the player to the cash shop
 * when there are no gems, and charges the item's cost when there are enough. The flag shop opens
 * while Global.online is null, and a free wheel spin ends with its close button shown.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;

/** The cash shop, the in-level shop, the flag shop and the lucky wheel. */
public class ShopScenesTest {
	private MainMenuScene menu;

	@Before
	public void mainMenu() {
		HeadlessGame.start();
		menu = HeadlessGame.show(new MainMenuScene());
	}

	@Test
	public void theCashShopBuysNothingOnTheDesktopAndCloses() {
		// Gems start at 0, so the later check of 0 shows that the purchase added nothing.
		Config.setGem(0);
		new ShowBuyOnlineRunnable(menu).run();
		HeadlessGame.frames(60);
		CashShopScene shop = (CashShopScene) Director.getTopMostScene();
		new BuyPackOneTask(shop).run();
		HeadlessGame.frames(30);
		assertEquals(0, Config.getGem());
		SceneTaps.tap(shop, "stage", 480, 107);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() == menu);
	}

	@Test
	public void theLevelShopSellsForGemsAndSendsToTheCashShopWithoutThem() {
		final ArrayList<ShopScene.ShopItem> bought = new ArrayList<ShopScene.ShopItem>();
		// The listener keeps every item passed to processItem, so the test can count purchases and
		// read their cost.
		ShopScene.ShopListener level = new ShopScene.ShopListener() {
			public boolean isPreventUnderSceneUpdate() {
				return true;
			}

			public void processItem(ShopScene.ShopItem item) {
				bought.add(item);
			}
		};
		Director.setChildScene(new ShopScene(level));
		HeadlessGame.frames(60);
		ShopScene shop = (ShopScene) Director.getTopMostScene();
		Config.setGem(0);
		// The same point is tapped in both halves of the test, so only the gem balance differs
		// between them.
		SceneTaps.tap(shop, "stage", 315, 640 - 269);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof CashShopScene);
		assertEquals(0, bought.size());
		// Closing the cash shop returns to the same level shop, which is tapped again below.
		Director.closeChildScene();
		HeadlessGame.frames(60);

		Config.setGem(1000);
		SceneTaps.tap(shop, "stage", 315, 640 - 269);
		HeadlessGame.frames(60);
		assertEquals(1, bought.size());
		// The item's cost comes off the 1000 gems; a cost of 100 would leave 900.
		assertEquals(1000 - bought.get(0).getCost(), Config.getGem());
		// A successful purchase closes the level shop as well, leaving the menu on top.
		assertTrue(Director.getTopMostScene() == menu);
	}

	@Test
	public void theFlagShopOpensOfflineAndGoesBackToTheMenu() {
		Online online = Global.online;
		// Online is null only while the task runs, and it is restored before the assertions so
		// that other tests keep it.
		Global.online = null;
		new UnbanCheckTask(null).run();
		HeadlessGame.frames(60);
		Global.online = online;
		FlagShopScreen flags = (FlagShopScreen) Director.getTopMostScene();
		// The tap hits the centre of the back button, whose corner is 10 from the bottom-left.
		SceneTaps.tap(flags, "stage", 10 + ResourceManager.buttonBack_up.getRegionWidth() / 2,
				10 + ResourceManager.buttonBack_up.getRegionHeight() / 2);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScene);
	}

	@Test
	public void aFreeSpinOfTheLuckyWheelPaysItsPrizeAndCloses() {
		Config.setGem(0);
		Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_win_a_level_first_time));
		HeadlessGame.frames(60);
		LuckyWheelScene wheel = (LuckyWheelScene) Director.getTopMostScene();
		HeadlessGame.click(wheel.spinButton);
		// The test runs 390 frames, 13 times 30, before checking that the spin has ended.
		HeadlessGame.frames(13 * 30);
		assertTrue(wheel.closeButton.isVisible());
		// A spin either raises the gems above their starting 0 or shows the lose image.
		assertTrue(Config.getGem() > 0 || wheel.loseImage.isVisible());
		HeadlessGame.click(wheel.closeButton);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() == menu);
	}
}
