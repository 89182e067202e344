/*
 * Keeps entities inside their BounceInBox by reversing whichever velocity axis points further
 * outside the box; this system never changes position itself.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.BounceInBox;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;

public class BounceSystem extends EntityProcessingSystem {

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<Velocity> velocityMapper;

	@Mapper
	private ComponentMapper<BounceInBox> bounceBoxMapper;

	public BounceSystem() {
		super(Aspect.getAspectForAll(Transform.class, Velocity.class, BounceInBox.class));
	}

	@Override
	protected void process(Entity e) {
		Transform t = transformMapper.get(e);
		Velocity v = velocityMapper.get(e);
		BounceInBox box = bounceBoxMapper.get(e);

		// Each flip also needs outward motion, so an entity still outside after a flip is not
		// flipped back; e.g. x = -2 with left 0 and vx = -5 becomes vx = 5, and the next tick
		// changes nothing.
		if (t.getX() < box.getLeftX() && v.getX() < 0f) {
			v.setX(v.getX() * -1f);
		}
		if (t.getY() < box.getBottomY() && v.getY() < 0f) {
			v.setY(v.getY() * -1f);
		}
		if (t.getX() > box.getRightX() && v.getX() > 0f) {
			v.setX(v.getX() * -1f);
		}
		if (t.getY() > box.getTopY() && v.getY() > 0f) {
			v.setY(v.getY() * -1f);
		}
	}

}
