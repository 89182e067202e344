/*
 * Per-bullet script attached by SuperWeaponSystem that scales the bullet's visual over its flight
 * time. The scale grows from 1.5 to 2 by halfway, then returns to 1.5, and the script then removes
 * itself. On disposal it restores the health display setting and plays the sound chosen by weapon
 * index.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Visual;

class SuperWeaponScript extends Scripting.ScriptCode {
	final SuperWeaponSystem owner;

	private final float duration;
	private final int weaponIndex;

	private float elapsed = 0;

	SuperWeaponScript(SuperWeaponSystem owner, float duration, int weaponIndex) {
		this.owner = owner;
		this.duration = duration;
		this.weaponIndex = weaponIndex;
	}

	@Override
	public void dispose(Scripting scripting, Entity entity) {
		owner.level.setShowHealth(Config.isEnableHealth());
		AudioManager.playSound(weaponIndex == 0
				? ResourceManager.catapultSound
				: ResourceManager.healerSound);
	}

	@Override
	public void update(Scripting scripting, Entity entity, float dt) {
		elapsed += dt;
		// Clamping lets progress reach exactly 1, which the removal check below depends on.
		if (elapsed > duration) elapsed = duration;
		float progress = elapsed / duration;
		// Handle scale effects
		if (progress < 0.5f) {
			float scale = 1.5f + progress;
			((Visual) owner.visualMapper.get(entity)).setScale(Math.abs(scale));
		} else {
			float scale = 2.5f - progress;
			((Visual) owner.visualMapper.get(entity)).setScale(Math.abs(scale));
		}

		if (progress == 1) {
			this.removeSelf();
		}
	}
}
