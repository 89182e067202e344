/*
 * Each frame, subtracts the world delta from every Expire delay and deletes the entity once the
 * delay reaches zero or less; for example, a delay of 0.05 with a delta of 0.016 is deleted on the
 * fourth frame.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Expire;

public class ExpireSystem extends EntityProcessingSystem {

	@Mapper
	private ComponentMapper<Expire> expireMapper;
	
	public ExpireSystem() {
		super(Aspect.getAspectForAll(Expire.class));
	}

	@Override
	protected void process(Entity e) {
		float deltaTime = world.getDelta();
		Expire expire = expireMapper.get(e);
		expire.setDelay(expire.getDelay() - deltaTime);
		if (expire.getDelay() <= 0) {
			e.deleteFromWorld();
		}
	}

}
