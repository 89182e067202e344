/*
 * Lets a designer place and edit tutorial steps, shown as numbered circles over the game HUD. Step
 * positions are stored as fractions of the window size and drawn in a 960x640 HUD space. In edit
 * mode the constructor also builds a world with the level background and its produced entities,
 * with touch input on the world camera, so a step can record the camera view it should switch to.
 * Mouse and keys drive the edits: right-click adds a step, Shift+right-click removes one,
 * left-click selects and moves one (C toggles its camera flag, Space applies its camera), dragging
 * moves the selection, and scrolling resizes the circle under the pointer.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TutorialManager.TutorialStep;
import com.talvovex.teemo.battle.RenderSystem;
import com.talvovex.teemo.battle.TouchInputSystem;

import java.util.ArrayList;

public class TutorialScene extends ExtendedScene {

	private final Vector2 touchPoint = new Vector2();
	/**
	 * Edited in place, so additions and removals are seen by whoever passed the list in.
	 */
	private ArrayList<TutorialStep> steps = null;
	private boolean editing = false;
	private LevelDef level = null;
	private OrthographicCamera hudCamera = null;
	private OrthographicCamera worldCamera = null;

	// Variables for edit mode

	private TextureRegion backgroundRegion = null;
	private int levelWidth = 0;
	private int levelHeight = 0;
	private World world = null;
	private LevelShared levelShared = null;
	private EntityFactory entityFactory = null;
	private RenderSystem renderSystem = null;

	public TutorialScene(ArrayList<TutorialStep> steps, boolean editing,
			LevelDef level) {

		this.steps = steps;
		this.editing = editing;
		this.level = level;

		hudCamera = new OrthographicCamera(960, 640);
		hudCamera.position.set(480, 320, 0);
		hudCamera.update();

		worldCamera = new OrthographicCamera(960, 640);
		worldCamera.position.set(480, 320, 0);
		batch = new SpriteBatch();

		if (editing) {
			backgroundRegion = Helper.loadTextureRegion(String.format(
					"data/lvl%d.jpg", level.index));
			levelWidth = backgroundRegion.getRegionWidth();
			levelHeight = backgroundRegion.getRegionHeight();
			world = new World();
			levelShared = new LevelShared();
			entityFactory = new EntityFactory(level.getThemeIndex(), world,
					levelShared, null);
			entityFactory.setLevelValues(null);
			// Passive, so world.process() skips it; update() processes it and render() draws with
			// it.
			renderSystem = world.setSystem(new RenderSystem(worldCamera), true);
			TouchInputSystem touchInputSystem = new TouchInputSystem(
					worldCamera, levelWidth, levelHeight);
			addInputProcessorLast(touchInputSystem.getInputProcessor());
			world.setSystem(touchInputSystem);
			world.initialize();

			// Background

			Entity background = world.createEntity();
			background.addComponent(new Transform(false, levelWidth / 2,
					levelHeight / 2, -10000));
			background.addComponent(new Visual(backgroundRegion));
			background.addToWorld();

			for (ProduceDef e : level.producesDef) {
				Entity entity = entityFactory.create(e, true);
				entity.addToWorld();
			}
		}
	}

	// Return the first step that the user touch on. Return null if not found.
	private TutorialStep findStepAt(int x, int y) {
		for (TutorialStep s : steps) {
			// Moves the step centre from ratios to 960x640 units and measures the touch's distance
			// from it; the first step in list order whose radius covers the touch wins.
			touchPoint.set(x, y).sub(s.screenRatioX * 960,
					s.screenRatioY * 640);
			if (touchPoint.len() <= s.radius) {
				return s;
			}
		}
		return null;
	}

	private void applyCamera(TutorialStep s) {
		if (s.changeCamera) {
			// Camera data is applied only for steps flagged to change the camera.
			worldCamera.position.x = s.cameraX;
			worldCamera.position.y = s.cameraY;
			worldCamera.zoom = s.cameraZoom;
		}
	}

	private void recordStepPosition(TutorialStep s, int x, int y) {
		// Stored as fractions of the window; a touch at x=480 on a 960-wide window gives 0.5. Y is
		// a screen coordinate growing downward.
		s.screenRatioX = x * 1f / Gdx.graphics.getWidth();
		s.screenRatioY = y * 1f / Gdx.graphics.getHeight();
		// The current world camera view is recorded along with the position, so editing the view
		// and then moving the step saves both.
		if (s.changeCamera) {
			s.cameraX = worldCamera.position.x;
			s.cameraY = worldCamera.position.y;
			s.cameraZoom = worldCamera.zoom;
		}
	}

	// Listener

	@Override
	public boolean back() {
		if (editing) {
			// In edit mode, back returns to the level editor for the same level; otherwise it only
			// closes this child scene.
			Director.changeScene(new LevelEditScene(level));
		} else {
			Director.closeChildScene();
		}
		return true;
	}

	@Override
	public void dispose() {
		if (backgroundRegion != null) {
			// The background texture was loaded for this scene alone, so it is freed here.
			backgroundRegion.getTexture().dispose();
		}
		super.dispose();
	}

	@Override
	public void render() {

		// World
		renderSystem.render();

		// Hud
		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();

		Helper.drawR(batch, ResourceManager.gameHudBase,
				ResourceManager.gameHudBase.getRegionWidth() / 2,
				ResourceManager.gameHudBase.getRegionHeight() / 2);

		for (int i = 0; i < steps.size(); i++) {
			TutorialStep s = steps.get(i);
			// Each step is labelled with its list index, and y is flipped (640 - ratio*640)
			// because the stored ratio counts from the top.
			Helper.drawTextR(batch, ResourceManager.font32Stroke,
					String.valueOf(i), Helper.SimpleAlign.CENTER, Color.WHITE,
					960 * s.screenRatioX, 640 - s.screenRatioY * 640,
					1, 1);
		}

		batch.end();

		// Step circles
		Global.shapeRenderer.setProjectionMatrix(hudCamera.combined);
		Global.shapeRenderer.begin(ShapeType.Line);

		for (TutorialStep s : steps) {
			// Steps whose radius has been scrolled down to zero or below are not drawn as circles.
			if (s.radius > 0) {
				Global.shapeRenderer.circle(960 * s.screenRatioX, 640
						- s.screenRatioY * 640, s.radius);
			}
		}

		Global.shapeRenderer.end();
	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		TutorialStep s = findStepAt(Gdx.input.getX(), Gdx.input.getY());
		if (s != null) {
			// Each scroll unit changes the radius by 5; for example radius 100 scrolled by 2
			// becomes 110.
			s.radius += amount * 5;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (button == Buttons.RIGHT) {
			if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) {
				TutorialStep s = findStepAt(x, y);
				if (s != null) {
					steps.remove(s);
				}
			} else {
				TutorialStep newStep = new TutorialStep();
				newStep.radius = 100;
				newStep.messageRatioX = 0.5f;
				newStep.messageRatioY = 0.2f;
				// New steps change the camera only when made in edit mode, where a world camera
				// view exists to record.
				newStep.changeCamera = editing;
				recordStepPosition(newStep, x, y);
				steps.add(newStep);
			}
		} else {
			// The selection is kept for touchDragged; a miss clears it, so a later drag moves
			// nothing.
			selectedStep = findStepAt(x, y);
			if (selectedStep != null) {
				// The toggle happens before the Space check, so C+Space flips the flag and then
				// applies the camera under the new setting.
				if (Gdx.input.isKeyPressed(Keys.C)) {
					selectedStep.changeCamera = !selectedStep.changeCamera;
				}
				if (Gdx.input.isKeyPressed(Keys.SPACE)) {
					// With Space held, the step's stored camera is applied and the step stays
					// where it is.
					applyCamera(selectedStep);
				} else {
					recordStepPosition(selectedStep, x, y);
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (selectedStep != null) {
			recordStepPosition(selectedStep, x, y);
			return true;
		} else {
			return false;
		}
	}

	// Update

	private SpriteBatch batch = null;
	private TutorialStep selectedStep = null;

	@Override
	public void update(float delta) {

		// The camera is updated before world processing so touch input and rendering use this
		// frame's view.
		worldCamera.update();
		world.setDelta(delta);
		world.process();
		renderSystem.process();
	}
}
