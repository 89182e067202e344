/*
 * Holds the mutable state of one running level that game systems read and write: map size,
 * per-side gold and tree balances, selections, main houses, super weapons, unit counters, timers
 * for reinforcement calls and manual aim, attack flags and enemy wave progress. Most per-side
 * values live in two-slot arrays indexed through LevelHelper.getSideAsIndex. Gold, tree, and the
 * selected and last noticed entities are kept in paired fields chosen by comparing the side with
 * U.PLAYER and U.PLAYER_SECOND. Reinforcement readiness is a countdown: setCallReinforceTimeOut or
 * nextCallReinforce starts it, decreaseCallReinforceDelay runs it down, and
 * isCallReinforceAvailable reports when it reaches zero.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;

import java.util.ArrayList;
import java.util.LinkedList;

public class LevelShared {

	private float mapWidth = 0;
	private float mapHeight = 0;

	/**
	 * Balances for the side equal to U.PLAYER; gold2 and tree2 below hold the U.PLAYER_SECOND
	 * balances, and every resource method picks between the pair by that comparison.
	 */
	private EncryptInt gold = new EncryptInt(0);
	private EncryptInt tree = new EncryptInt(0);

	private EncryptInt gold2 = new EncryptInt(0);
	private EncryptInt tree2 = new EncryptInt(0);
	
	private Entity currentSelectedEntity = null;
	private Entity lastNoticedEntity = null;
	
	private Entity currentSelectedEntity2 = null;
	public Entity lastNoticedEntity2 = null;
	
	/**
	 * Per-side value read by isUselessSelection, true for both sides until setUselessSelection
	 * changes it.
	 */
	private boolean[] uselessSelection = { true, true };
	
	/**
	 * Holds only entities whose Border kind is U.OBSTACLE_BORDER, added by addBorder and removed
	 * by removeBorder; getObstacles hands out this same list, not a copy.
	 */
	private LinkedList<Entity> obstacles = new LinkedList<Entity>();
	
	private Entity[] mainHouses = new Entity[2];

	/**
	 * Two slots per side, filled by setSuperWeapon together with the matching component in
	 * superWeaponComponents; an index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	private Entity[][] superWeapons = new Entity[2][2];

	private SuperWeapon[][] superWeaponComponents = new SuperWeapon[2][2];

	/**
	 * Stays -1 for a side until setReinforceParkingPlace stores an index for it.
	 */
	private int[] reinforceParkingPlaceIndexes = { -1, -1 };

	private Entity gameBackground = null;

	/**
	 * Stays -1 for both sides until setFlags runs.
	 */
	private int[] flags = { -1, -1 };

	private ArrayList<CircleData> spawnPlaces = null;

	/**
	 * Both arrays only grow by the deltas passed to increaseTotalTime and increaseActiveTime; no
	 * method here resets them.
	 */
	private float[] totalTime = { 0, 0 };
	private float[] activeTime = { 0, 0 };

	private int[] totalPlayerSpawned = new int[2];
	private int[] totalPlayerKilled = new int[2];

	private int[] mainHouseLevel = new int[2];
	private int[] mainHouseNextLevelGold = new int[2];
	private int[] mainHouseNextLevelTree = new int[2];

	private int totalEnemiesSpawned = 0;
	private int totalEnemiesKilled = 0;

	/**
	 * Counters move by one per increase or decrease call with no clamping, so an extra decrease
	 * makes a count negative.
	 */
	private int[] numAliveSoldiers = new int[2];
	private int[] numAliveArchers = new int[2];
	private int[] numAliveKnights = new int[2];
	private int[] numAliveSnipers = new int[2];

	private EncryptInt totalEnemyWaves = new EncryptInt(0);
	private EncryptInt currentEnemyWaveIndex = new EncryptInt(0);

	/**
	 * callReinforceTime is the full countdown length and callReinforceDelay the part still left;
	 * the pending flag is independent of both and changes only through setCallReinforcePending.
	 */
	private float[] callReinforceTime = new float[2];
	private float[] callReinforceDelay = new float[2];
	private boolean[] callReinforcePending = new boolean[2];
	
	/**
	 * Stored as given by setTimeRatioToNextEnemyWave; no range is enforced here.
	 */
	private float timeRatioToNextEnemyWave = 0;

	/**
	 * Each manual aim value has a configured and a current copy set independently; the only value
	 * derived from them is the cooldown ratio in gatManualAimCoolDownCurrentRatio.
	 */
	private float[] manualAimDelay = new float[2];

	private float[] manualAimDelayCurrent = new float[2];

	private float[] manualAimCoolDown = new float[2];
	private float[] manualAimCoolDownCurrent = new float[2];

	private boolean showHealth = true;

	/**
	 * Starts as PlayingMode.Error until setPlayingMode runs.
	 */
	private LevelDef.PlayingMode playingMode = LevelDef.PlayingMode.Error;
	
	// TODO: each side has different fog range?
	private float fogRange = 0;
	
	private boolean showOtherFog = true;
	
	private int preferSide = 0;

	/**
	 * A list position is the UID: addEntityWithUID appends and returns the new index, and
	 * getEntityWithUID looks it up.
	 */
	private ArrayList<Entity> entityUIDs = new ArrayList<Entity>();
	
	/**
	 * Four attack flags per side; isAttacking ORs them and setAttacking overwrites all four.
	 */
	private boolean[][] attacking = { new boolean[4], new boolean[4] };
	
	/**
	 * Entities with any other border kind are ignored, so obstacles never holds them.
	 */
	public void addBorder(Border border, Entity entity) {
		if (border.getKind() == U.OBSTACLE_BORDER) {
			obstacles.add(entity);
		}
	}

	/**
	 * UIDs are handed out sequentially from 0. Adding the same entity twice gives it two UIDs, and
	 * no method removes an entry, so earlier UIDs keep pointing at the same entity.
	 */
	public int addEntityWithUID(Entity entity) {
		entityUIDs.add(entity);
		return entityUIDs.size() - 1;
	}

	/**
	 * Only U.PLAYER and U.PLAYER_SECOND are accepted; any other side throws an Error instead of
	 * being ignored.
	 */
	public void addGold(int side, int amount) {
		if (side == U.PLAYER)
			gold.increase(amount);
		else if (side == U.PLAYER_SECOND)
			gold2.increase(amount);
		else
			throw new Error("Wrong side for resources");
	}

	public void addKilledEnemy() {
		totalEnemiesKilled++;
	}

	public void addPlayerKilled(int side) {
		totalPlayerKilled[LevelHelper.getSideAsIndex(side)]++;
	}

	public void addPlayerSpawned(int side) {
		totalPlayerSpawned[LevelHelper.getSideAsIndex(side)]++;
	}

	/**
	 * Dispatches on key to addGold or addTree, so the side check and its Error come from those
	 * methods; an unknown key throws before any balance changes.
	 */
	public void addResource(int side, int key, int amount) {
		if (key == U.GOLD)
			addGold(side, amount);
		else if (key == U.TREE)
			addTree(side, amount);
		else
			throw new Error("Invalid key for addResourceAmount");
	}
	
	public void addSpawnedEnemy() {
		totalEnemiesSpawned++;
	}

	/**
	 * Each CircleData becomes a new world entity with a Transform at (ox, oy, 0) and an obstacle
	 * Border of the given radius, then is added to the world; this method does not append to
	 * obstacles itself.
	 */
	public void addStaticObstacles(World world, ArrayList<CircleData> list) {
		for (CircleData data : list) {
			Entity entity = world.createEntity();
			entity.addComponent(new Transform(data.ox, data.oy, 0));
			entity.addComponent(new Border(U.OBSTACLE_BORDER,
					data.radius));
			entity.addToWorld();
		}
	}

	public void addTree(int side, int amount) {
		if (side == U.PLAYER)
			tree.increase(amount);
		else if (side == U.PLAYER_SECOND)
			tree2.increase(amount);
		else
			throw new Error("Wrong side for resources");
	}

	/**
	 * The balance check runs before decrease, so an overdraw throws and leaves the balance
	 * untouched: with 30 gold, amount 40 throws while amount 30 is accepted.
	 */
	public void consumeGold(int side, int amount) {
		if (side == U.PLAYER) {
			if (amount > gold.get()) {
				throw new Error("Not enough gold to consume");
			}
			gold.decrease(amount);
		} else if (side == U.PLAYER_SECOND) {
			if (amount > gold2.get()) {
				throw new Error("Not enough gold to consume");
			}
			gold2.decrease(amount);
		} else {
			throw new Error("Wrong side for resources");
		}
	}

	/**
	 * Same check-then-decrease order as consumeGold, applied to the tree balances.
	 */
	public void consumeTree(int side, int amount) {
		if (side == U.PLAYER) {
			if (amount > tree.get()) {
				throw new Error("Not enough tree to consume");
			}
			tree.decrease(amount);
		} else if (side == U.PLAYER_SECOND) {
			if (amount > tree2.get()) {
				throw new Error("Not enough tree to consume");
			}
			tree2.decrease(amount);
		} else {
			throw new Error("Wrong side for resources");
		}
	}

	/**
	 * Clamping matters because isCallReinforceAvailable tests for exactly 0: with 0.3 left and
	 * delta 0.5 the raw result -0.2 is stored as 0, so the call becomes available.
	 */
	public void decreaseCallReinforceDelay(int side, float delta) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		callReinforceDelay[sideIndex] -= delta;
		if (callReinforceDelay[sideIndex] < 0)
			callReinforceDelay[sideIndex] = 0;
	}

	/**
	 * Skips the rest of the countdown, making isCallReinforceAvailable true at once.
	 */
	public void decreaseCallReinforceDelayToZero(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		callReinforceDelay[sideIndex] = 0;
	}

	public void decreaseNumAliveArchers(int side) {
		numAliveArchers[LevelHelper.getSideAsIndex(side)]--;
	}

	public void decreaseNumAliveKnights(int side) {
		numAliveKnights[LevelHelper.getSideAsIndex(side)]--;
	}

	public void decreaseNumAliveSnipers(int side) {
		numAliveSnipers[LevelHelper.getSideAsIndex(side)]--;
	}
	
	public void decreaseNumAliveSoldiers(int side) {
		numAliveSoldiers[LevelHelper.getSideAsIndex(side)]--;
	}
	
	/**
	 * Divides the current cooldown by the configured one for that side, e.g. 1.5 of 6 gives 0.25;
	 * while the configured cooldown is still 0 the float division yields NaN or infinity instead
	 * of throwing.
	 */
	public float gatManualAimCoolDownCurrentRatio(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		float manualAimCoolDownCurrentRatio = manualAimCoolDownCurrent[sideIndex]
				/ manualAimCoolDown[sideIndex];
		return manualAimCoolDownCurrentRatio;
	}
	public float getActiveTime(int side) {
		return activeTime[LevelHelper.getSideAsIndex(side)];
	}

	/**
	 * Returns the stored array itself, so writes by the caller change this side's attack flags
	 * directly.
	 */
	public boolean[] getAttackingDetail(int side) {
		return attacking[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getCallReinforceDelay(int side) {
		return callReinforceDelay[LevelHelper.getSideAsIndex(side)];
	}
	
	/**
	 * Share of the countdown already elapsed, truncated by the int cast: time 10 with 2.5 left
	 * gives 100 * 0.75 = 75, and with 3.33 left gives 66.7, returned as 66.
	 */
	public int getCallReinforcePercentage(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		return (int) (100 * (1 - callReinforceDelay[sideIndex] / callReinforceTime[sideIndex]));
	}
	
	/**
	 * Same progress as getCallReinforcePercentage without scaling or truncation: 0 right after a
	 * restart, 1 once the delay reaches zero.
	 */
	public float getCallReinforceTimeRatio(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		return 1 - (callReinforceDelay[sideIndex] / callReinforceTime[sideIndex]);
	}
	
	public int getCurrentEnemyWaveIndex() {
		return currentEnemyWaveIndex.get();
	}

	public Entity getCurrentSelectedEntity(int side) {
		if (side == U.PLAYER)
			return currentSelectedEntity;
		else if (side == U.PLAYER_SECOND)
			return currentSelectedEntity2;
		else
			throw new Error("Wrong side for getting current selected entity");
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a UID that addEntityWithUID never returned.
	 */
	public Entity getEntityWithUID(int uid) {
		return entityUIDs.get(uid);
	}

	public int getFlag(int side) {
		return flags[LevelHelper.getSideAsIndex(side)];
	}

	public float getFogRange() {
		return fogRange;
	}

	public Entity getGameBackground() {
		return gameBackground;
	}
	
	public int getGold(int side) {
		if (side == U.PLAYER)
			return gold.get();
		else if (side == U.PLAYER_SECOND)
			return gold2.get();
		else
			throw new Error("Wrong side for resources");
	}
	
	public Entity getLastNoticedEntity(int side) {
		if (side == U.PLAYER)
			return lastNoticedEntity;
		else if (side == U.PLAYER_SECOND)
			return lastNoticedEntity2;
		else
			throw new Error("Wrong side for getting last noticed entity");
	}

	public Entity getMainHouse(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		return mainHouses[sideIndex];
	}

	public int getMainHouseLevel(int side) {
		return mainHouseLevel[LevelHelper.getSideAsIndex(side)];
	}

	public int getMainHouseNextLevelGold(int side) {
		return mainHouseNextLevelGold[LevelHelper.getSideAsIndex(side)];
	}

	public int getMainHouseNextLevelTree(int side) {
		return mainHouseNextLevelTree[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getManualAimCoolDown(int side) {
		return manualAimCoolDown[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getManualAimCoolDownCurrent(int side) {
		return manualAimCoolDownCurrent[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getManualAimDelay(int side) {
		return manualAimDelay[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getManualAimDelayCurrent(int side) {
		return manualAimDelayCurrent[LevelHelper.getSideAsIndex(side)];
	}

	public float getMapHeight() {
		return mapHeight;
	}
	
	public float getMapWidth() {
		return mapWidth;
	}
	
	public int getNumAliveArchers(int side) {
		return numAliveArchers[LevelHelper.getSideAsIndex(side)];
	}
	
	public int getNumAliveKnights(int side) {
		return numAliveKnights[LevelHelper.getSideAsIndex(side)];
	}
	public int getNumAliveSnipers(int side) {
		return numAliveSnipers[LevelHelper.getSideAsIndex(side)];
	}
	public int getNumAliveSoldiers(int side) {
		return numAliveSoldiers[LevelHelper.getSideAsIndex(side)];
	}
	
	public LinkedList<Entity> getObstacles() {
		return obstacles;
	}

	public LevelDef.PlayingMode getPlayingMode() {
		return playingMode;
	}
	
	public int getPreferSide() {
		return preferSide;
	}
	
	public int getReinforceParkingPlaceIndex(int side) {
		return reinforceParkingPlaceIndexes[LevelHelper.getSideAsIndex(side)];
	}
	
	/**
	 * Unknown keys throw an Error; a known key with a wrong side throws from getGold or getTree
	 * instead.
	 */
	public int getResourceAmount(int side, int key) {
		if (key == U.GOLD)
			return getGold(side);
		else if (key == U.TREE)
			return getTree(side);
		else
			throw new Error("Invalid key for getResourceAmount");
	}

	public ArrayList<CircleData> getSpawnPlaces() {
		return spawnPlaces;
	}
	
	public Entity getSuperWeapon(int side, int index) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		return superWeapons[sideIndex][index];
	}

	public SuperWeapon getSuperWeaponComponent(int side, int index) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		return superWeaponComponents[sideIndex][index];
	}

	public float getTimeRatioToNextEnemyWave() {
		return timeRatioToNextEnemyWave;
	}
	
	public int getTotalEnemiesKilled() {
		return totalEnemiesKilled;
	}

	public int getTotalEnemiesSpawned() {
		return totalEnemiesSpawned;
	}

	public int getTotalEnemyWaves() {
		return totalEnemyWaves.get();
	}
	
	public int getTotalPlayerKilled(int side) {
		return totalPlayerKilled[LevelHelper.getSideAsIndex(side)];
	}

	public int getTotalPlayerSpawned(int side) {
		return totalPlayerSpawned[LevelHelper.getSideAsIndex(side)];
	}
	
	public float getTotalTime(int side) {
		return totalTime[LevelHelper.getSideAsIndex(side)];
	}
	
	public int getTree(int side) {
		if (side == U.PLAYER)
			return tree.get();
		else if (side == U.PLAYER_SECOND)
			return tree2.get();
		else
			throw new Error("Wrong side for resources");
	}
	
	public void increaseActiveTime(int side, float delta) {
		activeTime[LevelHelper.getSideAsIndex(side)] += delta;
	}
	
	public void increaseNumAliveArchers(int side) {
		numAliveArchers[LevelHelper.getSideAsIndex(side)]++;
	}
	
	public void increaseNumAliveKnights(int side) {
		numAliveKnights[LevelHelper.getSideAsIndex(side)]++;
	}
	
	public void increaseNumAliveSnipers(int side) {
		numAliveSnipers[LevelHelper.getSideAsIndex(side)]++;
	}
	
	public void increaseNumAliveSoldiers(int side) {
		numAliveSoldiers[LevelHelper.getSideAsIndex(side)]++;
	}
	
	public void increaseTotalTime(int side, float delta) {
		totalTime[LevelHelper.getSideAsIndex(side)] += delta;
	}

	/**
	 * True when any of the side's four flags is set; the loop stops at the first true one, and all
	 * false gives false.
	 */
	public boolean isAttacking(int side) {
		boolean result = false;
		boolean[] detail = attacking[LevelHelper.getSideAsIndex(side)];
		for (boolean value : detail) {
			if (value == true) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * An exact float comparison works here because both decrease methods store 0 itself once the
	 * delay runs out.
	 */
	public boolean isCallReinforceAvailable(int side) {
		return callReinforceDelay[LevelHelper.getSideAsIndex(side)] == 0;
	}
	
	public boolean isCallReinforcePending(int side) {
		return callReinforcePending[LevelHelper.getSideAsIndex(side)];
	}
	
	public boolean isShowHealth() {
		return showHealth;
	}

	public boolean isShowOtherFog() {
		return showOtherFog;
	}
	
	public boolean isUselessSelection(int side) {
		return uselessSelection[LevelHelper.getSideAsIndex(side)];
	}

	/**
	 * Restarts the countdown from the full length stored by setCallReinforceTimeOut, so
	 * availability drops to false and the percentage back to 0.
	 */
	public void nextCallReinforce(int side) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		callReinforceDelay[sideIndex] = callReinforceTime[sideIndex];
	}

	/**
	 * Removes only the first occurrence and returns false when the entity was not in the list.
	 */
	public boolean removeBorder(Entity entity) {
		return obstacles.remove(entity);
	}

	public void setAttacking(int side, boolean attacking) {
		boolean[] detail = this.attacking[LevelHelper.getSideAsIndex(side)];
		for (int i = 0; i < detail.length; ++i) {
			detail[i] = attacking;
		}
	}
	
	/**
	 * Copies element by element, so the stored array never aliases the argument. A null or wrongly
	 * sized array throws only when Global.DEBUG is true; otherwise it is ignored and the flags
	 * stay as they were.
	 */
	public void setAttackingDetail(int side, boolean[] detail) {
		boolean[] sideDetail = attacking[LevelHelper.getSideAsIndex(side)];
		if (detail == null || detail.length != sideDetail.length) {
			if (Global.DEBUG)
				throw new Error("Wrong or null attacking detail");
		} else {
			for (int i = 0; i < sideDetail.length; ++i) {
				sideDetail[i] = detail[i];
			}
		}
	}
	public void setCallReinforcePending(int side, boolean pending) {
		callReinforcePending[LevelHelper.getSideAsIndex(side)] = pending;
	}
	
	/**
	 * Sets length and remaining delay together, so a fresh countdown starts full, with
	 * availability false and percentage 0 until decreases run, unless timeOut is 0.
	 */
	public void setCallReinforceTimeOut(int side, float timeOut) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		callReinforceTime[sideIndex] = timeOut;
		callReinforceDelay[sideIndex] = timeOut;
	}
	
	public void setCurrentEnemyWaveIndex(int currentWaveIndex) {
		currentEnemyWaveIndex.set(currentWaveIndex);
	}

	public void setCurrentSelectedEntity(int side, Entity currentSelectedSoldier) {
		if (side == U.PLAYER) {
			this.currentSelectedEntity = currentSelectedSoldier;
		} else if (side == U.PLAYER_SECOND) {
			this.currentSelectedEntity2 = currentSelectedSoldier;
		} else {
			throw new Error("Wrong side for setting current selected entity");
		}
	}

	/**
	 * Writes slots 0 and 1 directly instead of going through LevelHelper.getSideAsIndex, so flag0
	 * is what getFlag returns for whichever side maps to index 0.
	 */
	public void setFlags(int flag0, int flag1) {
		flags[0] = flag0;
		flags[1] = flag1;
	}

	public void setFogRange(float fogRange) {
		this.fogRange = fogRange;
	}

	public void setGameBackground(Entity background) {
		this.gameBackground = background;
	}

	public void setGold(int side, int amount) {
		if (side == U.PLAYER)
			gold.set(amount);
		else if (side == U.PLAYER_SECOND)
			gold2.set(amount);
		else
			throw new Error("Wrong side for resources");
	}

	public void setLastNoticedEntity(int side, Entity lastNoticedEntity) {
		if (side == U.PLAYER) {
			this.lastNoticedEntity = lastNoticedEntity;
		} else if (side == U.PLAYER_SECOND) {
			this.lastNoticedEntity2 = lastNoticedEntity;
		} else {
			throw new Error("Wrong side for setting last noticed entity");
		}
	}

	public void setMainHouse(int side, Entity mainHouse) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		mainHouses[sideIndex] = mainHouse;
	}

	public void setMainHouseLevel(int side, int level) {
		mainHouseLevel[LevelHelper.getSideAsIndex(side)] = level;
	}

	public void setMainHouseNextLevelGold(int side, int amount) {
		mainHouseNextLevelGold[LevelHelper.getSideAsIndex(side)] = amount;
	}

	public void setMainHouseNextLevelTree(int side, int amount) {
		mainHouseNextLevelTree[LevelHelper.getSideAsIndex(side)] = amount;
	}

	public void setManualAimCoolDown(int side, float manualAimCoolDown) {
		this.manualAimCoolDown[LevelHelper.getSideAsIndex(side)] = manualAimCoolDown;
	}
	
	public void setManualAimCoolDownCurrent(int side,
			float manualAimCoolDownCurrent) {
		this.manualAimCoolDownCurrent[LevelHelper.getSideAsIndex(side)] = manualAimCoolDownCurrent;
	}
	
	public void setManualAimDelay(int side, float manualAimDelay) {
		this.manualAimDelay[LevelHelper.getSideAsIndex(side)] = manualAimDelay;
	}

	public void setManualAimDelayCurrent(int side,
			float manualAimDelayCurrent) {
		this.manualAimDelayCurrent[LevelHelper.getSideAsIndex(side)] = manualAimDelayCurrent;
	}

	public void setMapSize(float mapWidth, float mapHeight) {
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
	}

	public void setPlayingMode(LevelDef.PlayingMode mode) {
		playingMode = mode;
	}
	
	public void setPreferSide(int side) {
		preferSide = side;
	}

	public void setReinforceParkingPlace(int side, int parkingPlaceIndex) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		reinforceParkingPlaceIndexes[sideIndex] = parkingPlaceIndex;
	}
	
	public void setResourceAmount(int side, int key, int amount) {
		if (key == U.GOLD)
			setGold(side, amount);
		else if (key == U.TREE)
			setTree(side, amount);
		else
			throw new Error("Invalid key for setResourceAmount");
	}

	public void setShowHealth(boolean value) {
		showHealth = value;
	}

	public void setShowOtherFog(boolean showOtherFog) {
		this.showOtherFog = showOtherFog;
	}

	public void setSpawnPlaces(ArrayList<CircleData> list) {
		this.spawnPlaces = list;
	}

	/**
	 * Stores entity and component in the same slot so getSuperWeapon and getSuperWeaponComponent
	 * stay paired.
	 */
	public void setSuperWeapon(int side, int index, Entity superWeapon,
			SuperWeapon component) {
		int sideIndex = LevelHelper.getSideAsIndex(side);
		superWeapons[sideIndex][index] = superWeapon;
		superWeaponComponents[sideIndex][index] = component;
	}

	public void setTimeRatioToNextEnemyWave(float timeRatio) {
		timeRatioToNextEnemyWave = timeRatio;
	}
	
	public void setTotalEnemyWaves(int totalEnemyWaves) {
		this.totalEnemyWaves.set(totalEnemyWaves);
	}

	public void setTree(int side, int amount) {
		if (side == U.PLAYER)
			tree.set(amount);
		else if (side == U.PLAYER_SECOND)
			tree2.set(amount);
	}

	public void setUselessSelection(int side, boolean useless) {
		uselessSelection[LevelHelper.getSideAsIndex(side)] = useless;
	}

}
