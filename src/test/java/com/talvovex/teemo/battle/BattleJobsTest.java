/*
 * Drives level 1 of the game headlessly, frame by frame, and checks battle results: gold
 * gathering, building and training, enemy waves, the catapult, snipers and a soldier's targeting.
 * Each test first calls open, which runs the game to a fresh level scene and reads its private
 * parts by reflection. Player actions go into the scene's turn command manager as commands. Frames
 * are then run until their effect should show.
 */
package com.talvovex.teemo.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.scene.EmptyScene;
import com.talvovex.teemo.scene.LevelScene;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;

/** The battle's jobs on level 1, through the systems LevelScene registers. */
public class BattleJobsTest {
	private LevelScene scene;
	private LevelShared shared;

	/**
	 * Reads a private field by name, looking in the owner's class and then in each superclass.
	 * When no class declares it, the last NoSuchFieldException is wrapped in an AssertionError, so
	 * a renamed field fails the test instead of giving null.
	 */
	static Object field(Object owner, String name) {
		try {
			Class<?> c = owner.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The order matters. The game must be started before scenes change, and the empty scene with
	 * its 30 frames gets through its transition first. The 60 frames after loading let the level
	 * come in before the bottom-most scene is taken as the LevelScene.
	 */
	private void open() {
		HeadlessGame.start();
		Director.changeScene(new EmptyScene());
		HeadlessGame.frames(30);
		LevelHelper.loadAndGotoLevel(1, false);
		HeadlessGame.frames(60);
		scene = (LevelScene) Director.getBottomMostScene();
		shared = (LevelShared) field(scene, "levelShared");
	}

	private TurnCommandManager commands() {
		return (TurnCommandManager) field(scene, "turnCommandManager");
	}

	private EntityFactory factory() {
		return (EntityFactory) field(scene, "entityFactory");
	}

	/** The first entity of the level, in UID order, that has the given component. */
	private Entity find(Class<? extends com.artemis.Component> type) {
		// UIDs are probed from 0 upward, and null or inactive entities are skipped, so the lowest
		// live UID that has the component wins.
		for (int uid = 0; ; uid++) {
			Entity e = shared.getEntityWithUID(uid);
			if (e != null && e.isActive() && e.getComponent(type) != null) return e;
		}
	}

	/** A tap on an entity, as TouchSelectionSystem sends it. */
	private void select(Entity e) {
		// Builds the SelectCommand for the entity's UID on the player's side and queues it with
		// the scene's manager.
		commands().addTurnCommand(new SelectCommand(e.getComponent(UID.class).getUID(), U.PLAYER), false);
	}

	@Test
	public void selectingAGoldMineGathersGold() {
		open();
		int gold = shared.getGold(U.PLAYER);
		Entity mine = find(Collecting.class);
		select(mine);
		// 300 frames of 1/30 s give the mine 10 seconds of game time to deliver gold.
		HeadlessGame.frames(300);
		assertTrue(shared.getGold(U.PLAYER) > gold);
		assertTrue(mine.getComponent(Collecting.class).getCollectedAmount() > 0);
	}

	@Test
	public void choosingASoldierHouseOnAPlaceBuildsItAndItTrainsSoldiers() {
		open();
		// Extra gold and tree resource, so the player can pay for the house whatever amounts the
		// level starts with.
		shared.addResource(U.PLAYER, U.GOLD, 1000);
		shared.addResource(U.PLAYER, U.TREE, 1000);
		int gold = shared.getGold(U.PLAYER);
		select(find(com.talvovex.teemo.components.CommonPlace.class));
		HeadlessGame.frames(30);
		// The house choice menu is read from HouseChooseSystem. Its second child is the group of
		// house buttons, and the second button in that group is clicked.
		Table houseTable = (Table) field(world().getSystem(HouseChooseSystem.class), "houseTable");
		Group buttons = (Group) houseTable.getChildren().get(1);
		HeadlessGame.click(buttons.getChildren().get(1)); // the soldier house
		HeadlessGame.frames(2);
		assertNotNull(find(com.talvovex.teemo.components.Building.class));
		assertTrue(shared.getGold(U.PLAYER) < gold);
		// Polls one frame at a time for up to 3000 frames (100 s) and stops as soon as one soldier
		// is alive.
		for (int i = 0; i < 3000 && shared.getNumAliveSoldiers(U.PLAYER) == 0; i++) {
			HeadlessGame.frames(1);
		}
		assertTrue(shared.getNumAliveSoldiers(U.PLAYER) > 0);
	}

	private World world() {
		return (World) field(scene, "world");
	}

	@Test
	public void theFirstWaveSpawnsEnemiesAtItsTime() {
		open();
		// 35 × 30 = 1050 frames bring the clock to 35 s, before the first wave, so the wave index
		// is still 0.
		HeadlessGame.frames(35 * 30);
		assertEquals(0, shared.getCurrentEnemyWaveIndex());
		int entities = world().getEntityManager().getActiveEntityCount();
		HeadlessGame.frames(8 * 30); // the first wave of level 1, two enemies, comes at 40 s
		assertEquals(1, shared.getCurrentEnemyWaveIndex());
		// The wave's two enemies are the only entities added between the two counts.
		assertEquals(entities + 2, world().getEntityManager().getActiveEntityCount());
	}

	@Test
	public void anUpgradedMainHouseGetsACatapultThatFiresWhereItIsAimed() {
		open();
		shared.addResource(U.PLAYER, U.GOLD, 1000);
		shared.addResource(U.PLAYER, U.TREE, 1000);
		select(shared.getMainHouse(U.PLAYER));
		// Waits up to 3000 frames for the player's first super weapon slot to fill.
		for (int i = 0; i < 3000 && shared.getSuperWeapon(U.PLAYER, 0) == null; i++) {
			HeadlessGame.frames(1);
		}
		Entity catapult = shared.getSuperWeapon(U.PLAYER, 0);
		assertNotNull(catapult);
		HeadlessGame.frames(30);
		// The enemy stands at 700, 600, the same point the catapult is aimed at below.
		Entity enemy = factory().createByDef(new ProduceDef(ProductType.Enemy, U.ENEMY, 0, 700, 600));
		enemy.addToWorld();
		// One frame lets the new entity pass through the systems before its health is read.
		HeadlessGame.frames(1);
		int health = enemy.getComponent(Health.class).getCurrentHealth();
		commands().addTurnCommand(new SuperWeaponFireAtCommand(catapult.getComponent(UID.class).getUID(), 700, 600));
		HeadlessGame.frames(150);
		// Either the enemy was killed and left the world, or its health fell.
		assertTrue(!enemy.isActive() || enemy.getComponent(Health.class).getCurrentHealth() < health);
	}

	@Test
	public void snipersFireAtTheMonsterThePlayerAimsAt() {
		open();
		// The sniper stands at x 500 and the monster at x 1500 on the same row. Selecting the
		// monster is the player's aim.
		factory().createByDef(new ProduceDef(ProductType.Sniper, U.PLAYER, 0, 500, 600)).addToWorld();
		Entity monster = factory().createByDef(new ProduceDef(ProductType.Enemy, U.ENEMY, 12, 1500, 600));
		monster.addToWorld();
		HeadlessGame.frames(2);
		int health = monster.getComponent(Health.class).getCurrentHealth();
		select(monster);
		HeadlessGame.frames(120);
		assertTrue(!monster.isActive() || monster.getComponent(Health.class).getCurrentHealth() < health);
	}

	@Test
	public void aSoldierThatReachedItsEnemyKeepsItsWeaponOnIt() {
		open();
		Entity soldier = factory().createByDef(new ProduceDef(ProductType.Soldier, U.PLAYER, 0, 640, 600));
		soldier.addToWorld();
		Entity enemy = factory().createByDef(new ProduceDef(ProductType.Enemy, U.ENEMY, 0, 700, 600));
		enemy.addToWorld();
		Weapon weapon = soldier.getComponent(Weapon.class);
		for (int i = 0; i < 300 && weapon.getTarget() == null; i++) {
			HeadlessGame.frames(1);
		}
		// For up to 10 frames, or until the enemy dies, the weapon must still point at that same
		// enemy on each frame.
		for (int i = 0; i < 10 && enemy.isActive(); i++) {
			assertSame(enemy, weapon.getTarget());
			HeadlessGame.frames(1);
		}
	}
}
