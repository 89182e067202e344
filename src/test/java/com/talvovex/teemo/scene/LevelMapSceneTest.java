/*
 * Taps castles on the level map with only levels 0 and 1 unlocked and checks which scene comes up,
 * with the upgrade-tutorial flag set per test.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;

public class LevelMapSceneTest {
	@Before
	public void levelsZeroAndOneUnlocked() {
		HeadlessGame.start();
		// Levels 0 and 1 are unlocked and the rest of the first 30 are locked.
		for (int i = 0; i < 30; i++)
			Config.addUnlockedLevel(i, i <= 1);
	}

	/** Taps the start button of a castle of data/maplevel.tmx (x, y: its Tiled rectangle, 80x80). */
	private static void tapCastle(LevelMapScene map, float tiledX, float tiledY) {
		// Tiled y runs from the top, so the rectangle's bottom in stage space is 640 - y - 80; the
		// button is 30 above that, at the centre in x. For example, 60,180 gives 100,410.
		SceneTaps.tap(map, "overlayStage", tiledX + 40, 640 - tiledY - 80 + 30);
		HeadlessGame.frames(60);
	}

	@Test
	public void anUnlockedCastleOpensItsLevelALockedOneShowsNothing() {
		Config.setTutorialUpgrade(false);
		LevelMapScene map = HeadlessGame.show(new LevelMapScene());
		// The castle at 435,360 is locked, so the map stays on top.
		tapCastle(map, 435, 360);
		assertTrue(Director.getTopMostScene() == map);
		tapCastle(map, 60, 180);
		assertTrue(Director.getBottomMostScene() instanceof LevelScene);
	}

	@Test
	public void levelOneAndTheUpgradesWaitForTheUpgradeTutorial() {
		Config.setTutorialUpgrade(true);
		LevelMapScene map = HeadlessGame.show(new LevelMapScene());
		tapCastle(map, 185, 360);
		// With the tutorial pending, level 1 shows its target dialog instead of starting.
		assertTrue(Director.getTopMostScene() instanceof LevelTargetDialog);
		Director.closeChildScene();
		HeadlessGame.frames(30);

		// With level 1 locked the upgrade check still shows the target dialog; once it is
		// unlocked, the check opens the upgrade screen.
		Config.addUnlockedLevel(1, false);
		new UpgradeCheckRunnable(map).run();
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof LevelTargetDialog);
		Director.closeChildScene();
		HeadlessGame.frames(30);

		Config.addUnlockedLevel(1, true);
		new UpgradeCheckRunnable(map).run();
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LoadingScene);
	}
}
