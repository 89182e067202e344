/*
 * Pairs player-side and enemy-side combat entities as targets each tick and keeps each entity's
 * battle target, steering seek and weapon target in step. processEntities first walks all matched
 * entities. It drops targets that went inactive, gives the target to the weapon once steering
 * reports the seek done, and gathers entities without a target into per-side idle lists.
 * matchBattles then pairs idle entities with the opposite side, using sortByDistance for a greedy
 * near pairing and updateTargetPair to set targets and start seeks. When no player entities
 * remain, enemies are sent instead to points around the player's main house.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class BattleSystem extends EntitySystem {

	@Mapper
	private ComponentMapper<Side> sideMapper;
	@Mapper
	private ComponentMapper<BattleData> battleDataMapper;
	@Mapper
	private ComponentMapper<Steering> steeringMapper;
	@Mapper
	private ComponentMapper<Transform> transformMapper;
	@Mapper
	private ComponentMapper<Weapon> weaponMapper;
	@Mapper
	private ComponentMapper<Border> borderMapper;
	@Mapper
	private ComponentMapper<Visual> visualMapper;
	@Mapper
	private ComponentMapper<Armor> armorMapper;
	@Mapper
	private ComponentMapper<ManualAim> manualAimMapper;

	/**
	 * Reused for every vector sum in this class, so each use overwrites the last; read x and y
	 * before the next use.
	 */
	private final Vector2 scratchVector = new Vector2();

	private LevelShared level = null;
	float mapWidth = 0f, mapHeight = 0f;

	/**
	 * Rosters of every matched entity by side, filled in inserted and emptied in removed.
	 */
	private ArrayList<Entity> playerEntities = new ArrayList<Entity>();
	private ArrayList<Entity> enemyEntities = new ArrayList<Entity>();
	/**
	 * Entities without a target, rebuilt during processEntities and cleared at its end; inserted
	 * also adds new entities so they are matched on the next pass.
	 */
	private ArrayList<Entity> idlePlayers = new ArrayList<Entity>();
	private ArrayList<Entity> idleEnemies = new ArrayList<Entity>();

	/**
	 * Last angle given out by nextAngle, in degrees, kept across ticks so border approach points
	 * keep spreading.
	 */
	private float rotationAngle = 0f;

	public BattleSystem(LevelShared level) {
		// Only entities that have all five of these components reach inserted, removed and
		// processEntities.
		super(Aspect.getAspectForAll(Side.class, BattleData.class,
				Steering.class, Transform.class, Weapon.class));
		this.level = level;
		this.mapWidth = level.getMapWidth();
		this.mapHeight = level.getMapHeight();
	}

	/**
	 * Steps the angle by 10 and wraps it into [0, 360); e.g. 350 gives 360, which the loop brings
	 * back to 0.
	 */
	private float nextAngle() {
		rotationAngle  += 10f;
		while (rotationAngle >= 360f) {
			rotationAngle -= 360f;
		}
		return rotationAngle;
	}

	private void startSeeking(Entity attacker, Entity target) {
		Steering steering = steeringMapper.get(attacker);
		Weapon weapon = weaponMapper.get(attacker);
		steering.seekTarget(target, weapon.getRange());
	}

	/**
	 * The enemy takes the player when it has no target or is still heading for the border; the
	 * player takes the enemy only when it has no target and the enemy's position is inside the map
	 * bounds.
	 */
	private void updateTargetPair(Entity player, Entity enemy,
			Entity formerBorder) {
		Transform tEnemy = transformMapper.get(enemy);
		BattleData dPlayer = battleDataMapper.get(player);
		BattleData dEnemy = battleDataMapper.get(enemy);
		if (dEnemy.getTarget() == null || dEnemy.getTarget() == formerBorder) {
			dEnemy.setTarget(player);
			startSeeking(enemy, player);
		}
		if (dPlayer.getTarget() == null
				&& LevelHelper.isInMap(tEnemy, mapWidth, mapHeight)) {
			dPlayer.setTarget(enemy);
			startSeeking(player, enemy);
		}
	}

	/**
	 * Sends each enemy to the border entity, skipping enemies already targeting it, so their
	 * approach point and the shared angle stay unchanged.
	 */
	private void assignBorderTargets(ArrayList<Entity> enemies,
			Entity border, Transform tBorder, Border cBorder) {
		for (int i = 0; i < enemies.size(); i++) {
			Entity enemy = enemies.get(i);
			BattleData data = battleDataMapper.get(enemy);
			if (border.isActive() && data.getTarget() != border) {
				data.setTarget(border);

				Steering steering = steeringMapper.get(enemy);
				Weapon weapon = weaponMapper.get(enemy);
				// The approach point is the border radius rotated by the next angle around the
				// border's position; e.g. radius 50 at 90 degrees around (200, 100) gives (200,
				// 150).
				scratchVector.set(cBorder.getRadius(), 0).rotate(nextAngle());
				scratchVector.add(tBorder.getX(), tBorder.getY());

				steering.seekTargetAtPosition(border, weapon.getRange(),
						scratchVector.x, scratchVector.y);
			}
		}
	}

	/**
	 * Reorders the attackees from the offset on so that each attacker is
	 * paired with a near attackee. Arrow and gun armors count as nearer.
	 */
	private void sortByDistance(ArrayList<Entity> attackers,
			ArrayList<Entity> attackees, int attackeesOffset) {
		// Greedy pass: for each slot i, up to the shorter list, every later attackee j is tried in
		// slot i and kept there when that lowers the summed squared distances of the two pairs
		// involved. Indices are relative to attackeesOffset.
		for (int i = 0; i < attackers.size() && i < attackees.size()
				- attackeesOffset; i++) {
			Entity curAttackee = attackees.get(attackeesOffset + i);
			Entity attacker = attackers.get(i);
			Transform tCurAttackee = transformMapper.get(curAttackee);
			Transform tAttacker = transformMapper.get(attacker);
			float distCurToAttacker = scratchVector.set(tCurAttackee.getX(),
					tCurAttackee.getY()).sub(tAttacker.getX(), tAttacker.getY()).len2();
			Armor aCurAttackee = armorMapper.get(curAttackee);
			Armor aAttacker = armorMapper.get(attacker);
			if (aCurAttackee.getKind() == ArmorKind.ARROW
					|| aCurAttackee.getKind() == ArmorKind.GUN) {
				// Each ARROW or GUN armor in a pair takes 1000 off its squared distance, so such
				// pairs rank ahead of others at similar range.
				distCurToAttacker -= 1000f;
			}
			if (aAttacker.getKind() == ArmorKind.ARROW
					|| aAttacker.getKind() == ArmorKind.GUN) {
				distCurToAttacker -= 1000f;
			}
			for (int j = i + 1; j < attackees.size() - attackeesOffset; j++) {
				Entity anotherAttackee = attackees.get(attackeesOffset + j);
				Transform tAnotherAttackee = transformMapper
						.get(anotherAttackee);

				float distCurToAnother = 0f;
				float distAnotherToAttacker = 0f;
				Entity anotherAttacker = null;
				// Past the end of attackers, attackee j has no partner of its own, so both of its
				// pair terms stay 0. The test below then only compares j and the current attackee
				// against attacker i.
				if (j < attackers.size()) {
					anotherAttacker = attackers.get(j);
					Transform tAnotherAttacker = transformMapper
							.get(anotherAttacker);
					distAnotherToAttacker = scratchVector.set(
							tAnotherAttackee.getX(), tAnotherAttackee.getY())
							.sub(tAnotherAttacker.getX(),
									tAnotherAttacker.getY()).len2();
					distCurToAnother = scratchVector.set(tCurAttackee.getX(),
							tCurAttackee.getY())
							.sub(tAnotherAttacker.getX(),
									tAnotherAttacker.getY()).len2();
				}

				float distAnotherToAttacker_second = scratchVector.set(
						tAnotherAttackee.getX(), tAnotherAttackee.getY())
						.sub(tAttacker.getX(), tAttacker.getY()).len2();

				Armor aAnotherAttackee = armorMapper.get(anotherAttackee);
				Armor aAnotherAttacker = null;
				if (anotherAttacker != null) {
					aAnotherAttacker = armorMapper.get(anotherAttacker);
				}

				if (aAnotherAttackee.getKind() == ArmorKind.ARROW
						|| aAnotherAttackee.getKind() == ArmorKind.GUN) {
					distAnotherToAttacker -= 1000f;
					distAnotherToAttacker_second -= 1000f;
				}
				if (anotherAttacker != null
						&& (aAnotherAttacker.getKind() == ArmorKind.ARROW || aAnotherAttacker
								.getKind() == ArmorKind.GUN)) {
					distAnotherToAttacker -= 1000f;
					distCurToAnother -= 1000f;
				}
				if (aAttacker.getKind() == ArmorKind.ARROW
						|| aAttacker.getKind() == ArmorKind.GUN) {
					distAnotherToAttacker_second -= 1000f;
				}

				// The left side is the cost if the two trade partners: current with attacker j
				// plus j with attacker i. Example with no attacker j and no ARROW or GUN: attacker
				// i at (0,0), current at (30,0) gives 900 and j at (10,0) gives 100, so 100 < 900
				// and they swap.
				if (distCurToAnother + distAnotherToAttacker_second < distAnotherToAttacker
						+ distCurToAttacker) {
					// Swap
					Entity tmp = attackees.get(attackeesOffset + j);
					attackees.set(attackeesOffset + j,
							attackees.get(attackeesOffset + i));
					attackees.set(attackeesOffset + i, tmp);
					// After the swap, slot i holds the former j, so its cost and position become
					// the baseline for the remaining j.
					distCurToAttacker = distAnotherToAttacker_second;
					tCurAttackee = tAnotherAttackee;
				}
			}
		}
	}

	/**
	 * Pairs the shorter list against the longer one in rounds, so every opponent is visited even
	 * when opponents outnumber attackers; returns at once if either list is empty.
	 */
	private void matchBattles(ArrayList<Entity> attackers,
			ArrayList<Entity> opponents, Entity formerBorder) {
		if (attackers.size() == 0 || opponents.size() == 0)
			return;

		int attackerSide = U.PLAYER;
		int attackeesCount = 0;
		// The lists swap so that attackers is never the longer one; attackerSide records this so
		// updateTargetPair still gets the player first.
		if (attackers.size() > opponents.size() - attackeesCount) {
			ArrayList<Entity> tmp = opponents;
			opponents = attackers;
			attackers = tmp;
			attackerSide = U.ENEMY;
		}

		while (true) {
			if (!(attackers.size() > 0 && opponents.size() - attackeesCount > 0)) {
				break;
			}

			sortByDistance(attackers, opponents, attackeesCount);

			int count = 0;
			while (count < attackers.size() && count < opponents.size() - attackeesCount) {
				Entity attacker = attackers.get(count);
				Entity attackee = opponents.get(attackeesCount + count);
				if (attackerSide == U.ENEMY) {
					updateTargetPair(attackee, attacker, formerBorder);
				} else {
					updateTargetPair(attacker, attackee, formerBorder);
				}
				count++;
			}

			// Each round moves past as many opponents as there are attackers. Example: 2 attackers
			// and 5 opponents pair slots 0-1, then 2-3, then attacker 0 with slot 4; the count
			// reaches 6 and the loop ends.
			attackeesCount += attackers.size();
		}
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void inserted(Entity e) {
		int side = sideMapper.get(e).getSide();
		if (side == U.PLAYER) {
			playerEntities.add(e);
			idlePlayers.add(e);
		} else if (side == U.ENEMY) {
			enemyEntities.add(e);
			idleEnemies.add(e);
		} else {
			// Any side other than PLAYER or ENEMY stops the game with an Error.
			throw new Error("Battle with wrong side");
		}
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		int size = entities.size();

		for (int i = 0; i < size; i++) {
			Entity e = entities.get(i);
			BattleData data = battleDataMapper.get(e);
			Entity target = data.getTarget();

			int side = sideMapper.get(e).getSide();
			
			// A ManualAim side replaces the Side value, which here only decides the idle list the
			// entity joins.
			ManualAim manualAim = manualAimMapper.getSafe(e);
			if (manualAim != null) {
				side = manualAim.getSide();
			}

			if (target != null) {
				Weapon weapon = weaponMapper.get(e);
				if (!target.isActive()) {
					// Mark current as idle so that
					// it can start another battle
					data.setTarget(null);
					weapon.setTarget(null);
					steeringMapper.get(e).cancelSeek();
					// Because of this continue, the entity joins an idle list only on the next
					// tick, once its target reads null.
					continue;
				}

				Steering steering = steeringMapper.get(e);
				// The weapon gets the target only after steering reports the seek finished; a
				// different steering target at that point throws.
				if (steering.isSeeked()
						&& weapon.getTarget() != data.getTarget()) {
					if (steering.getTarget() != target) {
						throw new Error(
								"Battle and Seeking do not have same target");
					}
					// Seeking complete
					weapon.setTarget(target);
				} else if (!steering.isSeeked()) {
					if (weapon.getTarget() != null) {
						// Cancel battle
						weapon.setTarget(null);
					}
				}
			} else if (side == U.PLAYER) {
				idlePlayers.add(e);
			} else if (side == U.ENEMY) {
				idleEnemies.add(e);
			}
		}
		
		Entity border = level.getMainHouse(U.PLAYER);
		Transform tBorder = transformMapper.get(border);
		Border cBorder = borderMapper.get(border);

		// Idle players are matched against all enemies, then all players against idle enemies, so
		// an entity already fighting can still be picked by an idle opponent. updateTargetPair
		// keeps targets already set, except an enemy's border target.
		matchBattles(idlePlayers, enemyEntities, border);
		matchBattles(playerEntities, idleEnemies, border);

		// With no players left, every enemy is sent toward the player's main house.
		if (playerEntities.size() == 0) {
			assignBorderTargets(enemyEntities, border, tBorder, cBorder);
		}

		// Emptied each tick; the next tick rebuilds them from entities still lacking a target.
		idlePlayers.clear();
		idleEnemies.clear();

	}

	@Override
	protected void removed(Entity e) {
		// Drops the entity from both rosters; removal from an absent list changes nothing.
		playerEntities.remove(e);
		enemyEntities.remove(e);
	}

}
