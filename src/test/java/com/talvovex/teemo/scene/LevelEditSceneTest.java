/*
 * Exercises the level editor on level 27: tools are picked through their buttons, taps and drags
 * on the map go through the scene's input multiplexer, and results are read back with collectLevel
 * or the level's lists. World points become screen pixels through x and y, which depend on the
 * 960x640 window set up here. find, list, first and collectLevelLabels search the scene2d actor
 * tree depth-first. Saved levels land in the local levels folder and are deleted after each test,
 * along with the folder once it is empty.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.U;

/**
 * The level editor's jobs, on shipped level 27 opened as the level chooser opens it. Taps on the
 * map go through the scene's input as the Director passes them, to the EditorSystem the scene
 * joins; the editor's camera is at 0,0 with zoom 1.5 on a 960x640 window.
 */
public class LevelEditSceneTest {
	/**
	 * Level under edit; the chooser test also saves LEVEL - 1 so there are two entries to order.
	 */
	private static final int LEVEL = 27;
	/**
	 * Gdx globals kept so tearDown can restore them after tests swap in mocks.
	 */
	private Graphics graphics;
	private Input input;

	@Before
	public void setUp() {
		HeadlessGame.start();
		graphics = Gdx.graphics;
		input = Gdx.input;
		// A fixed 960x640 window puts the screen centre at 480,320, which x and y rely on.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 960;
			}

			@Override
			public int getHeight() {
				return 640;
			}
		};
	}

	@After
	public void tearDown() {
		Gdx.graphics = graphics;
		Gdx.input = input;
		// Removes files written by Save so that later tests, and the chooser, see only what they
		// save themselves.
		Gdx.files.local("levels/" + LEVEL).delete();
		Gdx.files.local("levels/" + (LEVEL - 1)).delete();
		// The folder is removed only when empty, so any other files in it are kept.
		if (Gdx.files.local("levels").list().length == 0) {
			Gdx.files.local("levels").delete();
		}
	}

	@Test
	public void theChooserListsTheLevelsHighestFirstAndOpensOneInTheEditor() throws Exception {
		// The chooser lists the working folder's levels: the tests' folder holds the two saved here.
		HeadlessGame.click(find(openEditor(LEVEL - 1).stage.getRoot(), "Save"));
		HeadlessGame.click(find(openEditor(LEVEL).stage.getRoot(), "Save"));
		LevelChooseScene chooser = HeadlessGame.show(new LevelChooseScene());
		// The chooser's stage is private, so reflection reads it.
		Field field = LevelChooseScene.class.getDeclaredField("stage");
		field.setAccessible(true);
		Group root = ((Stage) field.get(chooser)).getRoot();
		ArrayList<Label> labels = new ArrayList<Label>();
		// Only purely numeric labels are gathered, so other text in the chooser is not counted.
		collectLevelLabels(root, labels);
		assertEquals(2, labels.size());
		// Highest first: 27 must come before 26.
		assertEquals(String.valueOf(LEVEL), labels.get(0).getText().toString());
		assertEquals(String.valueOf(LEVEL - 1), labels.get(1).getText().toString());
		// Tapping the 26 entry must open that level, not the one saved last.
		HeadlessGame.click(labels.get(1));
		HeadlessGame.frames(60);
		assertEquals(LEVEL - 1, ((LevelEditScene) Director.getTopMostScene()).level.index);
	}

	@Test
	public void moveAndDeleteEditTheUnitsOnTheMap() {
		LevelEditScene editor = openEditor();
		tool(editor, "GoldMine");
		tap(editor, 150, 150, Buttons.LEFT);
		ProduceDef mine = last(editor);
		tool(editor, "Move");
		// Press on the mine at world 150,150 (screen 580,220), drag and release at 300,90 (screen
		// 680,260).
		editor.getInputMultiplexer().touchDown(x(150), y(150), 0, Buttons.LEFT);
		editor.getInputMultiplexer().touchDragged(x(300), y(90), 0);
		editor.getInputMultiplexer().touchUp(x(300), y(90), 0, Buttons.LEFT);
		// The checks read the def taken before the move, so collectLevel must write the new
		// position into that same object; a delta of 1 allows for rounding to whole pixels.
		editor.collectLevel();
		assertEquals(300, mine.x, 1);
		assertEquals(90, mine.y, 1);
		tool(editor, "Delete");
		tap(editor, 300, 90, Buttons.LEFT);
		// Delete at the new spot removes exactly that def from the collected level.
		assertFalse(editor.collectLevel().producesDef.contains(mine));
	}

	@Test
	public void everyUnitTypeAndDecorationIsAdded() {
		LevelEditScene editor = openEditor();
		// The factory makes no Monster (monsters are Enemy units of level 12 and up), and the
		// Decoration tool places what the Decorations window chose.
		for (ProductType type : EnumSet.complementOf(EnumSet.of(ProductType.Error, ProductType.Monster,
				ProductType.Decoration))) {
			// Each product type except Error, Monster and Decoration has a tool button named after
			// it; each is placed at -300,-300 and must then be the newest def.
			tool(editor, type.toString());
			tap(editor, -300, -300, Buttons.LEFT);
			assertEquals(type, last(editor).type);
		}
		// Decoration kinds are chosen inside the Decorations window, which this button must show.
		tool(editor, "Decorations");
		assertTrue(editor.decorationsWindow.isVisible());
		for (DecorationType type : EnumSet.complementOf(EnumSet.of(DecorationType.Error))) {
			tool(editor, type.toString());
			tap(editor, -300, -300, Buttons.LEFT);
			assertEquals(ProductType.Decoration, last(editor).type);
			// The chosen kind is kept as a string property under DECORATION_TYPE_KEY.
			assertEquals(type.toString(), last(editor).getProperty(DecorationType.DECORATION_TYPE_KEY).getString());
		}
	}

	@Test
	public void theThreeCircleEditorsAddMoveAndDeleteTheirOwnCircles() {
		LevelEditScene editor = openEditor();
		String[] tools = { "Static Obstacles Editor", "Parking Places Editor", "Spawn Places Editor" };
		// Each tool is paired by index with the level list it edits.
		ArrayList<?>[] lists = { editor.level.staticObstacles, editor.level.parkingPlaces, editor.level.spawnPlaces };
		for (int i = 0; i < tools.length; i++) {
			ArrayList<?> circles = lists[i];
			int size = circles.size();
			tool(editor, tools[i]);
			// A right tap adds a circle of radius 50 at the end of that tool's list.
			tap(editor, -300, -300, Buttons.RIGHT);
			assertEquals(size + 1, circles.size());
			CircleData circle = (CircleData) circles.get(size);
			assertEquals(50, circle.radius, 0);
			// A left drag moves the circle's centre from world -300,-300 to -150,-240, that is
			// from screen 280,520 to 380,480.
			editor.getInputMultiplexer().touchDown(x(-300), y(-300), 0, Buttons.LEFT);
			editor.getInputMultiplexer().touchDragged(x(-150), y(-240), 0);
			editor.getInputMultiplexer().touchUp(x(-150), y(-240), 0, Buttons.LEFT);
			assertEquals(-150, circle.ox, 1);
			assertEquals(-240, circle.oy, 1);
			// Holding left Shift turns a right tap into a delete; the editor reads key state from
			// Gdx.input, so a mock reports Shift down and the real input is put back right after.
			Gdx.input = new MockInput() {
				@Override
				public boolean isKeyPressed(int key) {
					return key == Keys.SHIFT_LEFT;
				}
			};
			tap(editor, -150, -240, Buttons.RIGHT);
			Gdx.input = input;
			assertEquals(size, circles.size());
			assertFalse(circles.contains(circle));
		}
	}

	@Test
	public void theLevelAndUnitPropertyEditorsWriteTheTypedValue() {
		LevelEditScene editor = openEditor();
		// Level properties are listed by key; selecting init_gold shows the text field that edits
		// it.
		List<?> levelList = list(editor.stage.getRoot(), "init_gold");
		HeadlessGame.click(levelList);
		// Characters are sent through the stage's keyboard focus, so the value reaches the level
		// the same way typed input does.
		type(editor, first(levelList.getParent().getParent(), TextField.class), "77");
		assertEquals("77", editor.level.properties.get(levelList.getSelected()).getString());

		tool(editor, "Edit Produce Def");
		// A common place of level 27, with its parking place index
		tap(editor, 640, 720, Buttons.LEFT);
		// A tap with this tool on a def opens that def's property window.
		assertNotNull(editor.produceDefWindow);
		List<?> defList = list(editor.produceDefWindow, "parking_place_index");
		HeadlessGame.click(defList);
		type(editor, first(editor.produceDefWindow, TextField.class), "1");
		ProduceDef place = null;
		// The def is found by its exact coordinates, 640,720, as level 27 places it.
		for (ProduceDef def : editor.collectLevel().producesDef) {
			if (def.x == 640 && def.y == 720) {
				place = def;
			}
		}
		assertEquals(1, place.getProperty("parking_place_index").getInt());
		HeadlessGame.click(find(editor.produceDefWindow, "Close"));
		// Close must clear the window reference, not just hide the window.
		assertNull(editor.produceDefWindow);
	}

	@Test
	public void thePlayerSwitchSetsTheSideOfTheUnitsAdded() {
		LevelEditScene editor = openEditor();
		// The Player 2 switch sets the side of units added after it, until Player 1 is picked
		// again.
		HeadlessGame.click(find(editor.stage.getRoot(), "Player 2"));
		tool(editor, "MainHouse");
		tap(editor, -300, -300, Buttons.LEFT);
		assertEquals(U.PLAYER_SECOND, last(editor).side);
		HeadlessGame.click(find(editor.stage.getRoot(), "Player 1"));
		tool(editor, "MainHouse");
		tap(editor, -200, -300, Buttons.LEFT);
		assertEquals(U.PLAYER, last(editor).side);
	}

	@Test
	public void saveWritesTheLevelThatTheGameThenLoads() {
		LevelEditScene editor = openEditor();
		// The property is set directly, bypassing the UI, to check that Save writes it out.
		editor.level.properties.put("init_gold", new Any("321"));
		tool(editor, "TreeBig");
		tap(editor, -300, -300, Buttons.LEFT);
		HeadlessGame.click(find(editor.stage.getRoot(), "Save"));
		FileHandle file = Gdx.files.local("levels/" + LEVEL);
		assertTrue(file.exists());
		// Reopening must show the saved gold and the tree placed last, so the game loads the saved
		// file.
		LevelEditScene reopened = openEditor();
		assertEquals(321, reopened.level.getInitGold());
		assertEquals(ProductType.TreeBig, last(reopened).type);
		assertEquals(-300, last(reopened).x, 1);
	}

	@Test
	public void saveAndTestPlaysTheEditedLevel() {
		LevelEditScene editor = openEditor();
		tool(editor, "GoldMine");
		tap(editor, 300, 300, Buttons.LEFT);
		// Save & Test both writes the file and starts play of the level.
		HeadlessGame.click(find(editor.stage.getRoot(), "Save & Test"));
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof LevelScene);
		assertTrue(Gdx.files.local("levels/" + LEVEL).readString().length() > 0);
	}

	@Test
	public void theTutorialStepEditorOpensAndGoesBackToTheEditor() {
		LevelEditScene editor = openEditor();
		int steps = editor.level.tutorialSteps.size();
		HeadlessGame.click(find(editor.stage.getRoot(), "Tutorial"));
		HeadlessGame.frames(60);
		TutorialScene tutorial = (TutorialScene) Director.getTopMostScene();
		// In the tutorial editor a right press at the screen centre adds one step to the level's
		// list.
		tutorial.getInputMultiplexer().touchDown(480, 320, 0, Buttons.RIGHT);
		assertEquals(steps + 1, editor.level.tutorialSteps.size());
		tutorial.back();
		HeadlessGame.frames(60);
		LevelEditScene back = (LevelEditScene) Director.getTopMostScene();
		// Back returns to an editor holding the same level object, so the added step is kept.
		assertTrue(back.level == editor.level);
		back.back();
		HeadlessGame.frames(60);
		// Back from the editor goes to the level chooser.
		assertTrue(Director.getTopMostScene() instanceof LevelChooseScene);
	}

	private static LevelEditScene openEditor() {
		return openEditor(LEVEL);
	}

	private static LevelEditScene openEditor(int level) {
		// The true argument opens the level in the editor; 60 frames let the scene change finish
		// before the top scene is read.
		LevelHelper.loadAndGotoLevel(level, true);
		HeadlessGame.frames(60);
		return (LevelEditScene) Director.getTopMostScene();
	}

	/** Picks a tool as the user does: Space shows the windows if a tool hid them, then its button. */
	private static void tool(LevelEditScene editor, String text) {
		if (!find(editor.stage.getRoot(), "Save").getParent().isVisible()) {
			editor.getInputMultiplexer().keyUp(Keys.SPACE);
		}
		HeadlessGame.click(find(editor.stage.getRoot(), text));
		// A real release ends the touch focus that the button's press took; the drags below need that.
		editor.stage.cancelTouchFocus();
	}

	private static void tap(LevelEditScene editor, float worldX, float worldY, int button) {
		// Press and release at the same point, then one frame so the editor handles the tap.
		editor.getInputMultiplexer().touchDown(x(worldX), y(worldY), 0, button);
		editor.getInputMultiplexer().touchUp(x(worldX), y(worldY), 0, button);
		HeadlessGame.frames(1);
	}

	private static int x(float worldX) {
		// World to screen: divide by zoom 1.5, then add half the width; world 150 gives 100 + 480
		// = 580.
		return Math.round(worldX / 1.5f + 480);
	}

	private static int y(float worldY) {
		// Screen y grows downward, so the scaled world value is subtracted from half the height;
		// world 150 gives 320 - 100 = 220.
		return Math.round(320 - worldY / 1.5f);
	}

	private static ProduceDef last(LevelEditScene editor) {
		// The newest placed def is last in the collected list; an empty list would throw.
		ArrayList<ProduceDef> defs = editor.collectLevel().producesDef;
		return defs.get(defs.size() - 1);
	}

	private static void type(LevelEditScene editor, TextField field, String text) {
		// A hidden field means the list selection did not open an editor for the value.
		assertTrue(field.isVisible());
		// Clears the old value so only the typed characters remain.
		field.setText("");
		editor.stage.setKeyboardFocus(field);
		for (char c : text.toCharArray()) {
			editor.stage.keyTyped(c);
		}
	}

	private static Actor find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			// Button text may carry asterisks and padding, which are removed before comparing.
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().replace("*", "").trim().equals(text)) {
				return actor;
			}
			// The first match in child order wins; null when nothing matches.
			Actor found = actor instanceof Group ? find((Group) actor, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static List<?> list(Group group, String item) {
		for (Actor actor : group.getChildren()) {
			// Matches a List holding the item; the false argument compares with equals rather than
			// identity.
			if (actor instanceof List && ((List<Object>) actor).getItems().contains(item, false)) {
				return (List<?>) actor;
			}
			List<?> found = actor instanceof Group ? list((Group) actor, item) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void collectLevelLabels(Group group, ArrayList<Label> labels) {
		for (Actor actor : group.getChildren()) {
			// Numeric-only label text marks a level entry; a matched label is not searched
			// further.
			if (actor instanceof Label && ((Label) actor).getText().toString().matches("\\d+")) {
				labels.add((Label) actor);
			} else if (actor instanceof Group) {
				collectLevelLabels((Group) actor, labels);
			}
		}
	}

	private static <T extends Actor> T first(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			// Returns the first actor of the requested type in depth-first order, or null.
			T found = type.isInstance(actor) ? type.cast(actor) : actor instanceof Group ? first((Group) actor, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
