/*
 * Static helpers for a running level: score parts, spawning reinforcements at a side's spawn
 * place, line-of-sight tests against circular obstacles, a map-bounds check, and loading or saving
 * level files. The geometry helpers share two static scratch vectors, so they must not run on
 * several threads at once. A static flag drops a load request made while an earlier one is still
 * building its scene.
 */
package com.talvovex.teemo.specific;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.scene.LevelEditScene;
import com.talvovex.teemo.scene.LevelScene;
import com.talvovex.teemo.specific.ProduceDef.ProductType;

import java.util.ArrayList;
import java.util.LinkedList;

public class LevelHelper {

	/**
	 * Returns four parts: a base of 3000; the active-to-total time ratio times 3000, so 0.5 gives
	 * 1500; remaining main house health times 3000, so 50 of 100 gives 1500 and no Health gives 0;
	 * and 400, 700 or 1000 for main house levels 1 to 3. Level 0 gives 0, and a level outside 0 to
	 * 3 throws.
	 */
	public static int[] calculateLevelScore(LevelShared shared,
			int lastLevelIdex) {
		float CONST_BASE_SCORE = 3000;
		int[] levelBonusBaseOnLevelDifficult = new int[4];
		levelBonusBaseOnLevelDifficult[1] = 400;
		levelBonusBaseOnLevelDifficult[2] = 700;
		levelBonusBaseOnLevelDifficult[3] = 1000;

		// score parts: base, time, main house hp, difficulty
		int[] result = new int[4];
		result[0] = (int) CONST_BASE_SCORE;

		result[1] = (int) (shared
				.getActiveTime(lastLevelIdex)
				/ shared.getTotalTime(lastLevelIdex) * CONST_BASE_SCORE);

		Health h = shared.getMainHouse(lastLevelIdex)
				.getComponent(Health.class);
		if (h != null)
			result[2] = (int) ((float) h
					.getCurrentHealth()
					/ (float) h.getMaxHealth() * CONST_BASE_SCORE);
		else
			result[2] = 0;

		result[3] = levelBonusBaseOnLevelDifficult[shared
				.getMainHouseLevel(lastLevelIdex)];
		return result;
	}

	/**
	 * Tutorial score uses fixed values for every part: 3000, 3000, 3000 and 1000.
	 */
	public static int[] calculateLevelScoreForTutorial() {
		float CONST_BASE_SCORE = 3000;
		int[] result = new int[4];
		result[0] = (int) CONST_BASE_SCORE;
		result[1] = (int) CONST_BASE_SCORE;
		result[2] = (int) CONST_BASE_SCORE;
		result[3] = 1000;
		return result;
	}

	/**
	 * Spawns soldiers, then archers, then knights around the given side's spawn place, and assigns
	 * every unit to the same parking place.
	 */
	public static void callReinforce(int side, LevelShared shared,
			EntityFactory factory, int parkingPlaceIdx, int level,
			int quantitySoldier, int quantityArcher, int quantityKnight) {
		ArrayList<CircleData> spawnPlaces = shared.getSpawnPlaces();
		CircleData place = spawnPlaces.get(getSideAsIndex(side));
		callReinforce_private(side, factory, place, parkingPlaceIdx, level,
				ProductType.Soldier, quantitySoldier);
		callReinforce_private(side, factory, place, parkingPlaceIdx, level,
				ProductType.Archer, quantityArcher);
		callReinforce_private(side, factory, place, parkingPlaceIdx, level,
				ProductType.Knight, quantityKnight);
	}

	static private void callReinforce_private(int side, EntityFactory factory,
			CircleData spawnPlace, int parkingPlaceIdx, int level,
			ProductType type, int quantity) {
		// One ProduceDef is reused for every unit of this type. Its default properties are
		// cleared, and only type, level and position change on each pass.
		ProduceDef longLiveProduceDef = new ProduceDef(ProductType.Error, side,
				0);
		longLiveProduceDef.properties.clear();
		float radius = spawnPlace.radius;
		for (int i = 0; i < quantity; i++) {

			// A random distance in [0, radius) along x is rotated by a random whole degree from 0
			// to 359, then moved to the circle's centre, so the unit lands inside the spawn
			// circle.
			v2tmp.set(radius * Global.rand.nextFloat(), 0).rotate(
					Global.rand.nextInt(360));
			v2tmp.add(spawnPlace.ox, spawnPlace.oy);

			longLiveProduceDef.type = type;
			longLiveProduceDef.level = level;
			longLiveProduceDef.x = v2tmp.x;
			longLiveProduceDef.y = v2tmp.y;

			Entity unit = factory.createByDef(longLiveProduceDef);

			unit.addToWorld();

			BattleData data = unit.getComponent(BattleData.class);
			if (data != null)
				data.setParkingPlaceIndex(parkingPlaceIdx);
		}
	}

	/**
	 * Five levels make a chapter, and both numbers count from 1: index 7 gives chapter 2,
	 * sub-index 3, and index 0 gives chapter 1, sub-index 1.
	 */
	public static int getChapterFromLevelIndex(int level) {
		return level / 5 + 1;
	}

	public static int getLevelSubIndexFromLevelIndex(int level) {
		return level % 5 + 1;
	}

	/**
	 * @param side
	 * @return If you give side == U.PLAYER then it return 0,
	 *         U.PLAYER_SECOND then 1.
	 */
	public static int getSideAsIndex(int side) {
		return side == U.PLAYER ? 0
				: side == U.PLAYER_SECOND ? 1 : -1;
	}

	/**
	 * Tests whether (x2, y2) lies within radius of the line through (x0, y0) and (x1, y1), using
	 * twice the triangle area over the base. Example: ends (0, 0) and (10, 0) with an obstacle at
	 * (5, 3). The cross product of (5, 3) and (-5, 3) is 30, so the area is 15, the base is 10 and
	 * the distance is 3; a radius of 4 gives true.
	 */
	public static boolean isHasObstacleBetweenThem(float x0, float y0,
			float x1, float y1, float x2, float y2, float radius) {
		v2tmp.set(x2, y2);
		v2tmp2.set(v2tmp);

		// distance = 2 * triangle_surface / line_base
		v2tmp.sub(x0, y0);
		v2tmp2.sub(x1, y1);
		float area = Math.abs(v2tmp.crs(v2tmp2)) / 2;

		v2tmp2.set(x0, y0).sub(x1, y1);
		double d = 2 * area / v2tmp2.len();

		if (d <= radius)
			return true;
		else
			return false;
	}

	/**
	 * The source and destination themselves are skipped. Every other obstacle needs a Transform
	 * and a Border in the given mappers, and the first one close enough ends the search with true.
	 */
	public static boolean isHasObstacleBetweenThem(Entity src, float srcX,
			float srcY, Entity des, float desX, float desY,
			LinkedList<Entity> obstacles, ComponentMapper<Transform> ttfm,
			ComponentMapper<Border> bfm) {
		for (Entity obs : obstacles) {
			if (obs == src || obs == des)
				continue;
			Transform obs_t = ttfm.get(obs);
			Border obs_b = bfm.get(obs);
			if (isHasObstacleBetweenThem(srcX, srcY, desX, desY, obs_t.getX(),
					obs_t.getY(), obs_b.getRadius()))
				return true;
		}
		return false;
	}

	/**
	 * MAP_BORDER is 0, so this is an inclusive check of x in [0, mapWidth] and y in [0,
	 * mapHeight].
	 */
	public static boolean isInMap(Transform t, float mapWidth, float mapHeight) {
		v2tmp.set(t.getX(), t.getY());
		if (v2tmp.x >= 0 && v2tmp.y >= 0 && v2tmp.x <= mapWidth - MAP_BORDER
				&& v2tmp.y <= mapHeight - MAP_BORDER)
			return true;
		return false;
	}

	static boolean loadAndGotoLevelTrigger = false;

	/**
	 * The flag is cleared inside the scene creator, or right away after the buy note or the direct
	 * editor scene. While it is set, further calls are dropped and logged in debug builds.
	 */
	public static void loadAndGotoLevel(int level, final boolean isEditor) {
		if (!loadAndGotoLevelTrigger) {
			loadAndGotoLevelTrigger = true;

			if (Global.LOCK_LEVEL_TO_BUY && Config.isLockToBuy() && level == 3) {
				// this level stays locked until the game is bought
				Global.platformSpecific.showNoteToBuy();
				loadAndGotoLevelTrigger = false;
			} else {
				String levelFile = String.format("levels/%d", level);
				if (Gdx.files.internal(levelFile).exists()) {
					// Missing keys are filled with defaults before use, and index is set from the
					// argument because it is not a stored property.
					final LevelDef def = LevelDef.fixProperties((LevelDef) Helper
							.loadJsonObject(
									Gdx.files.internal(levelFile),
									LevelDef.class, true));
					def.index = level;
					Director.changeSceneWithShowLoadingIcon(new Director.ExtendedSceneCreator() {

						@Override
						public ExtendedScene create() {
							loadAndGotoLevelTrigger = false;
							return isEditor ? new LevelEditScene(def)
									: new LevelScene(def);
						}
					});
				} else {
					// A missing file opens the editor on a default level in editor mode, or in
					// debug builds with dev levels on; otherwise loading throws an Error.
					if (isEditor
							|| (Global.DEV_LEVELS && Global.DEBUG)) {
						LevelDef def = new LevelDef(level);
						Director.changeScene(new LevelEditScene(def));
						loadAndGotoLevelTrigger = false;
					} else {
						throw new Error("Can not load level");
					}
				}

			}
		} else {
			if (Global.DEBUG) {
				Gdx.app.log("Level",
						"Drop a load level call because now loading a level");
			}
		}
	}

	/**
	 * Writes to local storage, under the same relative path that loadAndGotoLevel reads from
	 * internal files.
	 */
	public static void saveLevel(int level, LevelDef def) {
		FileHandle file = Gdx.files.local(String.format("levels/%d", level));
		Helper.saveJsonObjet(file, def, true);
	}

	private static final float MAP_BORDER = 0;
	private static final Vector2 v2tmp = new Vector2();
	private static final Vector2 v2tmp2 = new Vector2();

}
