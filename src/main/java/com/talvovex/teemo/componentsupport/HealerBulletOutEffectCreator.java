/*
 * Makes the out effect for a healer bullet: create always plays a level-up particle effect at the
 * point. Only after setRevier has switched the option on does it also build an entity with a
 * Transform at that point and a SkeletonReviver using the stored side and radius. Otherwise it
 * returns null.
 */
package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.SkeletonReviver;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelEffectManager;

public class HealerBulletOutEffectCreator implements
		OutEffect.OutEffectCreator {

	private LevelEffectManager levelEffectManager = null;

	private boolean createSkeletonReviver = false;
	private int sideOfReviver = 0;
	private float skeletonRevierRadius = 0;

	public HealerBulletOutEffectCreator(LevelEffectManager levelEffectManager) {
		this.levelEffectManager = levelEffectManager;
	}

	@Override
	public Entity create(World world, float x, float y) {
		levelEffectManager.playLevelUp(x, y);
		Entity result = null;
		if (createSkeletonReviver) {
			result = world.createEntity();
			result.addComponent(new Transform(x, y));
			result.addComponent(new SkeletonReviver(sideOfReviver,
					skeletonRevierRadius));
		}
		return result;
	}

	public void setRevier(boolean createSkeletonReviver, int sideOfReviver,
			float skeletonRevierRadius) {
		this.createSkeletonReviver = createSkeletonReviver;
		this.sideOfReviver = sideOfReviver;
		this.skeletonRevierRadius = skeletonRevierRadius;
	}

	/**
	 * Changes only the radius; the on flag and the side keep what setRevier last set.
	 */
	public void setReviverRadius(float skeletonRevierRadius) {
		this.skeletonRevierRadius = skeletonRevierRadius;
	}

}
