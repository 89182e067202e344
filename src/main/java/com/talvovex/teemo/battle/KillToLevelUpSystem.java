/*
 * Upgrades units as their kill count grows, using the level definitions held in their
 * KillToLevelUp component. Each frame, every matching unit is checked once. When its BattleData
 * kill total unlocks the next level, that level's definition is applied to the unit's weapon,
 * visual, speed and optional spread damage and life steal, and an effect and a sound are played.
 * After the final level the component is removed, so the unit leaves this system.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.KillToLevelUp;
import com.talvovex.teemo.components.KillToLevelUp.KillToLevelUpDef;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;

public class KillToLevelUpSystem extends EntitySystem {
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<KillToLevelUp> killToLevelUpMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<SpreadDamage> spreadDamageMapper;
	@Mapper private ComponentMapper<LifeSteal> lifeStealMapper;

	private LevelShared levelShared = null;
	private LevelEffectManager levelEffectManager = null;

	public KillToLevelUpSystem(LevelShared levelSharedData, LevelEffectManager levelEffectManager) {
		// Steering is not in the aspect but is read with get in levelUp, so every matching entity
		// must also have one.
		super(Aspect.getAspectForAll(Transform.class, BattleData.class, KillToLevelUp.class, Weapon.class));
		this.levelShared = levelSharedData;
		this.levelEffectManager = levelEffectManager;
	}

	private void levelUp(Entity e) {
		// Check to see if they are enough killed
		BattleData battleData = battleDataMapper.get(e);
		int totalKilled = battleData.getTotalKilled();
		KillToLevelUp killToLevelUp = killToLevelUpMapper.get(e);
		
		// Each call advances at most one level through nextLevel, so a unit that qualifies for
		// several levels gains them over successive frames.
		if (killToLevelUp.isNextLevelAvailable(totalKilled)) {
			KillToLevelUpDef def = killToLevelUp.nextLevel();
			
			Transform transform = transformMapper.get(e);

			// Increase attack
			Weapon weapon = weaponMapper.get(e);
			// Damage, attack interval and range are set from the definition's values rather than
			// added to the current ones.
			weapon.setup(def.getWeaponDamage(), 
					def.getWeaponDeltaTime(), 
					def.getWeaponRange());

			// Visual animations
			def.getVisualCommand().execute(visualMapper.get(e));
			
			// Steering
			Steering steering = steeringMapper.get(e);
			steering.setMaxSpeed(def.getSteeringMaxSpeed());
			
			// Spread radius and life steal percent are changed only on units that already have
			// those components; neither component is added here.
			if (def.isSpreadDamageAndLifeSteal()) {
				SpreadDamage spreadDamage = spreadDamageMapper.getSafe(e);
				if (spreadDamage != null) {
					spreadDamage.setRadius(def.getSpreadDamageRadius());
				}
				LifeSteal lifeSteal = lifeStealMapper.getSafe(e);
				if (lifeSteal != null) {
					lifeSteal.setPercent(def.getLifeStealPercent());
				}
			}

			// Create fancy level up effects
			levelEffectManager.playUnitLevelUp(transform.getX(), transform.getY());
			AudioManager.playSound(ResourceManager.buildDoneSound);
			
			if (killToLevelUp.isEnd()) {
				// Removing the component and calling changedInWorld takes the entity out of this
				// system's aspect, so a unit at its last level is no longer checked.
				e.removeComponent(killToLevelUp);
				e.changedInWorld();
			}
		}
	}
	
	@Override
	protected boolean checkProcessing() {
		// Returns true so level checks run every frame.
		return true;
	}

	@Override
	protected void inserted(Entity e) {
		int side = sideMapper.get(e).getSide();
		int preferSide = levelShared.getPreferSide(); 
	}
	
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			levelUp(e);
		}
	}
}
