package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;

/**
 * Scripting code that caches the entity's Transform in init and, on each update, moves it back
 * 1600 units once x passes 1600; for example x=1605 becomes 5, so units moving right loop.
 */
class PositionWrapScript extends Scripting.ScriptCode {

	final OnlineWaitingScene owner;

	PositionWrapScript(OnlineWaitingScene owner) {
		this.owner = owner;
	}

	// Cache variables
	private Transform trans = null;

	@Override
	public void init(Scripting script, Entity entity) {
		trans = entity.getComponent(Transform.class);
	}

	@Override
	public void update(Scripting script, Entity entity, float delta) {

		if (trans != null && trans.getX() > 1600)
			trans.setX(trans.getX() - 1600);
	}
}
