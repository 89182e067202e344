/*
 * Builds a short-lived explosion entity at a given point. OutEffectSystem calls create after an
 * entity carrying this creator is removed, and it adds the returned entity to the world itself.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

class ExplosionEffectCreator implements OutEffect.OutEffectCreator {
	
	final ManualAimSystem system;
	
	ExplosionEffectCreator(ManualAimSystem system) {
		this.system = system;
	}

	@Override
	public Entity create(World world, float x, float y) {
		Entity e = world.createEntity();
		Visual vs = new Visual();
		vs.animator(ResourceManager.explosion, 1)
			.addSequence(0, 0, 1, 2, 3, 4);
		e.addComponent(new Transform(x, y));
		e.addComponent(vs);
		// Frames 0 to 4 play over 0.5 seconds, the same time Expire gives the entity, so it
		// disappears as the animation ends.
		vs.animator().play(0, 0.5f, Visual.Animator.NORMAL);
		e.addComponent(new Expire(0.5f));
		return e;
	}

}
