/*
 * Draws every Hud entity each frame in a single sprite batch with the given camera's projection.
 * The batch is created in initialize, opened in begin, used by each Hud's draw, closed in end, and
 * disposed on the render thread when finalized.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.components.Hud;

public class HudRenderSystem extends EntitySystem {

	@Mapper private ComponentMapper<Hud> hudMapper;

	private OrthographicCamera camera = null;
	private SpriteBatch spriteBatch = null;

	public HudRenderSystem(OrthographicCamera camera) {
		// Since begin uses the batch, it must not run before initialize has created it.
		super(Aspect.getAspectForAll(Hud.class));
		this.camera = camera;
	}
	
	@Override
	protected void begin() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
	}

	@Override
	protected boolean checkProcessing() {
		// Returns true so the HUD is drawn every frame, even when no Hud entity exists.
		return true;
	}

	@Override
	protected void end() {
		spriteBatch.end();
	}

	@Override
	protected void finalize() throws Throwable {
		// Disposed on the render thread: the finalizer thread has no GL context (LWJGL aborts).
		Gdx.app.postRunnable(spriteBatch::dispose);
	}

	@Override
	protected void initialize() {
		spriteBatch = new SpriteBatch();
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {

		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			Hud hudComp = hudMapper.get(e);

			// Each Hud draws into the already-begun batch and must not end or restart it.
			hudComp.draw(camera, spriteBatch);
		}
	}
}
