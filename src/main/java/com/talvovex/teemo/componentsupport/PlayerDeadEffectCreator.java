/*
 * Builds the entity shown where a player dies: a Transform at the point, a Visual of
 * ResourceManager.playerDeadEffect, a Skeleton and an Expire of 3.0. The entity is returned, and
 * create does not call addToWorld on it.
 */
package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Skeleton;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

public class PlayerDeadEffectCreator implements OutEffect.OutEffectCreator {

	@Override
	public Entity create(World world, float x, float y) {
		Entity e = world.createEntity();
		e.addComponent(new Transform(x, y));
		e.addComponent(new Visual(ResourceManager.playerDeadEffect));
		e.addComponent(new Skeleton());
		e.addComponent(new Expire(3.0f));
		return e;
	}

}
