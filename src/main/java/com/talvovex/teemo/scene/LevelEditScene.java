/*
 * Level editor scene. It loads a level's background either from one image or from four tiles,
 * builds an Artemis world with a render system and an EditorSystem, and creates an entity for each
 * stored produce definition. Over the world it lays a scene2d stage with file, level-properties,
 * tool-box and decorations windows. The package's button listeners hold a reference to this scene
 * and drive it through toggleEditing, the editorSystem field and the level field. The editing flag
 * decides what is shown: turning it on resets the editor mode to None and shows the windows,
 * turning it off hides every window. Saving goes through collectLevel, which has the editor system
 * fill the level's produce definitions.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.battle.EditorSystem;
import com.talvovex.teemo.battle.RenderSystem;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LevelEditScene extends ExtendedScene {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================
	
	@Override
	public void dispose() {
		// Disposes the texture behind each background region (four calls when tiles were loaded),
		// then the stage, the skin and whatever the base class releases.
		for (int i = 0; i < backgroundRegions.length; i++) {
			backgroundRegions[i].getTexture().dispose();
		}
		stage.dispose();
		skin.dispose();
		super.dispose();
	}
	
	/**
	 * Runs one frame of logic: camera, stage actions, then the world and the passive render
	 * system.
	 */
	@Override
	public void update(float dt) {
		camera.update();
		stage.act(dt);

		// The delta is handed to the world before process runs. cameraSystem was registered as
		// passive, so world.process skips it and it is processed explicitly here.
		world.setDelta(dt);
		world.process();
		cameraSystem.process();
	}

	@Override
	public boolean keyUp(int keycode) {
		// Space and the menu key both toggle the editing UI.
		switch (keycode) {
		case Keys.SPACE:
		case Keys.MENU:
			toggleEditing();
			break;
		}
		// Every key-up is reported as handled, including keys other than the two above.
		return true;
	}

	@Override
	public void render() {
		// Draw order sets the layering: world visuals first, then the editor system's drawing,
		// then the stage so the windows sit on top.
		cameraSystem.render();
		editorSystem.render();
		stage.draw();
	}

	@Override
	public boolean back() {
		// Nothing is collected or saved here; leaving drops any edits that were not saved with the
		// Save button.
		Director.changeScene(new LevelChooseScene());
		return true;
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	public LevelEditScene(LevelDef l) {
		this.level = l;
		// A single data/lvlN.jpg is preferred, with N being level.index. When it is missing, four
		// tiles data/lvlN_0.jpg to data/lvlN_3.jpg are loaded instead.
		if (!Gdx.files.internal(
				String.format("data/lvl%d.jpg", level.index)).exists()) {
			backgroundRegions = new TextureRegion[REGION_COUNT];
			for (int i = 0; i < backgroundRegions.length; i++) {
				backgroundRegions[i] = Helper.loadTextureRegion(String
						.format("data/lvl%d_%d.jpg", level.index, i));
			}
			// The full size is taken as twice the first tile in each direction; for example,
			// 512x512 tiles give a 1024x1024 background.
			backgroundWidth = backgroundRegions[0].getRegionWidth() * 2;
			backgroundHeight = backgroundRegions[0].getRegionHeight() * 2;

		} else {
			backgroundRegions = new TextureRegion[1];
			backgroundRegions[0] = Helper.loadTextureRegion(String.format(
					"data/lvl%d.jpg", level.index));
			backgroundWidth = backgroundRegions[0].getRegionWidth();
			backgroundHeight = backgroundRegions[0].getRegionHeight();
		}
		// The camera's 960x640 viewport has the same size as the stage's virtual viewport created
		// below.
		camera = new OrthographicCamera(960f, 640f);
		world = new World();

		// A fresh LevelShared is given to the entity factory, which builds entities for the
		// level's theme into this world.
		levelShared = new LevelShared();
		entityFactory = new EntityFactory(level.getThemeIndex(), world,
				levelShared, null);
		entityFactory.setLevelValues(null);

		// Registered as passive (second argument true), so update processes it by hand after
		// world.process.
		cameraSystem = world.setSystem(new RenderSystem(camera), true);
		editorSystem = new EditorSystem(entityFactory, camera, backgroundWidth,
				backgroundHeight);
		// The handler builds the produce-definition window whenever the editor system calls
		// onPropertiesSelected.
		editorSystem.setPropertiesListener(new ProduceDefRequestHandler(this));
		world.setSystem(editorSystem);
		addInputProcessorFirst(editorSystem);
		// initialize is called after both systems are set and before any entity is created, as
		// Artemis requires before entities are added.
		world.initialize();

		Entity background1Container = world.createEntity();
		// The background entity is centered at half the background width and height, for example
		// (512, 512) for a 1024x1024 background.
		background1Container.addComponent(new Transform(false, backgroundWidth
				/ 2, backgroundHeight / 2, -10000));
		if (backgroundRegions.length == 1) {
			background1Container.addComponent(new Visual(backgroundRegions[0]));
		} else if (backgroundRegions.length == REGION_COUNT) {
			Visual v = null;
			int widthOfEachTextureRegion = backgroundRegions[0]
					.getRegionWidth();
			int heightOfEachTextureRegion = backgroundRegions[0]
					.getRegionHeight();
			// Each row gives one tile index a sign pair for the x and y values passed to setup,
			// each worth half a tile. With 512-pixel tiles, tile 0 gets (-256, -256) and tile 3
			// gets (256, 256).
			int[][] signArray = new int[][] { new int[] { -1, -1 },
					new int[] { 1, -1 }, new int[] { -1, 1 },
					new int[] { 1, 1 } };
			for (int i = 0; i < backgroundRegions.length; i++) {
				Visual v2 = new Visual();
				v2.setup(backgroundRegions[i], signArray[i][0]
						* widthOfEachTextureRegion / 2, signArray[i][1]
						* heightOfEachTextureRegion / 2);
				// v is null only on the first pass, so the first tile's Visual is the one attached
				// to the entity.
				if (v != null) {
					v.addNextChain(v2);
				} else {
					v = v2;
				}
			}
			background1Container.addComponent(v);

		}
		background1Container.addToWorld();

		// Each stored produce definition is turned into an entity by the factory and added to the
		// world, so the editor starts from the saved layout.
		for (ProduceDef pd : level.producesDef) {
			if (pd.type == ProduceDef.ProductType.Decoration) {
				pd.type = ProduceDef.ProductType.Decoration;
			}
			entityFactory.create(pd, true).addToWorld();
		}
		// This must come before createToolBoxWindow, which reads the current player to decide
		// which player button gets the star marks.
		editorSystem.setCurrentPlayer(U.PLAYER);

		// Stretch scaling maps the 960x640 virtual size onto the screen without keeping the aspect
		// ratio.
		stage = new Stage(new ScalingViewport(Scaling.stretch,
				960f, 640f));
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		addInputProcessorFirst(stage);

		// Editing starts true and the windows are added visible, which matches the state
		// toggleEditing expects; the first toggle hides them.
		editing = true;
		// Each window reference is kept so toggleEditing can change its visibility.
		stage.addActor(fileWindow = createFileWindow());
		stage.addActor(levelPropertiesWindow = createLevelPropertiesWindow(level.properties));
		stage.addActor(toolBoxWindow = createToolBoxWindow());
		stage.addActor(decorationsWindow = createDecorationsWindow());
	}

	/**
	 * The three file buttons use capture listeners, so they react during the capture phase of the
	 * event.
	 */
	private Window createFileWindow() {
		Window w = new Window("File", skin);

		TextButton btnTutorial = new TextButton("Tutorial", skin);
		btnTutorial.addCaptureListener(new TutorialListener(this));
		w.add(btnTutorial).spaceRight(10);

		TextButton btnSave = new TextButton("Save", skin);
		btnSave.addCaptureListener(new SaveLevelListener(this));
		w.add(btnSave).spaceRight(10);

		TextButton btnSaveAndTest = new TextButton("Save & Test", skin);
		btnSaveAndTest.addCaptureListener(new SaveAndTestListener(this));
		w.add(btnSaveAndTest).spaceRight(10);

		w.setSize(250f, 50f);
		w.setPosition(860f, 600f);
		return w;
	}

	/**
	 * Shows the level property keys sorted alphabetically. Selecting a key shows its value in a
	 * text field, and typing writes back into the same Any in the map, so level.properties is
	 * edited in place.
	 */
	private Window createLevelPropertiesWindow(
			final HashMap<String, Any> levelProperties) {
		Window w = new Window("Level Properties", skin);
		ArrayList<String> keys = new ArrayList<String>(levelProperties.keySet());
		Collections.sort(keys);
		final List list = new List(skin);
		list.setItems(keys.toArray());
		final TextField valueField = new TextField("", skin);
		list.addListener(new LevelPropertiesSelectListener(this, levelProperties, list,
				valueField));

		// The field stays hidden until a key with a non-null value is selected.
		valueField.setVisible(false);
		valueField.setTextFieldListener(new LevelPropertiesTextListener(this, list, levelProperties));

		w.setWidth(400f);
		w.setHeight(200);
		// expand on the row gives the scroll pane the spare space, and fill makes the pane occupy
		// it.
		w.row().expand();
		w.add(new ScrollPane(list, skin)).fill();
		w.add(valueField);

		w.setPosition(560f, 0);
		return w;
	}

	/**
	 * Builds a vertical column of tool buttons, each followed by a blank label used as a spacer,
	 * wrapped in a scroll pane.
	 */
	private Window createToolBoxWindow() {

		Window w = new Window("Tool Box", skin);
		Table table = new Table();

		TextButton etMove = new TextButton("Move", skin);
		etMove.addCaptureListener(new MoveModeListener(this));
		table.add(etMove).row();
		table.add(new Label("    ", skin)).row();

		TextButton etStaticObstacles = new TextButton(
				"Static Obstacles Editor", skin);
		etStaticObstacles.addCaptureListener(new StaticObstaclesEditorListener(this));
		table.add(etStaticObstacles).row();
		table.add(new Label("    ", skin)).row();

		TextButton etParkingPlaces = new TextButton("Parking Places Editor",
				skin);
		etParkingPlaces.addCaptureListener(new ParkingPlacesEditorListener(this));
		table.add(etParkingPlaces).row();
		table.add(new Label("    ", skin)).row();

		TextButton etSpawnPlaces = new TextButton("Spawn Places Editor", skin);
		etSpawnPlaces.addCaptureListener(new SpawnPlacesEditorListener(this));
		table.add(etSpawnPlaces).row();
		table.add(new Label("    ", skin)).row();

		TextButton etDecorations = new TextButton("Decorations", skin);
		etDecorations.addCaptureListener(new DecorationsToggleListener(this));
		table.add(etDecorations).row();
		table.add(new Label("    ", skin)).row();

		TextButton etPlayer = null;
		TextButton etPlayerSecond = null;
		etPlayer = new TextButton(
				editorSystem.getCurrentPlayer() == U.PLAYER ? "* Player 1 *"
						: "Player 1", skin);
		etPlayerSecond = new TextButton(
				editorSystem.getCurrentPlayer() == U.PLAYER_SECOND ? "* Player 2 *"
						: "Player 2", skin);
		// Both buttons are handed to each player listener, so either click can rewrite both
		// labels.
		etPlayer.addCaptureListener(new Player1SelectListener(this, etPlayer,
				etPlayerSecond));
		etPlayerSecond.addCaptureListener(new Player2SelectListener(this,
				etPlayer, etPlayerSecond));
		table.add(etPlayer).row();
		table.add(etPlayerSecond).row();
		table.add(new Label("    ", skin)).row();

		// One Add button is created for each ProductType value except Error, so adding an enum
		// value adds a button here.
		for (ProduceDef.ProductType type : ProduceDef.ProductType.values()) {
			if (type == ProduceDef.ProductType.Error)
				continue;
			TextButton etAddProduce = new TextButton(type.toString(), skin);
			etAddProduce.addCaptureListener(new AddProduceListener(this, type));

			table.add(etAddProduce).row();
			table.add(new Label("    ", skin)).row();
		}

		TextButton etEditProduceDef = new TextButton("Edit Produce Def", skin);
		etEditProduceDef.addCaptureListener(new ProduceDefEditorListener(this));
		table.add(etEditProduceDef).row();
		table.add(new Label("    ", skin)).row();

		TextButton etDelete = new TextButton("Delete", skin);
		etDelete.addCaptureListener(new DeleteListener(this));
		table.add(etDelete).row();
		table.add(new Label("    ", skin)).row();

		ScrollPane scrollpane = new ScrollPane(table, skin);
		// Horizontal scrolling is off and vertical scrolling is on, so the tall column scrolls
		// inside the 640-high window.
		scrollpane.setScrollingDisabled(true, false);
		w.row().expand();
		w.add(scrollpane).fill();

		w.setWidth(180f);
		w.setHeight(640);
		return w;
	}

	/*
	 * Create ProduceDef window.
	 */
	final Window createProduceDefWindow(final HashMap<String, Any> produceDefAny) {
		// Any earlier produce-definition window is detached first, so repeated selections do not
		// stack windows. The caller stores the returned window in produceDefWindow and adds it to
		// the stage.
		if (produceDefWindow != null) {
			produceDefWindow.remove();
		}
		Window w = new Window("ProduceDef Editor", skin);
		ArrayList<String> keys = new ArrayList<String>(produceDefAny.keySet());
		Collections.sort(keys);
		final List list = new List(skin);
		list.setItems(keys.toArray());
		final TextField valueField = new TextField("", skin);
		list.addListener(new ProduceDefSelectListener(this, produceDefAny, list,
				valueField));

		valueField.setVisible(false);
		// The text listener writes into the Any objects of produceDefAny, so edits land in the map
		// the editor system passed in.
		valueField.setTextFieldListener(new ProduceDefTextListener(this, list, produceDefAny));

		w.row().expand();
		w.add(new ScrollPane(list, skin)).fill();
		w.add(valueField);
		// The empty cell on the second row places the Close button in the same column as the value
		// field, below it.
		w.row();
		w.add();
		TextButton btnClose = new TextButton("Close", skin);
		btnClose.addCaptureListener(new CloseProduceDefListener(this, w));
		w.add(btnClose);

		w.setWidth(400f);
		w.setHeight(200);
		w.setPosition(560f, 0);
		return w;
	}

	/**
	 * Built like the tool box: a Close button, then one Add button for each DecorationType except
	 * Error. It is placed at x 180, right of the 180-wide tool box.
	 */
	private Window createDecorationsWindow() {

		Window w = new Window("Decorations", skin);
		Table table = new Table();

		TextButton etClose = new TextButton("Close", skin);
		etClose.addCaptureListener(new CloseWindowListener(this, w));
		table.add(etClose).row();
		table.add(new Label("    ", skin)).row();

		for (DecorationType type : DecorationType.values()) {
			if (type == DecorationType.Error)
				continue;
			TextButton etAddDecoration = new TextButton(type.toString(), skin);
			etAddDecoration.addCaptureListener(new AddDecorationListener(this, type));

			table.add(etAddDecoration).row();
			table.add(new Label("    ", skin)).row();
		}

		ScrollPane scrollpane = new ScrollPane(table, skin);
		scrollpane.setScrollingDisabled(true, false);
		w.row().expand();
		w.add(scrollpane).fill();

		w.setWidth(180f);
		w.setHeight(640);
		w.setX(180f);
		// Starts hidden, because decorationsVisible is false at construction.
		w.setVisible(decorationsVisible);
		return w;
	}

	/**
	 * Flips the editing flag and brings every window in line with it. Tool buttons must set their
	 * editor mode before calling this, because turning editing on resets the mode.
	 */
	final void toggleEditing() {
		editing = !editing;
		// Turning editing on also removes an open produce-definition window and sets the mode to
		// None.
		if (editing) {
			if (produceDefWindow != null) {
				produceDefWindow.remove();
			}
			editorSystem.setMode(EditorSystem.EditorMode.None);
		}
		// Focus is cleared in both directions, so a text field in a hidden window does not keep
		// receiving scroll or keyboard input.
		this.stage.setScrollFocus(null);
		this.stage.setKeyboardFocus(null);
		fileWindow.setVisible(editing);
		levelPropertiesWindow.setVisible(editing);
		toolBoxWindow.setVisible(editing);
		// The decorations window is shown only when editing is on and decorationsVisible is true.
		decorationsWindow.setVisible(!editing ? false : decorationsVisible);
	}

	/**
	 * Has the editor system fill level.producesDef, then returns the same LevelDef instance the
	 * scene already holds.
	 */
	final LevelDef collectLevel() {
		editorSystem.fillProduceDefs(level.producesDef);
		return level;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================

	private static final int REGION_COUNT = 4;

	private OrthographicCamera camera = null;
	LevelDef level = null;
	private World world = null;
	Stage stage = null;
	private Skin skin = null; 

	/**
	 * True while the editor windows are shown; only toggleEditing changes it after construction.
	 */
	private boolean editing = false;
	/**
	 * Records whether the decorations window is wanted, independently of editing, so the window
	 * can reappear after editing is toggled.
	 */
	boolean decorationsVisible = false;

	private Window fileWindow = null;
	private Window levelPropertiesWindow = null;
	private Window toolBoxWindow = null;
	Window decorationsWindow = null;
	/**
	 * Set when a produce-definition window is opened; CloseProduceDefListener clears it.
	 */
	Window produceDefWindow = null;

	private LevelShared levelShared = null;
	private EntityFactory entityFactory = null;
	private RenderSystem cameraSystem = null;
	EditorSystem editorSystem = null;

	/**
	 * Holds either one region for a single background image or REGION_COUNT tiles.
	 */
	private TextureRegion[] backgroundRegions = null;
	/**
	 * Full background size in pixels, used to center the background entity and passed to the
	 * editor system.
	 */
	private int backgroundWidth = 0;
	private int backgroundHeight = 0;

}
