/*
 * Gives every entity that has Side, Health, Visual and Transform a HealthBarDrawer when it is
 * inserted. It does no work per entity. checkProcessing serves as a per-frame hook that copies
 * LevelShared's show-health setting into showHealth, which the drawers read. It returns false, so
 * processEntities never runs.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class HealthBarSystem extends EntitySystem {

	private static final int BAR_WIDTH = 36;
	private static final int BAR_HEIGHT =  4;

	@Mapper
	private ComponentMapper<Health> healthMapper;
	
	@Mapper
	private ComponentMapper<Visual> visualMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;
	
	@Mapper
	private ComponentMapper<Side> sideMapper;

	private LevelShared levelShared = null;
	
	public HealthBarSystem(LevelShared levelShared) {
		super(Aspect.getAspectForAll(Side.class, Health.class, Visual.class, Transform.class));
		this.levelShared = levelShared;
	}
	
	/**
	 * Read directly by every HealthBarDrawer of this system when it draws.
	 */
	boolean showHealth = false;
	
	@Override
	protected boolean checkProcessing() {
		showHealth = levelShared.isShowHealth();
		return false;
	}
	
	@Override
	protected void inserted(Entity e) {
		Visual visual = visualMapper.get(e);
		Health health = healthMapper.get(e);
		// Only U.PLAYER counts as the player side, so its bars are green and all others are
		// yellow.
		boolean playerSide = sideMapper.get(e).getSide() == U.PLAYER; 
		visual.addNextChain(
			new Visual()
			.setCustomDraw(new HealthBarDrawer(this, health,
					        playerSide))
		);
	}
	
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}
	
	@Override
	protected void removed(Entity e) {
	}

}
