/*
 * Moves each entity that has Transform and Velocity by its velocity times the frame delta. For
 * example, a velocity of (100, -50) over 0.02 s shifts the entity by (2, -1).
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;

public class VelocityMoveSystem extends EntityProcessingSystem {

	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;

	public VelocityMoveSystem() {
		super(Aspect.getAspectForAll(Transform.class, Velocity.class));
	}

	@Override
	protected void process(Entity e) {
		float delta = world.getDelta();
		Transform t = transformMapper.get(e);
		Velocity v = velocityMapper.get(e);
		t.setXY(
				t.getX() + v.getX() * delta,
				t.getY() + v.getY() * delta);
	}

}
