/*
 * Lets a user edit a level's entities and circle lists with the mouse. It tracks every entity that
 * has Transform, Editing and ProduceDefComponent. It does nothing per frame: checkProcessing
 * returns false, so all its work comes from the InputProcessor callbacks and from explicit render
 * calls. The tool chosen with setMode decides what a touch does: create an entity from a
 * ProduceDef, drag one, delete one, report its properties, or edit the circle list supplied by
 * setCircles. Holding Ctrl-left while dragging pans the camera instead. initialize must run before
 * render or any touch, because it creates the comparator and the renderers, and fillProduceDefs
 * writes the edited positions back into the defs.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Editing;
import com.talvovex.teemo.components.ProduceDefComponent;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

public class EditorSystem extends EntitySystem implements InputProcessor {

	/**
	 * touchUp reports a camera drag only when both the horizontal and the vertical movement exceed
	 * this many pixels; a drag 30 px right and 5 px down returns false.
	 */
	private static final int DRAG_THRESHOLD = 10;
	
	/**
	 * Receives the property map of the entity clicked in ProduceDefEditor mode, exactly as the
	 * component's getProperties returns it.
	 */
	public static interface EditorCallback {
		
		public void onPropertiesSelected(HashMap<String, Any> properties);
		
	}
	
	public static enum EditorMode {
		None, Add, Move, Delete, StaticObstaclesEditor, ParkingPlacesEditor, SpawnPlacesEditor,
		ProduceDefEditor
    }
	
	/**
	 * Package-private so that ZOrderComparator can read each entity's Z through it.
	 */
	@Mapper
    ComponentMapper<Transform> transformMapper;
	
	@Mapper
	private ComponentMapper<Editing> editingMapper;
	
	@Mapper
	private ComponentMapper<ProduceDefComponent> produceDefMapper;
	
	@SuppressWarnings("unused")
	@Mapper
	private ComponentMapper<Visual> visualMapper;
	
	/**
	 * Scratch vectors shared by every handler to avoid allocating; their contents only mean
	 * something within a single call.
	 */
	private final Vector3 worldPoint = new Vector3();
	private final Vector2 offset = new Vector2();
	
	private EntityFactory entityFactory = null;
	private OrthographicCamera camera = null;
	private int screenWidth = 0, screenHeight = 0;
	private EditorCallback propertiesListener = null;
	
	private SpriteBatch spriteBatch = null;
	private ShapeRenderer shapeRenderer = null;
	
	public EditorSystem(EntityFactory entityFactory, OrthographicCamera camera, int screenWidth, int screenHeight) {
		super(Aspect.getAspectForAll(
				Transform.class,
				Editing.class,
				ProduceDefComponent.class
				));
		this.entityFactory = entityFactory;
		this.camera = camera;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// A zoom of 1.5 shows 1.5 world units per screen pixel, so more of the level fits on
		// screen.
		this.camera.zoom = 1.5f;
	}
	
	/**
	 * Kept in step with the system's actives by inserted and removed. findEntityAt sorts it in
	 * place, so its order can change between calls.
	 */
	private LinkedList<Entity> entities = new LinkedList<Entity>();
	
	private Comparator<Entity> zComparator = null;

	// From smallest Z to biggest Z
	private Entity findEntityAt(float x, float y) {
		Collections.sort(this.entities, this.zComparator);
		for (Entity e : entities) {
			Transform transform = transformMapper.get(e);
			Editing editing = editingMapper.get(e);
			offset.set(transform.getX(), transform.getY()).sub(x, y);
			if (offset.len() <= editing.getSelectRadius()) {
				return e;
			}
		}
		return null;
	}
	
	private EditorMode tool = EditorMode.None;
	private ProduceDef.ProductType productType = ProduceDef.ProductType.Error;
	private int side = 0;
	private DecorationType decorationType = DecorationType.Error;
	
	private Entity movingEntity = null;
	private ArrayList<CircleData> circles = null;
	private CircleData selectedCircle = null;

	private int dragStartX = 0, dragStartY = 0;
	private float cameraStartX = 0, cameraStartY = 0;
	private boolean dragging = false;
	
	/**
	 * Circles are drawn only while a list is set and one of the three circle-editing modes is
	 * active. Each label is the circle's position in the list, so deleting a circle renumbers the
	 * ones after it. Holding F1 outlines every entity's select radius.
	 */
	public void render() {
		if (circles != null && (
				tool == EditorMode.SpawnPlacesEditor ||
				tool == EditorMode.ParkingPlacesEditor ||
				tool == EditorMode.StaticObstaclesEditor)
				) {
			shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            for (CircleData circle : circles)
            	shapeRenderer.circle(circle.ox, circle.oy, circle.radius);
            shapeRenderer.end();
            
            spriteBatch.setProjectionMatrix(camera.combined);
            spriteBatch.begin();
            int index = 0;
            for (CircleData circle : circles) {
            	Helper.drawTextR(
                		spriteBatch, ResourceManager.font32Stroke, String.valueOf(index++), 
                		Helper.SimpleAlign.CENTER, Color.WHITE, circle.ox, circle.oy, 1f, 1f);
            }
                
            spriteBatch.end();
		}
		if (Gdx.input.isKeyPressed(Keys.F1)) {
			shapeRenderer.setProjectionMatrix(camera.combined);
		    shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		    for (Entity e : entities) {
		    	Transform transform = transformMapper.get(e);
		    	Editing editing = editingMapper.get(e);
		    	shapeRenderer.circle(transform.getX(), transform.getY(), editing.getSelectRadius());
		    }
		    shapeRenderer.end();
		}
	}
	
	@Override
	protected boolean checkProcessing() {
		// Returning false means processEntities never runs; input events and render do all the
		// work.
		return false;
	}

	@Override
	protected void initialize() {
		this.zComparator = new ZOrderComparator(this);
		this.spriteBatch = new SpriteBatch();
		this.shapeRenderer = new ShapeRenderer();
	}
	
	
	@Override
	protected void inserted(Entity e) {
		entities.add(e);
	}
	
	@Override
	protected void removed(Entity e) {
		entities.remove(e);
	}
	
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}
	
	@Override
	public boolean scrolled(float amountX, float amount) {
		if (circles != null && (
				tool == EditorMode.SpawnPlacesEditor ||
				tool == EditorMode.ParkingPlacesEditor ||
				tool == EditorMode.StaticObstaclesEditor)
				) {
			// A scroll event carries no position, so the current pointer position is unprojected
			// instead.
			camera.unproject(worldPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	
			for (CircleData circle : circles) {
				offset.set(circle.ox, circle.oy).sub(worldPoint.x, worldPoint.y);
				if (offset.len() <= circle.radius) {
					// Resizes the first circle under the pointer by 5 world units per scroll unit,
					// never below 1. A radius of 50 scrolled by -1 becomes 45.
					circle.radius += amount * 5;
					if (circle.radius < 1)
						circle.radius = 1;
					break;
				}
			}
		}
		// Returns false, leaving the scroll event unhandled.
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Ctrl-left is checked before any tool, so while it is held, touches only start a pan.
		camera.unproject(worldPoint.set(x, y, 0));
		if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
			// Move camera mode
			dragStartX = x;
			dragStartY = y;
			cameraStartX = camera.position.x;
			cameraStartY = camera.position.y;
			dragging = false;

		} else if (tool == EditorMode.Add) {
			// The new def takes the current product type and side, and the touched world point.
			ProduceDef def = new ProduceDef(productType, side, worldPoint.x, worldPoint.y);
			if (productType == ProduceDef.ProductType.Decoration) {
				// Decorations also store their chosen type as a string property.
				def.properties.put(
						"doNOTchange_decoration_type",
						new Any(decorationType.toString()));
			}
			// Adding the entity to the world lets inserted() register it if it carries all three
			// required components.
			Entity e = entityFactory.create(def, true);
			e.addToWorld();
		} else if (tool == EditorMode.Move) {
        	movingEntity = findEntityAt(worldPoint.x, worldPoint.y);
        } else if (tool == EditorMode.ProduceDefEditor) {
        	if (propertiesListener != null) {
        		Entity e = findEntityAt(worldPoint.x, worldPoint.y);
        		if (e != null) {
	        		ProduceDefComponent defComponent =
	        				produceDefMapper.get(e);
	        		propertiesListener.onPropertiesSelected(defComponent.getProperties());
        		}
        	}
		} else if (tool == EditorMode.Delete) {
			Entity e = findEntityAt(worldPoint.x, worldPoint.y);
			if (e != null) {
				e.deleteFromWorld();
			}
		} else if (circles != null && (
				tool == EditorMode.SpawnPlacesEditor ||
				tool == EditorMode.ParkingPlacesEditor ||
				tool == EditorMode.StaticObstaclesEditor
				)) {
			// Any button other than right selects the first circle under the point. Shift plus
			// right selects it and then removes it. A plain right click adds a circle of radius 50
			// at the point.
			if (button != Buttons.RIGHT || Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) {
				// Select
				this.selectedCircle = null;
				for (CircleData circle : circles) {
					offset.set(circle.ox, circle.oy).sub(worldPoint.x, worldPoint.y);
					if (offset.len() <= circle.radius) {
						this.selectedCircle = circle;
						break;
					}
				}
				// Delete
				if (button == Buttons.RIGHT && Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) && this.selectedCircle != null) {
					circles.remove(this.selectedCircle);
					this.selectedCircle = null;
				}
			} else {
				// Add
				circles.add(new CircleData(worldPoint.x, worldPoint.y, 50));
			}
		}
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		camera.unproject(worldPoint.set(x, y, 0));
		// Panning happens only while Ctrl is held and no entity or circle is being dragged.
		if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) && movingEntity == null && selectedCircle == null) {
			dragging = true;
			// The camera moves against the pointer on x and with it on y, because screen y grows
			// downward. For example, with a start x of 200 and a camera x of 500, dragging to x
			// 260 puts the camera at 440.
			float cameraX = cameraStartX + dragStartX - x;
			float cameraY = cameraStartY + y - dragStartY;
			camera.position.set(cameraX, cameraY, 0);
		} else if (tool == EditorMode.Move && movingEntity != null) {
			transformMapper.get(movingEntity)
				.setXY(worldPoint.x, worldPoint.y);
		}
		// A selected circle follows the pointer in world coordinates until touchUp clears it.
		if (selectedCircle != null && (
				tool == EditorMode.SpawnPlacesEditor ||
				tool == EditorMode.ParkingPlacesEditor ||
				tool == EditorMode.StaticObstaclesEditor
				)) {
			selectedCircle.ox = worldPoint.x;
			selectedCircle.oy = worldPoint.y;
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean result = false;
		movingEntity = null;
		selectedCircle = null;
		if (dragging && Math.abs(dragStartX - x) > DRAG_THRESHOLD && Math.abs(dragStartY - y) > DRAG_THRESHOLD) {
			dragging = false;
			result = true;
		}
		return result;
	}

	public void setCurrentPlayer(int side) {
		this.side = side;
	}
	
	public void setPropertiesListener(EditorCallback propertiesListener) {
		this.propertiesListener = propertiesListener;
	}

	public void setMode(EditorMode tool) {
		this.tool = tool;
	}

	public void setDecorationType(DecorationType decorationType) {
		this.decorationType = decorationType;
	}
	
	public void setProductType(ProduceDef.ProductType productType) {
		this.productType = productType;
	}

	/**
	 * The list is kept by reference and changed in place by adding, removing, resizing and
	 * dragging circles.
	 */
	public void setCircles(ArrayList<CircleData> circles) {
		this.circles = circles;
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

	public EditorMode getTool() {
		return tool;
	}

	/**
	 * Clears the target list, then writes each entity's current transform position into its own
	 * ProduceDef and adds that def. The order follows the entity list, which an earlier
	 * findEntityAt may have sorted by Z.
	 */
	public void fillProduceDefs(ArrayList<ProduceDef> produceDefs) {
		produceDefs.clear();
		for (Entity e : entities) {
			ProduceDef def = produceDefMapper.get(e).getProduceDef();
			Transform transform = transformMapper.get(e);
			def.x = transform.getX();
			def.y = transform.getY();
			produceDefs.add(def);
		}
	}

	public int getCurrentPlayer() {
		return side;
	}
	
}
