/*
 * Checks the upgrade screen: how it is reached and left, buying stars, the gem-paid reset, and how
 * bought stars change level values. Before each test the tutorial flag is cleared and every
 * upgrade is set to zero stars, with only ID 0 unlocked. Taps go to fixed stage points of the
 * 960x640 layout through SceneTaps, and outcomes are read from Config.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.CommponentUpgrade;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class LoadingSceneTest {
	@Before
	public void freshTree() {
		HeadlessGame.start();
		Config.setTutorialUpgrade(false);
		for (CommponentUpgrade u : CommponentUpgrade.values()) {
			Config.addStartUpgrade(u.getID(), 0);
			Config.addUnlockedUpgarade(u.getID(), u.getID() == 0);
		}
	}

	private static void tapUpgrade(LoadingScene scene) {
		// The fixed stage point the tests tap to buy a star for slot 0.
		SceneTaps.tap(scene, "stage", 717, 63);
		HeadlessGame.frames(30);
	}

	private static void tapGemReset(LoadingScene scene) {
		// The reset button sits to the left of the gift button at the top-right edge, so its
		// centre x is 960 minus the gift width minus half its own width; y is half its height
		// below the top.
		float x = 960 - ResourceManager.button_gift_up.getRegionWidth()
				- ResourceManager.button_resetgame_up.getRegionWidth() / 2;
		SceneTaps.tap(scene, "stage", x, 640 - ResourceManager.button_resetgame_up.getRegionHeight() / 2);
		HeadlessGame.frames(30);
	}

	@Test
	public void opensFromTheMapAndGoesBackToIt() {
		Config.addUnlockedLevel(1, true);
		LevelMapScene map = HeadlessGame.show(new LevelMapScene());
		new UpgradeCheckRunnable(map).run();
		HeadlessGame.frames(60);
		LoadingScene scene = (LoadingScene) Director.getTopMostScene();
		// A tap at stage 5,5 closes the screen and returns to the map.
		SceneTaps.tap(scene, "stage", 5, 5);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof LevelMapScene);
	}

	@Test
	public void opensFromAWonLevelsNextAndGoesOnToTheNextLevel() {
		// Winning level 0 and running the next-level task opens the upgrade screen for level 1.
		WinGameScene win = HeadlessGame.show(new WinGameScene(0, 100, 100, 100, 100, 0));
		new NextLevelTask(win).run();
		HeadlessGame.frames(60);
		LoadingScene scene = (LoadingScene) Director.getTopMostScene();
		assertEquals(1, scene.levelIndex);
		new CloseLoadingSceneRunnable(scene).run();
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LevelScene);
	}

	@Test
	public void buysAStarWithStarsAndRefusesOneItCannotPay() {
		// One star: the first buy spends it; the second finds none left, keeps the slot at 1 and
		// opens the cash shop.
		Config.setStart(1);
		LoadingScene scene = HeadlessGame.show(new LoadingScene());
		tapUpgrade(scene);
		assertEquals(1, Config.getStartUpgrade(0));
		assertEquals(0, Config.getStar());
		tapUpgrade(scene);
		assertEquals(1, Config.getStartUpgrade(0));
		assertEquals(0, Config.getStar());
		assertTrue(Director.getTopMostScene() instanceof CashShopScene);
	}

	@Test
	public void aLockedOrFullSlotIsNotBoughtAndTheThirdStarUnlocksTheChildren() {
		Config.setStart(5);
		Config.addUnlockedUpgarade(0, false);
		LoadingScene scene = HeadlessGame.show(new LoadingScene());
		// Slot 0 is locked, so it is not bought even with 5 stars.
		scene.upgrade();
		assertEquals(0, Config.getStartUpgrade(0));

		Config.addUnlockedUpgarade(0, true);
		Config.addStartUpgrade(0, 2);
		scene.upgrade();
		// Raising slot 0 from 2 to 3 costs one star and unlocks every child of ID_0.
		assertEquals(3, Config.getStartUpgrade(0));
		for (int child : CommponentUpgrade.ID_0.getComponentChildrent().getIDChildren())
			assertTrue(Config.isUnlockedUpgrade(child));
		scene.upgrade();
		assertEquals(3, Config.getStartUpgrade(0));
		// A slot at three stars is full, so the last call spends nothing: 5 - 1 = 4 stars.
		assertEquals(4, Config.getStar());
	}

	@Test
	public void resetsForGemsAfterAskingFreeTheFirstTime() throws Exception {
		// The reset counter is a private field of the Config singleton, so reflection sets it to
		// 1, the state from which this test expects a free first reset.
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Field times = Config.class.getDeclaredField("times_gem_reset");
		times.setAccessible(true);
		((EncryptInt) times.get(instance.get(null))).set(1);
		Config.setStart(0);
		Config.setGem(0);
		Config.addStartUpgrade(0, 3);
		// Slot 1 is unlocked and holds one star, so a reset returns 3 + 1 = 4 stars.
		Config.addUnlockedUpgarade(1, true);
		Config.addStartUpgrade(1, 1);
		LoadingScene scene = HeadlessGame.show(new LoadingScene());

		// cancel: nothing changes
		tapGemReset(scene);
		GemResetDialog dialog = (GemResetDialog) Director.getTopMostScene();
		new GemResetCancelTask(dialog).run();
		HeadlessGame.frames(30);
		assertTrue(Director.getTopMostScene() instanceof LoadingScene);
		assertEquals(3, Config.getStartUpgrade(0));

		// the first reset is free and gives every star back
		tapGemReset(scene);
		new GemResetOkTask((GemResetDialog) Director.getTopMostScene()).run();
		HeadlessGame.frames(30);
		assertTrue(Director.getTopMostScene() instanceof LoadingScene);
		assertEquals(4, Config.getStar());
		assertEquals(0, Config.getStartUpgrade(0));
		assertEquals(0, Config.getStartUpgrade(1));
		assertTrue(Config.isUnlockedUpgrade(0));
		// After the reset slot 0 stays unlocked and slot 1 is locked again.
		assertFalse(Config.isUnlockedUpgrade(1));

		// the next one costs gems: refused without them, paid with them
		Config.addStartUpgrade(0, 1);
		tapGemReset(scene);
		new GemResetOkTask((GemResetDialog) Director.getTopMostScene()).run();
		HeadlessGame.frames(30);
		// With zero gems the reset opens the cash shop and changes nothing.
		assertTrue(Director.getTopMostScene() instanceof CashShopScene);
		assertEquals(1, Config.getStartUpgrade(0));
		Director.closeChildScene();
		HeadlessGame.frames(30);
		// One gem more than the reset price leaves exactly 1 after paying; the dialog is on top
		// again once the shop is closed.
		Config.setGem(Config.getGemReset() + 1);
		new GemResetOkTask((GemResetDialog) Director.getTopMostScene()).run();
		HeadlessGame.frames(30);
		assertEquals(1, Config.getGem());
		assertEquals(0, Config.getStartUpgrade(0));
		assertEquals(5, Config.getStar());
	}

	/** A battle applies the bought stars (LevelScene upgrades its values with them). */
	@Test
	public void theHealerHealthAndCatapultDamageStarsRaiseThemAndNotTheBlastRadius() {
		// A fresh value set is compared with one upgraded by the stars in Config, after slots 25
		// and 28 get one star each.
		LevelValues base = new LevelValues();
		Config.addStartUpgrade(25, 1);
		Config.addStartUpgrade(28, 1);
		LevelValues upgraded = new LevelValues();
		upgraded.upgrade(Config.getStarsUpgrade());
		assertTrue(upgraded.i(U.KI_HEALER_HEALTH[1]) > base.i(U.KI_HEALER_HEALTH[1]));
		assertTrue(upgraded.i(U.KI_CATAPULT_DAMAGE[1]) > base.i(U.KI_CATAPULT_DAMAGE[1]));
		// The blast radii must match exactly, with no tolerance.
		assertEquals(base.f(U.KF_HEALER_AOE_RADIUS[1]), upgraded.f(U.KF_HEALER_AOE_RADIUS[1]), 0);
		assertEquals(base.f(U.KF_CATAPULT_AOE_RADIUS[1]), upgraded.f(U.KF_CATAPULT_AOE_RADIUS[1]), 0);
	}
}
