/*
 * Applies the damage and healing queued on each unit's Health component and removes units that
 * reach zero health. It also keeps the shared level tallies of spawned, alive and killed units up
 * to date. When a unit is added to the world, inserted counts it as spawned. Each frame, process
 * drains the unit's queue in order. Damage is scaled by the armor matchup and by armor, and life
 * steal is queued back on the attacker. A killing blow credits gold and a kill to the sender. Then
 * the health is clamped, a blood effect may be spawned, and a dead unit is deleted and counted.
 */
package com.talvovex.teemo.battle;

import static com.talvovex.teemo.specific.U.ENEMY;
import static com.talvovex.teemo.specific.U.GOLD;
import static com.talvovex.teemo.specific.U.KI_CATAPULT_KILL_GET_GOLD;
import static com.talvovex.teemo.specific.U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD;
import static com.talvovex.teemo.specific.U.PLAYER;
import static com.talvovex.teemo.specific.U.PLAYER_SECOND;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Health.ReceiveHealthData;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;

/**
 * Handles entities that have Side, Health and Transform; Armor, BattleData, AutoFlipX and the aim
 * components are read only where each step needs them.
 */
public class HealthSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Health> healthMapper;
	@Mapper private ComponentMapper<Armor> armorMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<AutoFlipX> autoFlipXMapper;
	@Mapper private ComponentMapper<LifeSteal> lifeStealMapper;
	@Mapper private ComponentMapper<ManualAimTarget> manualAimTargetMapper;
	@Mapper private ComponentMapper<ManualAim> manualAimMapper;

	/**
	 * Receives the spawn, alive, kill and gold updates; the same object must also be given to the
	 * other systems so they read consistent counts.
	 */
	private LevelShared levelShared = null;
	/**
	 * Indexed by LevelHelper.getSideAsIndex, one entry per player side, and used only for gold
	 * rewards.
	 */
	private LevelValues[] levelValues = null;

	public HealthSystem(LevelShared levelShared, LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Side.class, Health.class, Transform.class));

		this.levelShared = levelShared;
		this.levelValues = levelValues;
	}

	@Override
	protected void inserted(Entity e) {
		// Only entities with BattleData are counted, so helper entities with health stay out of
		// the level tallies. Player units are also counted by armor kind, and this must mirror the
		// decrements on death or the alive counts drift.
		Side sideComp = sideMapper.get(e);
		int side = sideComp.getSide();
		// BattleData is optional here, unlike Side, which the aspect guarantees.
		BattleData battleData = battleDataMapper.getSafe(e);

		if (side == PLAYER || side == PLAYER_SECOND) {
			if (battleData != null) {
				Armor armor = armorMapper.get(e);
				Armor.ArmorKind armorKind = armor.getKind();

				levelShared.addPlayerSpawned(side);

				switch (armorKind) {
				case SWORD:
					levelShared.increaseNumAliveSoldiers(side);
					break;
				case ARROW:
					levelShared.increaseNumAliveArchers(side);
					break;
				case LANCE:
					levelShared.increaseNumAliveKnights(side);
					break;
				case GUN:
					levelShared.increaseNumAliveSnipers(side);
					break;
				default:
					break;
				}
			}
		} else if (side == ENEMY) {
			if (battleData != null) {
				levelShared.addSpawnedEnemy();
			}
		}
	}

	@Override
	protected void process(Entity e) {
		Side sideComp = sideMapper.get(e);
		int side = sideComp.getSide();

		// If aim for other unit => side data is different
		ManualAimTarget manualAimTarget = manualAimTargetMapper.getSafe(e);
		if (manualAimTarget != null) {
			// From here on, side decides which senders count as allies, which kills give gold, and
			// which die sound plays.
			side = manualAimTarget.getSide();
		}

		Health healthComp = healthMapper.get(e);
		Bag<ReceiveHealthData> receiveHealthDatas = healthComp
				.getReceiveHealthData();

		// Equal previous health
		int newHealth = healthComp.getCurrentHealth();

		Armor armorComp = armorMapper.getSafe(e);
		ArmorKind armorKind = ArmorKind.NONE;
		if (armorComp != null) {
			armorKind = armorComp.getKind();
		}
		for (int i = 0; i < receiveHealthDatas.size(); i++) {
			ReceiveHealthData data = receiveHealthDatas.get(i);

			ArmorKind senderArmorKind = data.getSenderArmorKind();
			Entity sender = data.getSender();
			int mySide = side;
			int senderSide = data.getSenderSide();

			int amount = data.getAmount(); // >0 if heal, <0 if damage

			ManualAim manualAimSender = manualAimMapper.getSafe(sender);
			if (manualAimSender != null) {
				// A manually aimed sender also counts as the side it aims for, so the debug check
				// and the gold check compare the adjusted sides.
				senderSide = manualAimSender.getSide();
			}

			if (Global.DEBUG) {
				// Throws only in debug builds: a heal from the other side or damage from the same
				// side means the queue was filled wrongly.
				if ((senderSide != mySide && amount > 0)
						|| (senderSide == mySide && amount < 0)) {
					Gdx.app.log("HealthSystem",
							"Wrong healh data between sender and receiver");

					throw new Error(
							"Wrong heal data between sender and receiver");
				}
			}

			if (amount < 0) {
				// damage cause by senderArmorKind
				if ((armorKind == ArmorKind.SWORD && (senderArmorKind == ArmorKind.ARROW || senderArmorKind == ArmorKind.GUN))
						|| ((armorKind == ArmorKind.ARROW || armorKind == ArmorKind.GUN) && senderArmorKind == ArmorKind.LANCE)
						|| (armorKind == ArmorKind.LANCE && senderArmorKind == ArmorKind.SWORD)) {
					// important damage
					amount *= 1.5f;
				}

				// Armor
				if (armorComp != null) {
					// The armor value scales damage as 2 minus value, so a value of 1 leaves
					// damage unchanged and 0.5 makes -10 into -15.
					amount *= 2f - armorComp.getValue();
					if (amount >= 0) {
						amount = 1;
					}
				}

				newHealth += amount;
			} else {
				newHealth += amount;
			}

			// Apply life steal
			if (amount < 0 && side != senderSide && sender != null
					&& lifeStealMapper.getSafe(sender) != null) {
				Health senderHealthComp = healthMapper.getSafe(sender);
				float lifeStealPercentage = lifeStealMapper.get(sender)
						.getPercent();
				if (lifeStealPercentage > 0 && senderHealthComp != null) {
					senderHealthComp.receiveHealthData(sender, senderSide,
							senderArmorKind, (int) (-amount
									* lifeStealPercentage));
				}
			}
			// A killing blow stops the loop, and later entries are dropped by the clear below, so
			// no heal in the same batch can revive the unit.
			if (newHealth <= 0) {
				// Kill!
				newHealth = 0;

				// a PLAYER/PLAYER2 kill others => update gold
				if (side != senderSide) {
					if (senderSide == PLAYER || senderSide == PLAYER_SECOND) {
						// Only sword units and PURE-armor senders (catapults) earn gold, and the
						// amount is read from the sender side's level values.
						if (senderArmorKind == ArmorKind.SWORD) {
							// Gain gold
							levelShared.addResource(
									senderSide,
									GOLD,
									levelValues[LevelHelper.getSideAsIndex(senderSide)]
											.i(KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD));
						} else if (senderArmorKind == ArmorKind.PURE) {
							// It is catapult
							levelShared.addResource(
									senderSide,
									GOLD,
									levelValues[LevelHelper.getSideAsIndex(senderSide)]
											.i(KI_CATAPULT_KILL_GET_GOLD));
						}
					}
				}

				// Record number killed
				BattleData battleData = battleDataMapper.getSafe(data
						.getSender());
				if (battleData != null) {
					battleData.increaseKilled();
				}
				break;
			}
		}

		// Generate effect
		if (healthComp.isBloodEffect() && healthComp.getCurrentHealth() - newHealth > 0
				&& newHealth > 0) {
			Transform transform = transformMapper.get(e);
			
			Entity bloodEffectEntity = world.createEntity();
			int flipDirection = autoFlipXMapper.get(e).getLastFlip() ? -1 : 1;
			// The splash is placed 15 units behind the facing direction and 30 up, mirrored to
			// match the facing, and it expires after 0.2 seconds.
			bloodEffectEntity.addComponent(new Transform(transform.getX() - flipDirection
					* 15, transform.getY() + 30).setDz(-35));
			Visual visual = new Visual(ResourceManager.bloodEffect0);
			visual.setScale(flipDirection, 1);
			bloodEffectEntity.addComponent(visual);
			bloodEffectEntity.addComponent(new Expire(0.2f));
			bloodEffectEntity.addToWorld();
		}
		
		receiveHealthDatas.clear();
		// The upper clamp comes after the loop, so heals may pass the maximum in between; only the
		// final value is capped.
		if (newHealth > healthComp.getMaxHealth()) {
			newHealth = healthComp.getMaxHealth();
		}
		healthComp.setCurrentHealth(newHealth);

		if (newHealth == 0) {
			// Die
			BattleData entityData = battleDataMapper.getSafe(e);
			// The real side is read again because side may have been replaced by the aim target.
			int ownSide = sideComp.getSide();
			e.deleteFromWorld();

			if (ownSide == ENEMY) {
				if (entityData != null) {
					levelShared.addKilledEnemy();
				}
			} else if (ownSide == PLAYER || ownSide == PLAYER_SECOND) {
				if (entityData != null) {
					levelShared.addPlayerKilled(ownSide);
					switch (armorKind) {
					case SWORD:
						levelShared.decreaseNumAliveSoldiers(ownSide);
						break;
					case ARROW:
						levelShared.decreaseNumAliveArchers(ownSide);
						break;
					case LANCE:
						levelShared.decreaseNumAliveKnights(ownSide);
						break;
					case GUN:
						levelShared.decreaseNumAliveSnipers(ownSide);
						break;
					default:
						break;
					}
				}
			} else {
				if (Global.DEBUG) {
					// Some thing have health that die but do not have correct
					// side
					throw new Error(
							"Some thing have health that die but do not have correct side");
				}
			}

			// Uses the possibly aim-adjusted side: PLAYER gets the first die sound and every other
			// side gets the second.
			AudioManager.playSound(side == PLAYER ? ResourceManager.dieSound[0] : ResourceManager.dieSound[1]);
		}
	}
}
