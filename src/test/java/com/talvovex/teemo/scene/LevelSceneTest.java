/*
 * Drives the level scene through the headless game and checks which child scene covers it once the
 * game ends. open loads a level the way the level map does, runs frames, and closes any intro
 * child scene. Tests then force an outcome: they destroy the main house, or they set private
 * fields by reflection and count kills. After that they run frames until the top-most scene
 * changes. The reflection helpers reach fields that the scene keeps private.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedInputMultiplexer;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;

public class LevelSceneTest {
	/**
	 * Looks only at fields declared on the owner's own class, not inherited ones, and turns a
	 * missing or inaccessible field into an AssertionError.
	 */
	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the level as the level map does, and closes the intro dialog the level shows. */
	static LevelScene open(int level) {
		HeadlessGame.start();
		// The empty scene and 30 frames come before loading, so the bottom-most scene checked
		// below can only be the level loaded here.
		Director.changeScene(new EmptyScene());
		HeadlessGame.frames(30);
		LevelHelper.loadAndGotoLevel(level, false);
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LevelScene);
		// An intro dialog shows as a child scene over the level, so the level is returned only
		// after that child is closed.
		if (Director.getTopMostScene() != Director.getBottomMostScene()) {
			Director.closeChildScene();
			HeadlessGame.frames(30);
		}
		return (LevelScene) Director.getBottomMostScene();
	}

	static LevelShared shared(LevelScene scene) {
		return (LevelShared) field(scene, "levelShared");
	}

	/** Runs frames until a child scene covers the level, at most the given number. */
	static Object runUntilChild(LevelScene scene, int maxFrames) {
		// Stops at maxFrames or at the first frame the level is no longer on top. On timeout it
		// returns the level itself, so a caller's instanceof check fails.
		for (int i = 0; i < maxFrames && Director.getTopMostScene() == scene; i++) {
			HeadlessGame.frames(1);
		}
		return Director.getTopMostScene();
	}

	static void destroyMainHouse(LevelScene scene) {
		com.artemis.Entity house = shared(scene).getMainHouse(U.PLAYER);
		// Applies a -1000000 change of pure armor kind, credited to the enemy side. The tests then
		// expect the end scene within 300 frames.
		house.getComponent(Health.class).receiveHealthData(house, U.ENEMY, Armor.ArmorKind.PURE, -1000000);
	}

	@Test
	public void levelZeroShowsItsHelpThenItsTutorialSteps() {
		HeadlessGame.start();
		LevelHelper.loadAndGotoLevel(0, false);
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LevelScene);
		assertTrue(Director.getTopMostScene() instanceof HelpScene);
		Director.closeChildScene();
		HeadlessGame.frames(30);
		TutorialManager tutorial = (TutorialManager) field(Director.getBottomMostScene(), "tutorialManager");
		assertNotNull(field(tutorial, "currentTutorialStep"));
		// The step holds the game until it is touched.
		assertTrue(tutorial.updateTutorial(1 / 30f));
	}

	@Test
	public void theMainHouseDestroyedLosesAndRetryOpensTheLevelAgain() {
		LevelScene scene = open(1);
		destroyMainHouse(scene);
		Object end = runUntilChild(scene, 300);
		assertTrue(end instanceof LevelLoseScene);
		new LevelLoseRetryAction((LevelLoseScene) end).run();
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LevelScene);
		assertNotSame(scene, Director.getBottomMostScene());
	}

	@Test
	public void aLossGoesBackToTheMapFromTheLoseScene() {
		LevelScene scene = open(1);
		destroyMainHouse(scene);
		new LevelLoseMapAction((LevelLoseScene) runUntilChild(scene, 300)).run();
		HeadlessGame.frames(60);
		assertTrue(Director.getBottomMostScene() instanceof LevelMapScene);
	}

	@Test
	public void killingEveryEnemyOfTheWavesWins() {
		LevelScene scene = open(1);
		LevelShared shared = shared(scene);
		LevelHelper.callReinforce(U.PLAYER, shared, (com.talvovex.teemo.specific.EntityFactory) field(scene, "entityFactory"), 0, 0, 6, 4, 2);
		Object top = runUntilChild(scene, 9000);
		// Target dialogs may cover the level during the waves. Each one is closed and running
		// resumes, with up to 9000 frames per stretch, until a scene of another kind ends the
		// level.
		while (top instanceof LevelTargetDialog) {
			Director.closeChildScene();
			HeadlessGame.frames(30);
			top = runUntilChild(scene, 9000);
		}
		assertTrue(top instanceof WinGameScene);
		assertEquals(15, shared.getTotalEnemiesKilled());
	}

	@Test
	public void aRequirementNotReachedWhenTheWavesAreOverLoses() {
		LevelScene scene = open(7); // requires 300 gold
		LevelShared shared = shared(scene);
		// No enemies left to kill, too little gold: the requirement decides.
		setInt(scene, "requiredGold", shared.getGold(U.PLAYER) + 1000);
		// With every enemy counted as killed, the waves are over, and only the gold requirement is
		// left to decide the outcome.
		setTotalKilled(scene);
		Object end = runUntilChild(scene, 300);
		assertTrue(end instanceof LevelLoseScene);
		assertTrue(((String) field(end, "message")).contains(String.valueOf(shared.getGold(U.PLAYER) + 1000)));
	}

	@Test
	public void endlessEndsInItsOwnEndScene() {
		LevelScene scene = open(50);
		destroyMainHouse(scene);
		assertTrue(runUntilChild(scene, 300) instanceof EndlessEndScene);
	}

	@Test
	public void backOpensThePauseMenu() {
		LevelScene scene = open(1);
		scene.back();
		HeadlessGame.frames(30);
		assertTrue(Director.getTopMostScene() instanceof PauseDialogScene);
	}

	@Test
	public void liftingOneFingerOfAPinchLetsTheOtherPanTheMap() {
		LevelScene scene = open(1);
		OrthographicCamera camera = (OrthographicCamera) field(scene, "camera");
		ExtendedInputMultiplexer input = scene.getInputMultiplexer();
		float startZoom = camera.zoom;
		// Fingers go down at x 400 and 600. Dragging finger 1 to 700 changes the pinch distance
		// from 200 to 300, and the test expects the zoom value to drop.
		input.touchDown(400, 300, 0, Buttons.LEFT);
		input.touchDown(600, 300, 1, Buttons.LEFT);
		input.touchDragged(700, 300, 1);
		float zoom = camera.zoom;
		assertTrue(zoom < startZoom);
		input.touchUp(700, 300, 1, Buttons.LEFT);
		float x = camera.position.x;
		// After finger 1 lifts, finger 0 moving from 400 to 300 is a 100-pixel drag. It must pan
		// the camera by 100 times the zoom in x and leave the zoom as it was.
		input.touchDragged(300, 300, 0);
		assertEquals(zoom, camera.zoom, 0);
		assertEquals(x + 100 * zoom, camera.position.x, 0.01f);
		input.touchUp(300, 300, 0, Buttons.LEFT);
	}

	static void setInt(Object owner, String name, int value) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.setInt(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Counts every enemy of the level's waves as killed. */
	static void setTotalKilled(LevelScene scene) {
		LevelShared shared = shared(scene);
		int total = ((com.talvovex.teemo.battle.WaveSpawnSystem) field(scene, "waveSystem")).getTotalEnemies();
		// Adds one kill at a time until the count reaches the waves' total. If the count is
		// already at or above the total, nothing is added.
		while (shared.getTotalEnemiesKilled() < total) {
			shared.addKilledEnemy();
		}
	}
}
