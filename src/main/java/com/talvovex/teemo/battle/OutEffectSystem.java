/*
 * Spawns an effect entity where an entity with an OutEffect leaves this system. inserted stores
 * each entity's creator and Transform by id, so that removed works from these stored objects
 * rather than the mappers. removed queues the pair, and the next processing pass calls each
 * creator at the stored position and adds the result to the world.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Transform;

import java.util.ArrayList;
import java.util.HashMap;

public class OutEffectSystem extends EntitySystem {

	@Mapper private ComponentMapper<OutEffect> outEffectMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;

	private HashMap<Integer, OutEffect.OutEffectCreator> creatorsById = new HashMap<Integer, OutEffect.OutEffectCreator>();
	private HashMap<Integer, Transform> transformsById = new HashMap<Integer, Transform>();

	private ArrayList<OutEffect.OutEffectCreator> pendingCreators = new ArrayList<OutEffect.OutEffectCreator>();
	private ArrayList<Transform> pendingTransforms = new ArrayList<Transform>();
	
	public OutEffectSystem() {
		super(Aspect.getAspectForAll(Transform.class, OutEffect.class));
	}

	@Override
	protected boolean checkProcessing() {
		// Processing runs only when at least one effect is queued.
		return pendingCreators.size() > 0;
	}

	@Override
	protected void inserted(Entity e) {
		creatorsById.put(e.getId(), outEffectMapper.get(e).getCreator());
		transformsById.put(e.getId(), transformMapper.get(e));
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < pendingCreators.size(); i++) {
			Transform trans = pendingTransforms.get(i);
			// The stored Transform object is read now, giving the removed entity's last position.
			Entity createdEffect = pendingCreators.get(i).create(world, trans.getX(), trans.getY());
			if (createdEffect != null)
				createdEffect.addToWorld();
		}
		// Both lists are cleared together. They stay index-aligned because removed always appends
		// to both.
		pendingCreators.clear();
		pendingTransforms.clear();
	}

	@Override
	protected void removed(Entity e) {
		int id = e.getId();
		Transform trans = transformsById.get(id);
		OutEffect.OutEffectCreator creator = creatorsById.get(id);
		if (creator != null) {
			pendingCreators.add(creator);
			pendingTransforms.add(trans);
		}
		// Entries are set to null rather than removed, so a reused id holds no creator until
		// inserted fills it again.
		transformsById.put(id, null);
		creatorsById.put(id, null);
	}
}
