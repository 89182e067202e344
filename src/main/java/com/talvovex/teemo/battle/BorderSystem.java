/*
 * Mirrors the entities that have both a Transform and a Border into the level's border registry:
 * inserted adds each one with its Border component and removed takes it out again.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelShared;

public class BorderSystem extends EntitySystem {

	@Mapper
	private ComponentMapper<Border> borderMapper;

	private LevelShared level = null;

	public BorderSystem(LevelShared level) {
		super(Aspect.getAspectForAll(Transform.class, Border.class));

		this.level = level;
	}

	@Override
	protected boolean checkProcessing() {
		// Never processed; the system works only through its insert and remove hooks.
		return false;
	}
	
	@Override
	protected void inserted(Entity e) {
		level.addBorder(borderMapper.get(e), e);
	}

	@Override
	protected void removed(Entity e) {
		level.removeBorder(e);
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// Do not process
	}

}
