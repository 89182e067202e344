/*
 * Makes the out effect for a catapult bullet: create plays a dust particle effect at the point
 * through the shared LevelEffectManager and returns null, so no entity is made.
 */
package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.specific.LevelEffectManager;

public class CatapultBulletOutEffectCreator implements
		OutEffect.OutEffectCreator {

	private LevelEffectManager levelEffectManager = null;

	public CatapultBulletOutEffectCreator(LevelEffectManager levelEffectManager) {
		this.levelEffectManager = levelEffectManager;
	}

	@Override
	public Entity create(World world, float x, float y) {
		levelEffectManager.playDust(x, y);
		return null;
	}

}
