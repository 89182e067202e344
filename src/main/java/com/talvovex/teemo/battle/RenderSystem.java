/*
 * Draws every entity that has a Visual and a Transform through one SpriteBatch, back to front. The
 * system keeps its own list of matching entities, updated in inserted and removed. Each world tick
 * sorts that list with RenderDepthComparator, and render, called on its own, walks the list in the
 * order left by the last tick. initialize must run before render, because it creates the batch and
 * the comparator.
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
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Keeps entities sorted by depth and updates their visuals in processEntities. Drawing happens
 * separately in render.
 */
public class RenderSystem extends EntitySystem {
	/**
	 * Package-private so RenderDepthComparator can read transforms through it.
	 */
	@Mapper ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;

	private LinkedList<Entity> entities = new LinkedList<Entity>();

	private Comparator<Entity> depthComparator = null;

	@SuppressWarnings("unchecked")
	public RenderSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(Visual.class, Transform.class));
		this.camera = camera;
	}

	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (Entity e : entities) {
			drawEntity(e);
		}
		batch.end();
	}

	protected void drawEntity(Entity e) {
		Transform transform = transformMapper.get(e);
		Visual visual = visualMapper.get(e);

		drawVisual(visual, transform);
	}

	/**
	 * Recursion draws the whole linked chain in order: everything before this visual, then this
	 * visual if it is enabled, then everything after. All of them use the same transform position
	 * and angle.
	 */
	protected void drawVisual(Visual visual, Transform transform) {
		Visual prev = visual.getPreviousChain();
		Visual next = visual.getNextChain();

		if (prev != null) {
			drawVisual(prev, transform);
		}

		if (visual.isEnabled()) {
			visual.draw(
					batch,
					transform.getX(),
					transform.getY(),
					transform.getAngle());
		}

		if (next != null) {
			drawVisual(next, transform);
		}
	}

	@Override
	protected boolean checkProcessing() {
		// Returning true makes the system process every tick.
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		// Disposed on the render thread: the finalizer thread has no GL context (LWJGL aborts).
		Gdx.app.postRunnable(batch::dispose);
	}

	@Override
	protected void initialize() {
		batch = new SpriteBatch();
		depthComparator = new RenderDepthComparator(this);
	}

	@Override
	protected void inserted(Entity e) {
		entities.add(e);
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		float dt = world.getDelta();
		// The private list is sorted, not the bag passed in, because render iterates that list.
		Collections.sort(this.entities, depthComparator);
		for (Entity e : this.entities) {
			Visual visual = visualMapper.get(e);
			visual.update(dt);
		}
	}

	@Override
	protected void removed(Entity e) {
		entities.remove(e);
	}
}
