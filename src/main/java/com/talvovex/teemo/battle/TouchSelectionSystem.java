/*
 * Turns a tap into a selection command for the topmost touchable entity under it. The system
 * tracks entities with Transform and Touchable through inserted and removed and does no per-tick
 * work; it acts only as an input processor. touchDown arms touchHeld, and the next touchUp does
 * the hit test. That hit test sorts entities front to back, unprojects the screen point to world
 * space and tests each touchable area in local coordinates, stopping at the first hit.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.turncommands.SelectCommand;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TouchSelectionSystem extends EntitySystem implements InputProcessor {
	@Mapper ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Touchable> touchableMapper;
	@Mapper private ComponentMapper<UID> uidMapper;

	private final Vector3 touchPoint = new Vector3();

	private OrthographicCamera camera = null;

	private LevelShared level = null;

	private TurnCommandManager turnCommandManager = null;

	private LinkedList<Entity> entities = new LinkedList<Entity>();

	private Comparator<Entity> depthComparator = null;

	private boolean touchHeld = false;
	/**
	 * Last selection marked as predicted, kept so its flag can be cleared when another entity is
	 * chosen.
	 */
	private Selection previousSelection = null;

	@SuppressWarnings("unchecked")
	public TouchSelectionSystem(
			OrthographicCamera camera,
			LevelShared level,
			TurnCommandManager turnCommandManager) {
		super(Aspect.getAspectForAll(Transform.class, Touchable.class));
		this.camera = camera;
		this.level = level;
		this.turnCommandManager = turnCommandManager;
	}

	@Override
	protected boolean checkProcessing() {
		// False turns off per-tick processing; all the work happens in touchUp.
		return false;
	}

	@Override
	protected void initialize() {
		depthComparator = new TouchDepthComparator(this);
	}

	@Override
	protected void inserted(Entity e) {
		entities.add(e);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}

	@Override
	protected void removed(Entity e) {
		entities.remove(e);
	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchHeld = true;
		// Returning true claims the down event, and the flag makes the next touchUp act.
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result = false;
		if (touchHeld) {
			touchHeld = false;
			// Sorting at release uses the depths current at that moment.
			Collections.sort(entities, depthComparator);
			camera.unproject(touchPoint.set(screenX, screenY, 0));
			for (Entity each : entities) {
				Touchable touchable = touchableMapper.get(each);
				Transform transform = transformMapper.get(each);
				Selection selection = selectionMapper.getSafe(each);

				// The world touch point is made relative to the entity position before the area
				// test.
				if (touchable.containsLocalPoint(
						touchPoint.x - transform.getX(),
						touchPoint.y - transform.getY())) {
					if (selection != null) {
						// The selection is sent as a turn command for the preferred side. The
						// predicted flag moves to the new selection at once, without waiting for
						// the command.
						turnCommandManager.addTurnCommand(
								new SelectCommand(
										uidMapper.get(each).getUID(),
										level.getPreferSide()),
								false);
						selection.setPredictSeleted(true);
						if (previousSelection != null) {
							previousSelection.setPredictSeleted(false);
						}
						previousSelection = selection;
					}
					// A hit on an entity without Selection still consumes the tap and ends the
					// search, so entities beneath it are not selected.
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
