package com.artemis;

import com.artemis.utils.Bag;

/**
 * A World whose deleteFromWorld takes effect at the start of the next process(), as the game's
 * code expects. artemis-odb 0.4.0 frees the id at once, and an entity created later in the same
 * frame gets that id and loses its components at the next process (artemis-odb issue #36).
 */
public class DeferredDeleteWorld extends World {
	/**
	 * Entities whose deletion was asked for since the last process(), each listed once.
	 */
	private final Bag<Entity> pendingDeletes = new Bag<Entity>();

	@Override
	public void deleteEntity(Entity e) {
		// Duplicates are dropped, so an entity deleted twice in one frame reaches World once.
		if (!pendingDeletes.contains(e)) pendingDeletes.add(e);
	}

	@Override
	public void process() {
		// The real deletes happen before super.process(), so this frame's systems no longer see
		// those entities.
		for (int i = 0; i < pendingDeletes.size(); i++) super.deleteEntity(pendingDeletes.get(i));
		pendingDeletes.clear();
		super.process();
	}
}
