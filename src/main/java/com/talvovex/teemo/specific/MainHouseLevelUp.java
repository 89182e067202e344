/*
 * Applies one main-house upgrade level when its Building finishes and then removes itself. init
 * raises the house's max health and heals it, creates the side's catapult and healer when absent
 * or retunes the existing ones, clears selection, and publishes the next upgrade's gold and tree
 * costs to levelShared. At the top level those costs become the sniper cost when snipers are
 * unlocked, or zero otherwise.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.componentsupport.HealerBulletOutEffectCreator;

class MainHouseLevelUp extends Scripting.ScriptCode {

	private final EntityFactory entityFactory;
	private final LevelValues values;
	private final int side;
	/**
	 * 1..3 as given by aliveMainHouse; it must be at least 1, because init also reads the health
	 * entry at level-1.
	 */
	private int level = 0;

	public MainHouseLevelUp(EntityFactory entityFactory, int level, LevelValues levelValues, int side) {
		this.entityFactory = entityFactory;
		this.values = levelValues;
		this.side = side;
		this.level = level;
	}

	@Override
	public void init(Scripting parent, Entity e) {
		
		Health health = e.getComponent(Health.class);
		if(health != null) {
			health.setMaxHealth(values.i(U.KI_MAIN_HOUSE_HEATH[level]));
			// Heals by the health gained in the upgrade plus a percent of the new maximum: from
			// 1000 to 1500 with a percent of 0.1, it passes 500 + 150 = 650, under PURE armor.
			health.receiveHealthData(e, side, Armor.ArmorKind.PURE,
					values.i(U.KI_MAIN_HOUSE_HEATH[level])
					- values.i(U.KI_MAIN_HOUSE_HEATH[level-1])
					+ (int)(values.f(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT) * health.getMaxHealth()));
		}
		
		// The first upgrade creates the catapult and the healer. Later
		// upgrades only retune the existing ones.
		if(entityFactory.levelShared.getSuperWeapon(side, SuperWeapon.CATAPULT_INDEX) == null) {
			// addToWorld is needed here because the factory does not add what it creates.
			entityFactory.createCatapult(side, e.getComponent(Transform.class), level).addToWorld();
		} else {
			SuperWeapon superWeaponComponent = entityFactory.levelShared.getSuperWeaponComponent(side, SuperWeapon.CATAPULT_INDEX);
			superWeaponComponent.setTimeOut(values.f(U.KF_CATAPULT_TIME_OUT[level]));
			superWeaponComponent.setRange(values.f(U.KF_CATAPULT_RANGE[level]));
			superWeaponComponent.setDamage(values.i(U.KI_CATAPULT_DAMAGE[level]));
			superWeaponComponent.getBulletDef().setAoe(true, values.f(U.KF_CATAPULT_AOE_RADIUS[level]));
		}
		
		if(entityFactory.levelShared.getSuperWeapon(side, SuperWeapon.HEALER_INDEX) == null) {
			entityFactory.createHealer(side, e.getComponent(Transform.class), level).addToWorld();
		} else {
			SuperWeapon superWeaponComponent = entityFactory.levelShared.getSuperWeaponComponent(side, SuperWeapon.HEALER_INDEX);
			superWeaponComponent.setTimeOut(values.f(U.KF_HEALER_TIME_OUT[level]));
			superWeaponComponent.setRange(values.f(U.KF_HEALER_RANGE[level]));
			superWeaponComponent.setDamage(-values.i(U.KI_HEALER_HEALTH[level]));
			superWeaponComponent.getBulletDef().setAoe(true, values.f(U.KF_HEALER_AOE_RADIUS[level]));

			// update bulletOutEffect
			HealerBulletOutEffectCreator healerBulletOutEffectCreator = (HealerBulletOutEffectCreator)superWeaponComponent.getBulletOutEffectCreator();
			healerBulletOutEffectCreator.setReviverRadius(values.f(U.KF_HEALER_AOE_RADIUS[level]));
		}
		
		Selection selection = e.getComponent(Selection.class);
		if(selection != null) {
			selection.setSelected(false);
		}

		if(level < 3) {
			entityFactory.levelShared.setMainHouseNextLevelGold(side, values
					.i(U.KI_MAINHOUSE_GOLD[level+1]));
			entityFactory.levelShared.setMainHouseNextLevelTree(side, values
					.i(U.KI_MAINHOUSE_TREE[level+1]));
		} else {
			entityFactory.levelShared.setMainHouseNextLevelGold(side, 0);
			entityFactory.levelShared.setMainHouseNextLevelTree(side, 0);

			// changedInWorld makes the world re-check the entity after the ProgressBar removal.
			e.removeComponent(ProgressBar.class);
			e.changedInWorld();
			
			// Overrides the zeros just set: with snipers unlocked, the next cost shown becomes the
			// sniper's level-0 cost.
			if(values.i(U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {
				entityFactory.levelShared.setMainHouseNextLevelGold(side, values
						.i(U.KI_SNIPER_GOLD[0]));
				entityFactory.levelShared.setMainHouseNextLevelTree(side, values
						.i(U.KI_SNIPER_TREE[0]));
			}
		}
		entityFactory.levelShared.setMainHouseLevel(side, level);
		
		// Removed after one run, so each upgrade is applied only once.
		removeSelf();
	}

}
