/*
 * Builds game entities for each product type by attaching components to a new world entity. create
 * rejects unknown sides, then for each ProduceDef type runs a basic step that adds position and
 * look and, outside editing, an alive step that adds combat, building, resource and selection
 * parts, sized from the LevelValues entry for the def's side. The animation and bullet tables
 * below are indexed by def.level, so a def's level must fall within its type's table.
 * setLevelValues must be called before any non-editing create, createCatapult or createHealer.
 * Returned entities are not added to the world here; MainHouseLevelUp calls addToWorld itself.
 */
package com.talvovex.teemo.specific;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.Editing;
import com.talvovex.teemo.components.FocusCameraAtBeginning;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.GeneratingLevelUp;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.KillToLevelUp;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.ProduceDefComponent;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.Weapon.WeaponSound;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.componentsupport.CatapultBulletOutEffectCreator;
import com.talvovex.teemo.componentsupport.ChangeAnimationListTo;
import com.talvovex.teemo.componentsupport.ChangeSelectionIconTo;
import com.talvovex.teemo.componentsupport.ChangeTouchableArea;
import com.talvovex.teemo.componentsupport.ChangeVisualTo;
import com.talvovex.teemo.componentsupport.HealerBulletOutEffectCreator;
import com.talvovex.teemo.componentsupport.PlayerDeadEffectCreator;

public class EntityFactory {
	
	/**
	 * Bullet speeds handed to BulletDef: manual-aim shots at 1600 travel twice as fast as normal
	 * unit shots at 800, and catapult and healer projectiles use 600.
	 */
	private final static float BULLET_MANUAL_AIM_SPEED = 1600f;
	private final static float BULLET_NORMAL_SPEED = 800f;
	private final static float BULLET_SUPER_WEAPON_SPEED = 600f;

	/**
	 * Assigned in the constructor; it indexes the per-theme tree texture arrays in basicTree and
	 * aliveTree.
	 */
	private int themeIndex = -1;

	private World world = null;
	/**
	 * Package-private so MainHouseLevelUp can reach the shared level state, such as super weapons
	 * and main-house costs, through its factory reference.
	 */
	LevelShared levelShared = null;
	private LevelEffectManager levelEffectManager = null;
	
	/**
	 * One LevelValues per side index from LevelHelper.getSideAsIndex; null until setLevelValues
	 * runs, and enemy and monster entities always read index 0.
	 */
	private LevelValues[] levelValues = null;

	/**
	 * One catapult bullet effect creator, shared by every catapult this factory makes; healers
	 * instead get a new creator per entity, configured with their side and radius.
	 */
	private CatapultBulletOutEffectCreator cache_catapultBulletOutEffectCreator = null;

	public EntityFactory(int themeIndex, World world, LevelShared levelShared,
			LevelEffectManager levelEffectManager) {
		this.world = world;
		this.levelShared = levelShared;
		this.levelEffectManager = levelEffectManager;
		this.themeIndex = themeIndex;

		// Set before any alive step can run; every unit's OutEffect shares this one instance,
		// whose field is declared further down.
		cache_playerDeadEffectCreator = new PlayerDeadEffectCreator();

		cache_catapultBulletOutEffectCreator = new CatapultBulletOutEffectCreator(
				this.levelEffectManager);
	}

	/**
	 * Rows for soldier levels 0..3: pivot x, pivot y, then the health-bar offset; basicSoldier
	 * reads [0] and [1] for setPivot and aliveSoldier reads [2] for setHealthBarDy.
	 */
	private final int[][] soldierAnimationInfo = {
		_pivot_healthBarDy(4, 23, 37),
		_pivot_healthBarDy(4, 18, 48),
		_pivot_healthBarDy(12, 18, 45),
		_pivot_healthBarDy(10, 20, 38),
	};
	
	/**
	 * Identity varargs helpers: each returns its arguments unchanged and only labels what each
	 * part of the table rows below holds.
	 */
	private static int[] _pivot_healthBarDy(int ... val) {
		return val;
	}

	private final static int[] _idle(int ... val) {
		return val;
	}

	private final static int[] _walk(int ... val) {
		return val;
	}

	private final static int[] _attack(int ... val) {
		return val;
	}

	private final static int[][] _archer(int[]... animationList) {
		return animationList;
	}

	private final static int[][] _enemy(int[]... animationList) {
		return animationList;
	}

	/**
	 * Each archer level row is {pivot and health-bar triple, idle frames, walk frames, attack
	 * frames}; basicArcher feeds [1], [2] and [3] to sequences 0, 1 and 2, so level 2 walks on
	 * frames 2 and 3 while level 0 walks on 2 through 5.
	 */
	private final int[][][] archerAnimationInfo = {
		_archer(_pivot_healthBarDy(0, 18, 30),
				_idle(0, 1), _walk(2, 3, 4, 5), _attack(6, 7)),
		_archer(_pivot_healthBarDy(0, 22, 45),
				_idle(0, 1), _walk(2, 3, 4, 5), _attack(6, 7)),
		_archer(_pivot_healthBarDy(4, 20, 38),
				_idle(0, 1), _walk(2, 3), _attack(4, 5)),
		_archer(_pivot_healthBarDy(4, 17, 38),
				_idle(0, 1), _walk(2, 3), _attack(4, 5)), };

	/**
	 * Bullet look per archer level, indexed by def.level in aliveArcher; built once here so every
	 * archer of a level shares the same ChangeVisualTo.
	 */
	private final ChangeVisualTo[] cache_changeVisualTo_archerBullet = {
		new ChangeVisualTo(ResourceManager.bullet[0], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[1], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[2], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[3], 0, 0),
	};

	private final int[][] knightAnimationInfo = {
		_pivot_healthBarDy(0, 35, 55),
		_pivot_healthBarDy(0, 38, 58),
		_pivot_healthBarDy(0, 34, 60),
		_pivot_healthBarDy(0, 37, 60),
	};

	/**
	 * Same layout as the soldier rows; in aliveSniper the [2] offset also places the hidden
	 * progress bar, not only the health bar.
	 */
	private final int[][] sniperAnimationInfo = {
		_pivot_healthBarDy(19, 40, 68),
		_pivot_healthBarDy(20, 42, 75),
		_pivot_healthBarDy(20, 42, 80),
		_pivot_healthBarDy(20, 42, 90),
	};

	/**
	 * All four sniper levels use the same bullet texture; aliveSniper also takes entry 0 for every
	 * manual-aim shot.
	 */
	private final ChangeVisualTo[] cache_changeVisualTo_sniperBullet = {
		new ChangeVisualTo(ResourceManager.bullet[8], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[8], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[8], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[8], 0, 0),
	};

	/**
	 * Sixteen enemy rows for levels 0..15 in the archer layout; rows 12 to 15 are the levels that
	 * create also passes to aliveMonster.
	 */
	private final int[][][] enemyAnimationInfo = {
		_enemy(_pivot_healthBarDy(12, 25, 48), _idle(0), _walk(0, 1, 2, 3), _attack(3, 4, 5)),
		_enemy(_pivot_healthBarDy(15, 22, 50), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6, 7, 8)),
		_enemy(_pivot_healthBarDy(20, 30, 45), _idle(0), _walk(0, 1, 2, 3, 4, 5), _attack(6, 7)),
		_enemy(_pivot_healthBarDy(20, 22, 52), _idle(0, 1), _walk(0, 1), _attack(2, 3, 4)),
		_enemy(_pivot_healthBarDy(15, 26, 45), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6)),
		_enemy(_pivot_healthBarDy(10, 31, 49), _idle(0), _walk(0, 1, 2, 3, 4), _attack(5, 6, 7)),
		_enemy(_pivot_healthBarDy(17, 27, 50), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6, 7)),
		_enemy(_pivot_healthBarDy(20, 35, 60), _idle(0), _walk(0, 1, 2, 3, 4), _attack(5, 6, 7)),
		_enemy(_pivot_healthBarDy(10, 38, 61), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6)),
		_enemy(_pivot_healthBarDy(30, 45, 58), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6, 7, 8)),
		_enemy(_pivot_healthBarDy(35, 35, 65), _idle(0), _walk(0, 1, 2), _attack(3, 4, 5, 6)),
		_enemy(_pivot_healthBarDy(10, 45, 50), _idle(0), _walk(0, 1, 2, 3), _attack(4, 5, 6)),
		_enemy(_pivot_healthBarDy(35, 70, 85), _idle(0), _walk(0, 1, 2), _attack(3, 4, 5)),
		_enemy(_pivot_healthBarDy(35, 70, 85), _idle(0), _walk(0, 1, 2), _attack(3, 4, 5)),
		_enemy(_pivot_healthBarDy(35, 70, 85), _idle(0), _walk(0, 1, 2), _attack(3, 4, 5)),
		_enemy(_pivot_healthBarDy(35, 70, 85), _idle(0), _walk(0, 1, 2), _attack(3, 4, 5)),
	};

	/**
	 * Only enemy levels 4..7 shoot; aliveEnemy maps them to entry level-4, so level 6 takes entry
	 * 2.
	 */
	private final ChangeVisualTo[] cache_changeVisualTo_enemyBullet = {
		new ChangeVisualTo(ResourceManager.bullet[6], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[5], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[4], 0, 0),
		new ChangeVisualTo(ResourceManager.bullet[7], 0, 0),
	};

	/** private functions **/

	private void aliveSoldier(Entity entity, ProduceDef def) {
		// Adds a soldier's combat parts: movement, a melee Weapon without a BulletDef, health with
		// blood effect, SWORD armor and the shared death effect, all taken from the side's
		// levelValues at def.level; def.level must be 0..3 to fit soldierAnimationInfo.
		int side = def.side;

		int sideIndex = LevelHelper.getSideAsIndex(side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(side));
		entity.addComponent(new Velocity());
		entity.addComponent(new Steering(values
				.f(U.KF_SOLDIER_MAX_SPEED[def.level])));
		entity.addComponent(new BattleData());
		entity.addComponent(new Weapon(values
				.i(U.KI_SOLDIER_WEAPON_DAMAGE[def.level]),
				values.f(U.KF_SOLDIER_WEAPON_DELTA_TIME[def.level]),
				values.f(U.KF_SOLDIER_WEAPON_RANGE[def.level])).setSound(WeaponSound.Splash));
		entity.addComponent(new Health(values
				.i(U.KI_SOLDIER_HEALTH[def.level]))
				.setBloodEffect(true)
				.setHealthBarDy(soldierAnimationInfo[def.level][2]));
		entity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
		entity.addComponent(new Armor(ArmorKind.SWORD, values.f(U.KF_SOLDIER_ARMOR_VALUE[def.level])));
		entity.addComponent(new AutoFlipX());
		entity.addComponent(new Border(U.UNIT_BORDER, 15));
	}

	/**
	 * The Building holds the construction time and gold and tree cost, the switch to the level-0
	 * house texture and the selection icon change, and receives a Generating for level-0 soldiers
	 * and a GeneratingLevelUp as next components. Preferred-side houses also become touchable and
	 * show a noticer and progress bar; the UID is taken last, after the other components are
	 * attached.
	 */
	private void aliveSoldierHouse(Entity entity, ProduceDef def) {
		int side = def.side;
		int sideIndex = LevelHelper.getSideAsIndex(side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(side));
		entity.addComponent(new Selection()
				.setIcon(Selection.SelectionIcon.Building)
				.setSelectionVisualDy(-10).setSelectionVisualRatio(1f));

		GeneratingLevelUp generatingLevelUp = new GeneratingLevelUp();
		// Levels 1..3 only; level 0 production is the Generating below, so i is both the soldier
		// level and the house texture index for that upgrade.
		for (int i = 1; i < 4; i++) {
			generatingLevelUp.addLevel(values.i(U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i]), values
					.f(U.KF_SOLDIER_TIME_OUT[i]), values
					.i(U.KI_SOLDIER_GOLD[i]), values
					.i(U.KI_SOLDIER_TREE[i]),
					new ProduceDef(ProduceDef.ProductType.Soldier, side, i),
					new ChangeVisualTo(
							ResourceManager.soldierHouse[sideIndex][i], 0, -10));
		}
		entity.addComponent(new Building(values.f(U.KF_SOLDIER_HOUSE_TIME_OUT), values
				.i(U.KI_SOLDIER_HOUSE_GOLD), values
				.i(U.KI_SOLDIER_HOUSE_TREE))
				.setVisualCommand(
						new ChangeVisualTo(
								ResourceManager.soldierHouse[sideIndex][0], 0,
								-10)).setSelectionCommand(
						new ChangeSelectionIconTo(
								Selection.SelectionIcon.Trainning))
				.addNextComponent(
						new Generating(side, values.f(U.KF_SOLDIER_TIME_OUT[0]), values
								.i(U.KI_SOLDIER_GOLD[0]), values
								.i(U.KI_SOLDIER_TREE[0]),
								new ProduceDef(ProduceDef.ProductType.Soldier,
										side, 0), 90))
				.addNextComponent(generatingLevelUp));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 70));

		// Only the side that levelShared marks as preferred can touch the house or see its
		// progress; other sides' houses get no Touchable.
		if (side == levelShared.getPreferSide()) {
			entity.addComponent(new Touchable(70));
			entity.addComponent(new Noticer(1f, 0, 60));
			entity.addComponent(new ProgressBar());
		}

		// addEntityWithUID registers the entity with levelShared, and its result becomes the UID
		// component.
		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));

	}

	/**
	 * Ranged version of aliveSoldier: the Weapon carries a BulletDef at normal speed with the
	 * level's bullet look, and CriticalChance is built from two level-independent entries. The
	 * health-bar offset comes from archerAnimationInfo[level][0][2] because of the nested row
	 * layout.
	 */
	private void aliveArcher(Entity entity, ProduceDef def) {

		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(def.side));
		entity.addComponent(new Velocity());
		entity.addComponent(new Steering(values
				.f(U.KF_ARCHER_MAX_SPEED[def.level])));
		entity.addComponent(new BattleData());
		entity.addComponent(new Weapon(values
				.i(U.KI_ARCHER_WEAPON_DAMAGE[def.level]),
				values.f(U.KF_ARCHER_WEAPON_DELTA_TIME[def.level]),
				values.f(U.KF_ARCHER_WEAPON_RANGE[def.level]))
				.setSound(WeaponSound.Shoot)
				.setBulletDef(
						new BulletDef(BULLET_NORMAL_SPEED,
								cache_changeVisualTo_archerBullet[def.level])));
		entity.addComponent(new CriticalChance(values
				.f(U.KF_ARCHER_CRITICAL_CHANCE), values
				.f(U.KF_ARCHER_CRITICAL_X)));
		entity.addComponent(new Health(values
				.i(U.KI_ARCHER_HEALTH[def.level]))
				.setBloodEffect(true)
				.setHealthBarDy(archerAnimationInfo[def.level][0][2]));
		entity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
		entity.addComponent(new Armor(ArmorKind.ARROW, values.f(U.KF_ARCHER_ARMOR_VALUE[def.level])));
		entity.addComponent(new AutoFlipX());
		entity.addComponent(new Border(U.UNIT_BORDER, 10));
	}

	/**
	 * Same construction chain as aliveSoldierHouse with archer entries, a border and touch radius
	 * of 80, a Generating value of 100 instead of 90 and upgrade visuals offset 20 instead of -10.
	 */
	private void aliveArcherHouse(Entity entity, ProduceDef def) {
		int side = def.side;
		int sideIndex = LevelHelper.getSideAsIndex(side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(side));
		entity.addComponent(new Selection()
				.setIcon(Selection.SelectionIcon.Building)
				.setSelectionVisualRatio(0.8f));

		GeneratingLevelUp generatingLevelUp = new GeneratingLevelUp();
		for (int i = 1; i < 4; i++) {
			generatingLevelUp.addLevel(values.i(U.KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i]), values
					.f(U.KF_ARCHER_TIME_OUT[i]), values
					.i(U.KI_ARCHER_GOLD[i]), values
					.i(U.KI_ARCHER_TREE[i]),
					new ProduceDef(ProduceDef.ProductType.Archer, side, i),
					new ChangeVisualTo(
							ResourceManager.archerHouse[sideIndex][i], 0, 20));
		}
		entity.addComponent(new Building(values.f(U.KF_ARCHER_HOUSE_TIME_OUT), values
				.i(U.KI_ARCHER_HOUSE_GOLD), values
				.i(U.KI_ARCHER_HOUSE_TREE))
				.setVisualCommand(
						new ChangeVisualTo(
								ResourceManager.archerHouse[sideIndex][0], 0,
								20)).setSelectionCommand(
						new ChangeSelectionIconTo(
								Selection.SelectionIcon.Trainning))
				.addNextComponent(
						new Generating(side, values
								.f(U.KF_ARCHER_TIME_OUT[0]), values
								.i(U.KI_ARCHER_GOLD[0]),
								values.i(U.KI_ARCHER_TREE[0]),
								new ProduceDef(ProduceDef.ProductType.Archer,
										side, 0), 100))
				.addNextComponent(generatingLevelUp));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 80));

		if (side == levelShared.getPreferSide()) {
			entity.addComponent(new Touchable(80));
			entity.addComponent(new Noticer(1f, 0, 60));
			entity.addComponent(new ProgressBar());
		}

		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Melee unit like the soldier with LANCE armor and its own knight entries.
	 */
	private void aliveKnight(Entity entity, ProduceDef def) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(def.side));
		entity.addComponent(new Velocity());
		entity.addComponent(new Steering(values
				.f(U.KF_KNIGHT_MAX_SPEED[def.level])));
		entity.addComponent(new BattleData());
		entity.addComponent(new Weapon(values
				.i(U.KI_KNIGHT_WEAPON_DAMAGE[def.level]),
				values.f(U.KF_KNIGHT_WEAPON_DELTA_TIME[def.level]),
				values.f(U.KF_KNIGHT_WEAPON_RANGE[def.level]))
				.setSound(WeaponSound.Splash));
		
		// LifeSteal is attached only when the damage-to-health percent is above zero, so a zero or
		// negative entry leaves the knight without that component.
		if(values.f(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT) > 0f) {
			entity.addComponent(new LifeSteal(
					values.f(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT)));
		}
		
		entity.addComponent(new Health(values
				.i(U.KI_KNIGHT_HEALTH[def.level]))
				.setBloodEffect(true)
				.setHealthBarDy(knightAnimationInfo[def.level][2]));
		entity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
		entity.addComponent(new Armor(ArmorKind.LANCE, values.f(U.KF_KNIGHT_ARMOR_VALUE[def.level])));
		entity.addComponent(new AutoFlipX());
		entity.addComponent(new Border(U.UNIT_BORDER, 10));
	}

	/**
	 * Knight variant of aliveSoldierHouse: border and touch radius 80, selection shifted -10 and
	 * scaled to 0.8, and house visuals offset 10.
	 */
	private void aliveKnightHouse(Entity entity, ProduceDef def) {
		int side = def.side;
		int sideIndex = LevelHelper.getSideAsIndex(side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(side));
		entity.addComponent(new Selection()
				.setIcon(Selection.SelectionIcon.Building)
				.setSelectionVisualDy(-10f).setSelectionVisualRatio(0.8f));

		GeneratingLevelUp generatingLevelUp = new GeneratingLevelUp();
		for (int i = 1; i < 4; i++) {
			generatingLevelUp.addLevel(values.i(U.KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i]), values
					.f(U.KF_KNIGHT_TIME_OUT[i]), values
					.i(U.KI_KNIGHT_GOLD[i]), values
					.i(U.KI_KNIGHT_TREE[i]),
					new ProduceDef(ProduceDef.ProductType.Knight, side, i),
					new ChangeVisualTo(
							ResourceManager.knightHouse[sideIndex][i], 0, 10));
		}
		entity.addComponent(new Building(values.f(U.KF_KNIGHT_HOUSE_TIME_OUT), values
				.i(U.KI_KNIGHT_HOUSE_GOLD), values
				.i(U.KI_KNIGHT_HOUSE_TREE))
				.setVisualCommand(
						new ChangeVisualTo(
								ResourceManager.knightHouse[sideIndex][0], 0,
								10)).setSelectionCommand(
						new ChangeSelectionIconTo(
								Selection.SelectionIcon.Trainning))
				.addNextComponent(
						new Generating(side, values.f(U.KF_KNIGHT_TIME_OUT[0]), values
								.i(U.KI_KNIGHT_GOLD[0]), values
								.i(U.KI_KNIGHT_TREE[0]),
								new ProduceDef(ProduceDef.ProductType.Knight,
										side, 0), 100))
				.addNextComponent(generatingLevelUp));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 80));

		if (side == levelShared.getPreferSide()) {
			entity.addComponent(new Touchable(80));
			entity.addComponent(new Noticer(1f, 0, 60));
			entity.addComponent(new ProgressBar());
		}

		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Reads parking_place_index, which basicCommonPlace defaults to -1, so it must run after the
	 * basic step, as create does. Only the preferred side gets a Touchable; there is no Noticer or
	 * progress bar.
	 */
	private void aliveCommonPlace(Entity entity, ProduceDef def) {
		entity.addComponent(new Side(def.side));
		entity.addComponent(new Selection().setSelectionVisualRatio(0.7f));
		entity.addComponent(new CommonPlace()
				.setParkingPlaceIndex(def.getProperty("parking_place_index")
						.getInt()));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 50));

		if (def.side == levelShared.getPreferSide()) {
			entity.addComponent(new Touchable(50));
		}

		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Starts from the normal mine entries and swaps in the big ones, plus a border of 60 instead
	 * of 50, when big is true. Every mine is touchable and has a noticer, whatever its side.
	 */
	private void aliveGoldMine(Entity entity, ProduceDef def, boolean big) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		LevelValues values = levelValues[sideIndex];

		float collectTimeOut = values.f(U.KF_COLLECT_GOLD_TIME_OUT), borderSize = 50;
		int collectAmount = values.i(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT), maxAvaiable = values.i(U.KI_GOLD_MINE_TOTAL_AMOUNT);
		if (big) {
			collectTimeOut = values.f(U.KF_COLLECT_GOLD_BIG_TIME_OUT);
			collectAmount = values.i(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT);
			maxAvaiable = values.i(U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT);
			borderSize = 60;
		}

		entity.addComponent(new Side(def.side));
		entity.addComponent(new Selection().setIcon(Selection.SelectionIcon.Gold).setSelectionVisualDy(-20).setSelectionVisualRatio(0.7f));
		// Any value for the infinity property, even false, makes the stock -1, because only its
		// presence is checked against null.
		entity.addComponent(new Collecting(
				U.GOLD,
				collectTimeOut,
				collectAmount,
				def.getProperty("infinity") != null ? -1
						: maxAvaiable).setAfterOutVisualCommand(new ChangeVisualTo(big ? ResourceManager.goldMineBigOut
								: ResourceManager.goldMineOut, 0, -20)));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, borderSize));
		entity.addComponent(new Touchable(borderSize));
		entity.addComponent(new Noticer(1f, 0, 60));
		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}
	
	/**
	 * Same pattern as aliveGoldMine with tree entries and a fixed touch setup; the look after the
	 * tree runs out depends on themeIndex, and its touch area is replaced through
	 * ChangeTouchableArea at that point.
	 */
	private void aliveTree(Entity entity, ProduceDef def, boolean big) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		LevelValues values = levelValues[sideIndex];
		
		float collectTimeOut = values.f(U.KF_COLLECT_TREE_TIME_OUT);
		int collectAmount = values.i(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT), maxAvaiable = values.i(
				U.KI_TREE_TOTAL_AMOUNT);
		if (big) {
			collectTimeOut = values.f(U.KF_COLLECT_TREE_BIG_TIME_OUT);
			collectAmount = values.i(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT);
			maxAvaiable = values.i(U.KI_TREE_BIG_TOTAL_AMOUNT);
		}
		
		entity.addComponent(new Side(def.side));
		entity.addComponent(new Selection().setSelectionVisualRatio(0.4f)
				.setSelectionVisualDy(-5f).setIcon(Selection.SelectionIcon.Tree));
		entity.addComponent(new Collecting(
				U.TREE,
				collectTimeOut,
				collectAmount,
				def.getProperty("infinity") != null ? -1
						: maxAvaiable)
				.setAfterOutVisualCommand(
						new ChangeVisualTo((big ? ResourceManager.treeBigOut[themeIndex] : ResourceManager.treeOut[themeIndex]), 0, 0))
				.setAfterOutTouchableCommand(
						new ChangeTouchableArea(0, 0, 20)));
		entity.addComponent(new Touchable(0, 30, 45));
		entity.addComponent(new Noticer(1f, 0, 60));
		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Adds nothing; decorations get all their parts in basicDecoration.
	 */
	private void aliveDecoration(Entity entity, ProduceDef def) {
	}

	private PlayerDeadEffectCreator cache_playerDeadEffectCreator;
	
	/**
	 * Always uses levelValues[0] and the ENEMY side, whatever def.side says. Levels 4..7 shoot
	 * with the Shoot sound and ARROW armor, and among them only level 5 spins its bullet; other
	 * levels fight without a BulletDef. Worked case: level 9 gets the Splash sound, a null
	 * BulletDef and LANCE armor. Levels must be 0..15, since basicEnemy indexes the 16-row table
	 * first.
	 */
	private void aliveEnemy(Entity entity, ProduceDef def) {

		LevelValues values = levelValues[0];

		entity.addComponent(new Side(U.ENEMY));
		entity.addComponent(new Velocity());
		entity.addComponent(new Steering(values
				.f(U.KF_ENEMY_MAX_SPEED[def.level])));
		entity.addComponent(new BattleData());
		entity.addComponent(new Weapon(values
				.i(U.KI_ENEMY_WEAPON_DAMAGE[def.level]),
				values.f(U.KF_ENEMY_WEAPON_DELTA_TIME[def.level]),
				values.f(U.KF_ENEMY_WEAPON_RANGE[def.level]))
				.setSound(def.level >= 4 && def.level <= 7 ? WeaponSound.Shoot : WeaponSound.Splash)
				.setBulletDef(def.level >= 4 && def.level <= 7 ? new BulletDef(BULLET_NORMAL_SPEED,
								cache_changeVisualTo_enemyBullet[def.level-4]).setNeedSpin(def.level == 5) : null)
				);
		entity.addComponent(new Health(values
				.i(U.KI_ENEMY_HEALTH[def.level]))
				.setBloodEffect(true)
				.setHealthBarDy(enemyAnimationInfo[def.level][0][2]));
		entity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
		entity.addComponent(new Armor(def.level >= 0 && def.level <= 3? ArmorKind.SWORD :
			def.level >= 4 && def.level <= 7? ArmorKind.ARROW : def.level >= 8 && def.level <= 15? ArmorKind.LANCE : ArmorKind.NONE,
					values.f(U.KF_ENEMY_ARMOR_VALUE[def.level])));
		entity.addComponent(new AutoFlipX());
		entity.addComponent(new Border(U.UNIT_BORDER, 10));
	}
	
	/**
	 * Runs after aliveEnemy for levels 12 and up and adds growth through kills. The loop registers
	 * each later monster level from def.level-11 to 3, using enemy stats at i+12: a level-13
	 * monster gets levels 2 and 3 from enemy rows 14 and 15, while a level-15 one gets none.
	 */
	private void aliveMonster(Entity entity, ProduceDef def) {
		LevelValues values = levelValues[0];
		
		KillToLevelUp killToLevelUp = new KillToLevelUp();
		
		for (int i=def.level-12+1;i<4;i++) {
			killToLevelUp.addLevelWithSpreadDamageAndLifeSteal(
					values.i(U.KI_MONSTER_KILL_TO_LEVEL_UP_VALUE[i]), values.i(U.KI_ENEMY_WEAPON_DAMAGE[i+12]), 
					values.f(U.KF_ENEMY_WEAPON_DELTA_TIME[i+12]), 
					values.f(U.KF_ENEMY_WEAPON_RANGE[i+12]), values.f(U.KF_ENEMY_MAX_SPEED[i+12]), 
					new ChangeAnimationListTo(ResourceManager.enemies[i+12], enemyAnimationInfo[def.level][0][0], enemyAnimationInfo[def.level][0][1]),
					values.f(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[i]),
					values.f(U.KF_MONSTER_LIFE_STEAL[i]));
		}
		
		entity.addComponent(killToLevelUp);
		entity.addComponent(new ManualAimTarget(def.side));

		// Index def.level-12 maps monster levels 12..15 to entries 0..3 of the spread-damage and
		// life-steal tables.
		entity.addComponent(new SpreadDamage(values.f(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[def.level-12])));
		entity.addComponent(new LifeSteal(values.f(U.KF_MONSTER_LIFE_STEAL[def.level-12])));

		// The noticer sits at the level's health-bar offset rather than the fixed 60 used
		// elsewhere in this factory.
		entity.addComponent(new Noticer(1f, 0, enemyAnimationInfo[def.level][0][2]));
		entity.addComponent(new Selection()
			.setIcon(Selection.SelectionIcon.Aiming).setSelectionVisualDy(0)
			.setSelectionVisualRatio(0.6f));
		entity.addComponent(new Touchable(0, 40, 50));

		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Ranged unit that reuses the archer's critical entries and adds kill-based upgrades, a
	 * manual-aim weapon and a progress bar that starts hidden and is set to manual update.
	 */
	private void aliveSniper(Entity entity, ProduceDef def) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(def.side));
		entity.addComponent(new Velocity());
		entity.addComponent(new Steering(values
				.f(U.KF_SNIPER_MAX_SPEED[def.level])));
		entity.addComponent(new BattleData());
		entity.addComponent(new Weapon(values
				.i(U.KI_SNIPER_WEAPON_DAMAGE[def.level]),
				values.f(U.KF_SNIPER_WEAPON_DELTA_TIME[def.level]),
				values.f(U.KF_SNIPER_WEAPON_RANGE[def.level]))
				.setSound(WeaponSound.Shoot)
				.setBulletDef(
						new BulletDef(BULLET_NORMAL_SPEED,
								cache_changeVisualTo_sniperBullet[def.level])));
		entity.addComponent(new CriticalChance(values
				.f(U.KF_ARCHER_CRITICAL_CHANCE), values
				.f(U.KF_ARCHER_CRITICAL_X)));
		
		KillToLevelUp killToLevelUp = new KillToLevelUp();
		
		// Adds upgrade levels above def.level up to one below the unlocked-level count: with
		// def.level 0 and a count of 3 it adds levels 1 and 2; with a count of 1 or less it adds
		// none, leaving an empty KillToLevelUp.
		for (int i=def.level+1;i<values.i(U.KI_SNIPER_UNLOCKED_LEVEL);i++) {
			killToLevelUp.addLevel(
					values.i(U.KI_SNIPER_KILL_TO_LEVEL_UP_VALUE[i]), values.i(U.KI_SNIPER_WEAPON_DAMAGE[i]), 
					values.f(U.KF_SNIPER_WEAPON_DELTA_TIME[i]), 
					values.f(U.KF_SNIPER_WEAPON_RANGE[i]), values.f(U.KF_SNIPER_MAX_SPEED[i]), 
					new ChangeAnimationListTo(ResourceManager.sniper[sideIndex][i], sniperAnimationInfo[def.level][0], sniperAnimationInfo[def.level][1]));
		}
		
		entity.addComponent(killToLevelUp);
		
		entity.addComponent(new ManualAimTarget(def.side));
		
		// Manual-aim shots use one fixed damage entry and the fast 1600 speed, always with the
		// level-0 sniper bullet look.
		entity.addComponent(new ManualAim(def.side, 
				values.i(U.KI_SNIPER_MANUAL_AIM_DAMAGE), 
				new BulletDef(BULLET_MANUAL_AIM_SPEED, 
						cache_changeVisualTo_sniperBullet[0])));
		
		entity.addComponent(new ProgressBar().setManualUpdate(true)
				.setVisible(false)
				.setDy(sniperAnimationInfo[def.level][2]));

		entity.addComponent(new Health(values
				.i(U.KI_SNIPER_HEALTH[def.level]))
				.setBloodEffect(true)
				.setHealthBarDy(sniperAnimationInfo[def.level][2]));
		entity.addComponent(new OutEffect(cache_playerDeadEffectCreator));
		entity.addComponent(new Armor(ArmorKind.GUN, values.f(U.KF_SNIPER_ARMOR_VALUE[def.level])));
		entity.addComponent(new AutoFlipX());
		entity.addComponent(new Border(U.UNIT_BORDER, 10));
		
		entity.addComponent(new Selection().setIcon(Selection.SelectionIcon.Aiming).setSelectionVisualDy(0)
			.setSelectionVisualRatio(0.6f));
		entity.addComponent(new Noticer(1f, 0, 60));
		
		// Only snipers not on the preferred side are touchable, the opposite of buildings, where
		// only the preferred side is.
		if(levelShared.getPreferSide() != def.side) {
			entity.addComponent(new Touchable(0, 30, 40));
		}
		
		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));
	}

	/**
	 * Builds the main house: a chain of upgrade Buildings for levels 1..3, a Scripting component
	 * to run their MainHouseLevelUp scripts, health at the level-0 value, and the level-1 costs
	 * published to levelShared. setMainHouse records this entity as the side's main house.
	 */
	private void aliveMainHouse(Entity entity, ProduceDef def) {
		final int side = def.side;
		final int sideIndex = LevelHelper.getSideAsIndex(side);

		LevelValues values = levelValues[sideIndex];

		entity.addComponent(new Side(def.side));
		entity.addComponent(new Selection().setSelectionVisualDy(-20));

		Generating generating = null;

		// Sniper training exists only when at least one sniper level is unlocked; otherwise the
		// top building gets no next component.
		if(values.i(U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {
			generating = new Generating(
					side, values.f(U.KF_SNIPER_TIME_OUT[0]), values
							.i(U.KI_SNIPER_GOLD[0]), values
							.i(U.KI_SNIPER_TREE[0]),
							new ProduceDef(ProduceDef.ProductType.Sniper, side, 0), 90);
			
			// The cap and message are computed once and captured by the checker, which compares
			// levelShared's live count of the side's snipers with the cap each time: with a cap of
			// 2, a third sniper is refused while two are alive.
			final int maxSniper = values.i(U.KI_SNIPER_MAX_ALIVE);
			final String reason = String.format(S.only_n_sniper_can_alive, maxSniper);
			
			generating.setChecker(new Generating.GeneratingChecker() {
				@Override
				public boolean canGenerating() {
					return levelShared.getNumAliveSnipers(side) < maxSniper;
				}

				@Override
				public String why() {
					return reason;
				}
			});
		}
		
		// Chain the level-up buildings from the top level down, so each level leads to the next
		Building building = null;
		Component curComponent = generating;
		// Trace: i=3 builds the top building with the sniper Generating, if any, as next; i=2
		// takes that building as its next; i=1 takes level 2, so building ends as the level-1 one,
		// the only Building added to the entity. The level-3 visual is offset 50, the others 20.
		for (int i=3;i>0;i--) {
			building = new Building(
					values.f(U.KF_MAINHOUSE_TIMEOUT[i]),
					values.i(U.KI_MAINHOUSE_GOLD[i]),
					values.i(U.KI_MAINHOUSE_TREE[i]))
					.setVisualCommand(
							new ChangeVisualTo(
									ResourceManager.mainHouse[sideIndex][i], 0,
									i==3? 50 : 20))
					.setScriptCodeToAdd(new MainHouseLevelUp(this, i, values, side))
					.setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(side));

			// Null only on the first pass when snipers are locked; later passes always hold the
			// previous building.
			if(curComponent != null) {
				building.addNextComponent(curComponent);
			}
			
			curComponent = building;
		}
		entity.addComponent(building);
		entity.addComponent(new Scripting());
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 70));

		// Health starts at the level-0 entry; MainHouseLevelUp raises the maximum at each upgrade.
		entity.addComponent(new Health(
				values.i(U.KI_MAIN_HOUSE_HEATH[0])).setHealthBarDy(100f));

		if (side == levelShared.getPreferSide()) {
			entity.addComponent(new Touchable(70));
			entity.addComponent(new Noticer(1f, 0, 60));
			entity.addComponent(new ProgressBar());

			if(levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
				entity.addComponent(new FocusCameraAtBeginning());
			}
		}

		entity.addComponent(new UID(levelShared.addEntityWithUID(entity)));

		levelShared.setMainHouse(side, entity);
		
		// Publishes the level-1 upgrade cost; MainHouseLevelUp moves it to the next level's cost
		// after each upgrade.
		levelShared.setMainHouseNextLevelGold(side, values
				.i(U.KI_MAINHOUSE_GOLD[1]));
		levelShared.setMainHouseNextLevelTree(side, values
				.i(U.KI_MAINHOUSE_TREE[1]));
	}

	/**
	 * Adds position and animation only; texture and pivot vary with side index and def.level,
	 * while the frame sequences 0 (frames 0-1), 1 (frames 2-5) and 2 (frames 6-8) are the same for
	 * every soldier level.
	 */
	private void basicSoldier(Entity entity, ProduceDef def) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);
		entity.addComponent(new Transform(def.x, def.y));

		Visual visual = new Visual();
		visual.animator(ResourceManager.soldier[sideIndex][def.level], 0)
				.setPivot(soldierAnimationInfo[def.level][0],
						soldierAnimationInfo[def.level][1]).addSequence(0, 0, 1)
				.addSequence(1, 2, 3, 4, 5).addSequence(2, 6, 7, 8);
		entity.addComponent(visual);
	}

	/**
	 * Houses start with the shared building-place image; the Building's visual command later swaps
	 * in the house texture.
	 */
	private void basicSoldierHouse(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(ResourceManager.buildingPlace, 0, 0));
	}

	private void basicArcher(Entity entity, ProduceDef def) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);
		entity.addComponent(new Transform(def.x, def.y));

		Visual visual = new Visual();
		visual.animator(ResourceManager.archer[sideIndex][def.level], 0)
				.setPivot(archerAnimationInfo[def.level][0][0],
						archerAnimationInfo[def.level][0][1])
				.addSequence(0, archerAnimationInfo[def.level][1])
				.addSequence(1, archerAnimationInfo[def.level][2])
				.addSequence(2, archerAnimationInfo[def.level][3]);
		entity.addComponent(visual);
	}

	private void basicArcherHouse(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(ResourceManager.buildingPlace, 0, 0));
	}

	private void basicKnight(Entity entity, ProduceDef def) {
		int sideIndex = LevelHelper.getSideAsIndex(def.side);
		entity.addComponent(new Transform(def.x, def.y));

		Visual visual = new Visual();
		visual.animator(ResourceManager.knight[sideIndex][def.level], 0)
				.setPivot(knightAnimationInfo[def.level][0],
						knightAnimationInfo[def.level][1]).addSequence(0, 0, 1)
				.addSequence(1, 2, 3, 4).addSequence(2, 5, 6, 7);
		entity.addComponent(visual);
	}

	private void basicKnightHouse(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(ResourceManager.buildingPlace, 0, 0));
	}

	/**
	 * Defaults parking_place_index to -1 when the def has none. getProperty returns null for a
	 * missing key, as the infinity checks rely on, so this keeps the getInt call in
	 * aliveCommonPlace from reading null.
	 */
	private void basicCommonPlace(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(ResourceManager.buildingPlace, 0, 0));
		def.addIfNone("parking_place_index", -1);
	}

	private void basicGoldMine(Entity entity, ProduceDef def, boolean big) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(big ? ResourceManager.goldMineBig
				: ResourceManager.goldMine, 0, 10));
	}
	
	/**
	 * The tree texture depends on themeIndex, so the theme index must fit ResourceManager.tree and
	 * treeBig.
	 */
	private void basicTree(Entity entity, ProduceDef def, boolean big) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual((big ? ResourceManager.treeBig[themeIndex]
				: ResourceManager.tree[themeIndex]), 0, 38));
	}

	/**
	 * Picks the decoration by the enum name stored in doNOTchange_decoration_type; valueOf throws
	 * IllegalArgumentException for a name that is not a DecorationType constant, and a missing
	 * property fails on getString before that.
	 */
	private void basicDecoration(Entity entity, ProduceDef def, boolean isEditing) {
		final DecorationType decorationType = DecorationType.valueOf(def.getProperty(
				"doNOTchange_decoration_type").getString());
		switch (decorationType) {
		case Error:
			throw new Error("Can not produce with decoration type Error");
		case Lake0:
			basicDecorationLake0(entity, def);
			break;
		case Cave0:
			basicDecorationCave0(entity, def);
			break;
		case FlagHolder0:
			basicFlagHolder0(entity, def, isEditing);
			break;
		default:
			Gdx.app.log("WARNING",
					"Create a product with un-setted type");
			break;
		}
	}

	/**
	 * No Visual and no Border, only a Transform with a dz of -80.
	 */
	private void basicDecorationCave0(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y).setDz(-80));
	}
	
	/**
	 * The flag index comes from levelShared for the side in play, but from the side index while
	 * editing; -1 from getFlag leaves the holder with no Visual at all. Flag frames 0-2 play
	 * ping-pong at 0.4, with the holder image chained after the flag visual.
	 */
	private void basicFlagHolder0(Entity entity, ProduceDef def, boolean isEditing) {
		entity.addComponent(new Transform(def.x, def.y));
		
		int index = levelShared.getFlag(def.side);
		if(isEditing) {
			index = LevelHelper.getSideAsIndex(def.side);
		}

		if(index != -1) {
			Visual visual = new Visual();
			Visual visualHolder = new Visual(ResourceManager.mTextureButtressFlags, 0, 45);
			visual.animator(ResourceManager.mTextureFlags[index], 0)
					.setPivot(37f, 75f).addSequence(0, 0, 1, 2).play(0, 0.4f, Visual.Animator.PING_PONG);
			visual.addNextChain(visualHolder);
			entity.addComponent(visual);
		}
	}

	/**
	 * A Transform and a border of 90, with no Visual.
	 */
	private void basicDecorationLake0(Entity entity, ProduceDef def) {
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Border(U.OBSTACLE_BORDER, 90));
	}

	/**
	 * Each enemy level has its own texture and frame rows; level 1, for example, idles on frame 0,
	 * walks on frames 0-3 and attacks on frames 4-8.
	 */
	private void basicEnemy(Entity entity, ProduceDef def) {

		entity.addComponent(new Transform(def.x, def.y));

		Visual visual = new Visual();
		int level = def.level;
		
		visual.animator(ResourceManager.enemies[level], 0)
				.setPivot(enemyAnimationInfo[level][0][0], enemyAnimationInfo[level][0][1])
				.addSequence(0, enemyAnimationInfo[level][1])
				.addSequence(1, enemyAnimationInfo[level][2])
				.addSequence(2, enemyAnimationInfo[level][3]);
		entity.addComponent(visual);
	}

	private void basicMainHouse(Entity entity, ProduceDef def) {
		final int sideIndex = LevelHelper.getSideAsIndex(def.side);
		entity.addComponent(new Transform(def.x, def.y));
		entity.addComponent(new Visual(ResourceManager.mainHouse[sideIndex][0], 0, 20));
	}

	private void basicSniper(Entity entity, ProduceDef def) {

		int sideIndex = LevelHelper.getSideAsIndex(def.side);

		entity.addComponent(new Transform(def.x, def.y));

		Visual visual = new Visual();
		// Four sequences; sequence 3 cycles frames 7-9 four times before ending on 6, 7, 0.
		visual.animator(ResourceManager.sniper[sideIndex][def.level], 0)
				.setPivot(sniperAnimationInfo[def.level][0],
						sniperAnimationInfo[def.level][1]).addSequence(0, 0)
				.addSequence(1, 1, 2, 3, 4)
				.addSequence(2, 0, 0, 0, 0, 5, 6, 0)
				.addSequence(3, 7, 8, 9, 7, 8, 9, 7, 8, 9, 7, 8, 9, 6, 7, 0);
		entity.addComponent(visual);
	}

	/** creation **/

	public Entity createByDef(ProduceDef def) {
		// Play-time creation: create with editing off, so the alive components are always added.
		return create(def, false);
	}
	
	/**
	 * Builds a side's catapult at the given transform's position, with an empty Visual and PURE
	 * armor; the SuperWeapon's time-out, damage, range and AOE radius come from the level's
	 * entries. It registers a UID but, like create, leaves addToWorld to the caller.
	 */
	public Entity createCatapult(int side, Transform transform, int level) {
		LevelValues values = levelValues[LevelHelper.getSideAsIndex(side)];
		
		Entity e = world.createEntity();
		e.addComponent(new Transform(transform.getX(), transform.getY()));
		e.addComponent(new Visual());
		e.addComponent(new Side(side));
		e.addComponent(new Armor(Armor.ArmorKind.PURE));
		e.addComponent(new SuperWeapon(SuperWeapon.CATAPULT_INDEX, 
				values.f(U.KF_CATAPULT_TIME_OUT[level]),
				values.i(U.KI_CATAPULT_DAMAGE[level]),
				values.f(U.KF_CATAPULT_RANGE[level]))
				.setBulletDef(new BulletDef(BULLET_SUPER_WEAPON_SPEED, new ChangeVisualTo(ResourceManager.catapultBullet, 0, 0))
						.setAoe(true, values.f(U.KF_CATAPULT_AOE_RADIUS[level])))
				.setBulletOutEffectCreator(cache_catapultBulletOutEffectCreator));
		e.addComponent(new UID(levelShared.addEntityWithUID(e)));
		
		return e;
	}
	
	/**
	 * Like createCatapult, but the weapon damage is the negated healing amount, so a heal of 50
	 * becomes -50 damage. Revival is enabled on this healer's own effect creator only when the
	 * side's cached revive-unit count is positive, passing the AOE radius.
	 */
	public Entity createHealer(int side, Transform transform, int level) {
		LevelValues values = levelValues[LevelHelper.getSideAsIndex(side)];
		
		Entity e = world.createEntity();
		e.addComponent(new Transform(transform.getX(), transform.getY()));
		e.addComponent(new Visual());
		e.addComponent(new Side(side));
		e.addComponent(new Armor(Armor.ArmorKind.PURE));

		HealerBulletOutEffectCreator bulletOutEffectCreator = new HealerBulletOutEffectCreator(levelEffectManager);

		if(values.getCacheHealerReviveUnits() > 0) {
			bulletOutEffectCreator.setRevier(true, side, values.f(U.KF_HEALER_AOE_RADIUS[level]));
		}

		e.addComponent(new SuperWeapon(SuperWeapon.HEALER_INDEX, 
				values.f(U.KF_HEALER_TIME_OUT[level]),
				-values.i(U.KI_HEALER_HEALTH[level]),
				values.f(U.KF_HEALER_RANGE[level]))
				.setBulletDef(new BulletDef(BULLET_SUPER_WEAPON_SPEED, new ChangeVisualTo(ResourceManager.healerBullet, 0, 0))
						.setAoe(true, values.f(U.KF_HEALER_AOE_RADIUS[level])))
				.setBulletOutEffectCreator(bulletOutEffectCreator));
		e.addComponent(new UID(levelShared.addEntityWithUID(e)));
		
		return e;
	}
	
	/**
	 * Faces the bullet along its path by default.
	 */
	public Entity createBullet(BulletDef def, Entity shooter, float sx, float sy, Entity target, float tx, float ty,
			int damage) {
		return createBullet(def, shooter, sx, sy, target, tx, ty, damage, true);
	}

	/**
	 * The angle is atan2 of the shooter-to-target vector in radians: from (0,0) to (0,10) it is
	 * π/2, and with facing off it stays 0. The Visual comes from running the def's visual command
	 * on a new Visual, and the Bullet takes speed, AOE and spin settings from the def.
	 */
	public Entity createBullet(BulletDef def, Entity shooter, float sx, float sy, Entity target, float tx, float ty, 
			int damage, boolean enableFaceDirection) {
		Entity bullet = world.createEntity();
		bullet.addComponent(new Transform(sx, sy,
				enableFaceDirection? (float) Math.atan2(ty - sy, tx - sx) : 0f));
		bullet.addComponent(def.getVisualCommand().execute(new Visual()));
		bullet.addComponent(new Velocity());
		bullet.addComponent(new Bullet(damage, def.getSpeed(),
				shooter, target, tx, ty).setAoe(def.isAoe(), def.getAoeRadius()).setNeedSpin(def.isNeedSpin()));
		return bullet;
	}

	/**
	 * basic steps set position and look, and the matching alive step adds gameplay parts only when
	 * isEditing is false. In editing, a created product also gets a ProduceDefComponent built from
	 * the def and an Editing component with 40; an unknown type is only logged and returns a bare
	 * entity without either.
	 */
	public Entity create(ProduceDef def, boolean isEditing) {
		Entity entity = world.createEntity();

		boolean isProductCreated = true;
		
		// Any side other than PLAYER, PLAYER_SECOND or ENEMY stops creation with an Error, after
		// world.createEntity has already run.
		if (def.side != U.PLAYER
				&& def.side != U.PLAYER_SECOND
				&& def.side != U.ENEMY) {
			throw new Error("Wrong side for def when create");
		}

		switch (def.type) {
		case Error:
			throw new Error("Can not produce with type Error or not specific type");
		case MainHouse:
			basicMainHouse(entity, def);
			if (!isEditing) {
				aliveMainHouse(entity, def);
			}
			break;
		case SoldierHouse:
			basicSoldierHouse(entity, def);
			if (!isEditing) {
				aliveSoldierHouse(entity, def);
			}
			break;
		case ArcherHouse:
			basicArcherHouse(entity, def);
			if (!isEditing) {
				aliveArcherHouse(entity, def);
			}
			break;
		case KnightHouse:
			basicKnightHouse(entity, def);
			if (!isEditing) {
				aliveKnightHouse(entity, def);
			}
			break;
		case CommonPlace:
			basicCommonPlace(entity, def);
			if (!isEditing) {
				aliveCommonPlace(entity, def);
			}
			break;
		case GoldMine:
			basicGoldMine(entity, def, false);
			if (!isEditing) {
				aliveGoldMine(entity, def, false);
			}
			break;
		case Tree:
			basicTree(entity, def, false);
			if(!isEditing) {
				aliveTree(entity, def, false);
			}
			break;
		case GoldMineBig:
			basicGoldMine(entity, def, true);
			if (!isEditing) {
				aliveGoldMine(entity, def, true);
			}
			break;
		case TreeBig:
			basicTree(entity, def, true);
			if(!isEditing) {
				aliveTree(entity, def, true);
			}
			break;
		case Soldier:
			basicSoldier(entity, def);
			if (!isEditing) {
				aliveSoldier(entity, def);
			}
			break;
		case Archer:
			basicArcher(entity, def);
			if (!isEditing) {
				aliveArcher(entity, def);
			}
			break;
		case Knight:
			basicKnight(entity, def);
			if (!isEditing) {
				aliveKnight(entity, def);
			}
			break;
		case Sniper:
			basicSniper(entity, def);
			if (!isEditing) {
				aliveSniper(entity, def);
			}
			break;
		case Enemy:
			basicEnemy(entity, def);
			if (!isEditing) {
				aliveEnemy(entity, def);
				// Enemy levels 12 and up are monsters: they first get every enemy part, then the
				// monster extras.
				if(def.level >= 12) {
					aliveMonster(entity, def);
				}
			}
			break;
		case Decoration:
			basicDecoration(entity, def, isEditing);
			if (!isEditing) {
				aliveDecoration(entity, def);
			}
			break;
		default:
			Gdx.app.log("WARNING",
					"Create a product with un-setted type");
			isProductCreated = false;
			break;
		}
		
		// Unknown types clear isProductCreated, so they skip the editing components.
		if(isEditing && isProductCreated) {
			entity.addComponent(new ProduceDefComponent(def));
			entity.addComponent(new Editing(40f));
		}

		return entity;
	}

	/**
	 * Must be called before any non-editing create or super-weapon creation, since those index
	 * this array; the array is stored by reference.
	 */
	public void setLevelValues(LevelValues[] levelValues) {
		this.levelValues = levelValues;
	}
}
