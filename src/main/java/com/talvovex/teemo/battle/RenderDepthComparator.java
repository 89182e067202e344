/*
 * Ascending depth comparator for RenderSystem: entities with smaller z minus dz sort first, so
 * they are drawn first and the rest paint over them.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;

import java.util.Comparator;

class RenderDepthComparator implements Comparator {
	final RenderSystem owner;

	RenderDepthComparator(RenderSystem owner) {
		this.owner = owner;
	}

	public int compareByDepth(Entity e1, Entity e2) {
		Transform transform1 = (Transform) owner.transformMapper.get(e1);
		Transform transform2 = (Transform) owner.transformMapper.get(e2);
		// Depth here is z minus dz: z 5 with dz 2 gives 3, so it sorts before z 4 with dz 0.
		float depth1 = transform1.getZ() - transform1.getDz();
		float depth2 = transform2.getZ() - transform2.getDz();
		int c;
		if (depth1 > depth2) {
			c = 1;
		} else if (depth1 < depth2) {
			c = -1;
		} else {
			c = 0;
		}
		return c;
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2) {
		return compareByDepth((Entity) paramObject1, (Entity) paramObject2);
	}
}
