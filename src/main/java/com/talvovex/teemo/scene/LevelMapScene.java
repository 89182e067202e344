/*
 * Builds the level-selection map from data/maplevel.tmx: the "castle" layer gives one rectangle
 * per level, and each unlocked level gets a button table there, while the "line" layer gives path
 * dots matched to levels by their "line" property. Two stages share a 960x640 stretched viewport:
 * overlayStage holds a window whose horizontal ScrollPane shows four background images side by
 * side, and stage draws the title, corner buttons and bottom bar on top. The constructor must call
 * its builders in order, since each reads fields the previous one sets. For the level passed in,
 * its dots and button start hidden and are revealed one at a time by animateNextPoint, ending with
 * animateSelectedLevel.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.LinkedList;

public class LevelMapScene extends ExtendedScene {
	private Texture backgroundTexture1;
	private Texture backgroundTexture2;
	private Texture backgroundTexture3;
	private Texture backgroundTexture4;
	private Texture titleTexture;
	private Image backgroundImage1;
	private Image backgroundImage2;
	private Image backgroundImage3;
	private Image backgroundImage4;

	private TextButton submitButton;
	private TextButton backButton;
	private ScrollPane levelScrollPane;

	private TiledMap tiledMap;
	private MapObjects castleObjects;
	private MapObjects lineObjects;
	/**
	 * Hidden dots of selectedLevel, filled in map order by placePointImages and consumed
	 * head-first by animateNextPoint.
	 */
	private LinkedList<Image> pointImages = new LinkedList<Image>();
	private Label gemLabel = null;
	private Label scoreLabel = null;
	private Table levelContainer = null;
	/**
	 * Sum of the four background widths, set in buildBackground; the height is fixed to 640.
	 */
	private float contentWidth = 0f;
	private float contentHeight = 0f;
	/**
	 * Left x of the last unlocked level button placed; scrollToSelectedLevel scrolls to it.
	 */
	private float selectedLevelX = 0f;
	/**
	 * Recomputed on every show() from the saved scores of levels 0 to 29.
	 */
	EncryptInt totalScore = new EncryptInt(0);
	/**
	 * Compared as a string with each line object's "line" property in placePointImages; the
	 * no-argument constructor passes -1.
	 */
	private int selectedLevel = -1;
	/**
	 * animDuration is the seconds per dot bounce and per final grow and turn; animDelay is the
	 * pause after each dot.
	 */
	float animDuration = 0.5f;
	float animDelay = 0.2f;

	/**
	 * Button table of selectedLevel, hidden until animateSelectedLevel; stays null when no line
	 * object matches.
	 */
	Table selectedLevelTable = null;

	public LevelMapScene() {
		this(-1);
	}

	public LevelMapScene(int selectedLevel) {
		this.selectedLevel = selectedLevel;

		// Created before bottomBar and every builder, since they all add actors to it.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// stage is registered first and overlayStage last, so the buttons drawn over the map are
		// offered input before the scroll pane.
		addInputProcessorFirst(stage);

		bottomBar = new Table();
		bottomBar.setHeight(70);
		// Anchored at x 480, the middle of the view, with height 70.
		bottomBar.setPosition(960 / 2, 0);
		stage.addActor(bottomBar);

		overlayStage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorLast(overlayStage);

		// Order matters: loadMap fills castleObjects and lineObjects, buildBackground creates
		// levelContainer, placeLevelButtons uses both, createButtons sets submitButton before
		// buildBottomBar adds it, and animateNextPoint needs pointImages already filled.
		loadMap();
		buildBackground();
		placeLevelButtons(1, stage);
		createButtons();
		buildBottomBar();
		animateNextPoint();

	}

	/**
	 * Builds a 100x100 table with three 30-unit slot images on top and the level button below,
	 * spanning all three columns at size 80. slotUsed sets how many slots, counted from the left,
	 * use slotTexture; for example 2 gives slotTexture, slotTexture, usedSlotTexture. Any value
	 * outside 0 to 3 leaves all three images null.
	 */
	protected Table createLevelButton(TextureRegion buttonTexture,
			TextureRegion slotTexture, TextureRegion usedSlotTexture,
			int slotUsed, // how many slots have been used
			Runnable onClick) {
		Image slot1 = null;
		Image slot2 = null;
		Image slot3 = null;

		switch (slotUsed) {
		case 0:
			slot1 = new Image(usedSlotTexture);
			slot2 = new Image(usedSlotTexture);
			slot3 = new Image(usedSlotTexture);
			break;
		case 1:
			slot1 = new Image(slotTexture);
			slot2 = new Image(usedSlotTexture);
			slot3 = new Image(usedSlotTexture);
			break;
		case 2:
			slot1 = new Image(slotTexture);
			slot2 = new Image(slotTexture);
			slot3 = new Image(usedSlotTexture);
			break;
		case 3:
			slot1 = new Image(slotTexture);
			slot2 = new Image(slotTexture);
			slot3 = new Image(slotTexture);
			break;
		}

		Table table = new Table();
		table.setSize(100, 100);
		table.add(slot1).size(30).expandY().top();
		table.add(slot2).size(30).expandY().top();
		table.add(slot3).size(30).expandY().top();

		table.row();
		TextButton startButton = UiFactory.createTextButtonClick(70, 70, "",
				buttonTexture, buttonTexture, onClick);
		table.add(startButton).size(80).colspan(3);

		return table;
	}

	protected void buildBackground() {
		// Each background comes from its own file; all four textures and the title texture are
		// freed in dispose.
		backgroundTexture1 = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "1.jpg");
		backgroundTexture2 = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "2.jpg");
		backgroundTexture3 = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "3.jpg");
		backgroundTexture4 = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "4.jpg");
		titleTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/title_select_level.png");

		backgroundImage1 = new Image(backgroundTexture1);
		backgroundImage2 = new Image(backgroundTexture2);
		backgroundImage3 = new Image(backgroundTexture3);
		backgroundImage4 = new Image(backgroundTexture4);

		levelContainer = new Table();

		// The table lays the four images out in one row, so the content width is their widths
		// added together.
		contentWidth = backgroundImage1.getWidth() + backgroundImage2.getWidth()
				+ backgroundImage3.getWidth() + backgroundImage4.getWidth();
		contentHeight = 640;

		levelContainer.setSize(contentWidth, contentHeight);
		levelContainer.add(backgroundImage1);
		levelContainer.add(backgroundImage2);
		levelContainer.add(backgroundImage3);
		levelContainer.add(backgroundImage4);

		Window.WindowStyle style = new Window.WindowStyle();
		style.titleFont = ResourceManager.font32NoStroke;
		Window window = new Window("", style);
		window.setSize(960, 640);

		levelScrollPane = new ScrollPane(levelContainer);
		// Only horizontal scrolling; the second argument turns off the y axis.
		levelScrollPane.setScrollingDisabled(false, true);
		levelScrollPane.setOverscroll(false, false);

		window.add(levelScrollPane).fill();

		// The map window lives on overlayStage, behind the title and buttons that stage draws.
		overlayStage.addActor(window);

		Image title = new Image(titleTexture);
		// Centers the title horizontally with its top 10 units below the top of the view.
		title.setPosition((960 - title.getWidth()) / 2, 640
				- (title.getHeight() + 10));

		stage.addActor(title);
	}

	/**
	 * For every rectangle in the castle layer, reads its "level" property as an int and, if that
	 * level is unlocked, adds a button table horizontally centered on the rectangle and level with
	 * its bottom, then places that level's dots. The slot count comes from
	 * Config.getStartLevel(id) and the house image from Config.getMainHouseLevel(id). A
	 * non-numeric "level" property makes parseInt throw.
	 */
	protected void placeLevelButtons(int lineId, Stage stage) {
		for (RectangleMapObject o : castleObjects
				.getByType(RectangleMapObject.class)) {

			int id = Integer.parseInt(o.getProperties().get("level").toString());

			int selectedLevel = Config.getStartLevel(id);

			if (Config.isUnlockedLevel(id)) {
				Table table = createLevelButton(
						ResourceManager.mainHouse[0][Config
								.getMainHouseLevel(id)],					
						ResourceManager.start_level_select_2,
						ResourceManager.start_level_select_1,
						selectedLevel,
						new StartLevelRunnable(this, id));
				
				float x = o.getRectangle().getX()
						+ o.getRectangle().getWidth() / 2 - table.getWidth() / 2;
				table.setPosition(x, o.getRectangle().getY());
				levelContainer.addActor(table);
				placePointImages(table, String.valueOf(id));

				// Overwritten for each unlocked level, so it ends at the last one in the layer's
				// object order.
				this.selectedLevelX = x;
			}
		}
	}

	/**
	 * Adds a 10x10 dot for each line-layer rectangle whose "line" property equals lineId. When
	 * lineId is the selectedLevel passed to the constructor, those dots start hidden and are
	 * queued for animateNextPoint, and the level's button table is hidden and kept for
	 * animateSelectedLevel.
	 */
	protected void placePointImages(Table selectedLevelTable, String lineId) {
		for (RectangleMapObject o : lineObjects
				.getByType(RectangleMapObject.class)) {
			if (o.getProperties().get("line").toString().equals(lineId)) {
				Image p = new Image(ResourceManager.point_selectLevel);
				p.setSize(10, 10);
				p.setPosition(
						o.getRectangle().getX() + o.getRectangle().getWidth()
								/ 2,
						o.getRectangle().getY() + o.getRectangle().getWidth());

				if (lineId.equals(String.valueOf(selectedLevel))) {
					p.setVisible(false);
					pointImages.add(p);

					this.selectedLevelTable = selectedLevelTable;
					selectedLevelTable.setVisible(false);
				}

				levelContainer.addActor(p);
			}
		}
	}

	protected void updateScoreText(String score) {
		scoreLabel.setText(S.str_select_level_totalscore + score);
	}

	/**
	 * Foreground stage holding the title, corner buttons and bottom bar; it is drawn after
	 * overlayStage.
	 */
	private Stage stage;
	Table bottomBar;
	private Stage overlayStage;

	/**
	 * Places the back button at bottom-left, the share button at bottom-right except on iOS, the
	 * upgrade button at top-right, the gem icon and count at top-left, and a pulsing add-gem
	 * button over the icon.
	 */
	protected void createButtons() {

		// back
		backButton = UiFactory.createTextButtonClick(
				ResourceManager.buttonBack_down.getRegionWidth(),
				ResourceManager.buttonBack_down.getRegionHeight(),
				"",
				ResourceManager.buttonBack_up, 
				ResourceManager.buttonBack_down,
				new BackRunnable2(this));
		backButton.setPosition(0, 0);
		stage.addActor(backButton);

		// share
		if(Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS){
			int w = ResourceManager.button_share_up.getRegionWidth();
			int h = ResourceManager.button_share_up.getRegionHeight(); 
			TextButton shareBtn = UiFactory.createTextButtonClick(
					w,
					h,
					"",
					ResourceManager.button_share_up, 
					ResourceManager.button_share_down, 
					new ShareScreenshotRunnable2(this));
			shareBtn.setSize(w, h);
			shareBtn.setPosition(960-w,0);
			stage.addActor(shareBtn);
		}

		// upgrade
		float x = ResourceManager.button_upgrade_down.getRegionWidth();
		float y = ResourceManager.button_upgrade_down.getRegionHeight();
		// submitButton briefly holds the upgrade button, which is already on the stage when the
		// field is reassigned below.
		submitButton = UiFactory.createTextButtonClick(x, y, "",
				ResourceManager.button_upgrade_up,
				ResourceManager.button_upgrade_down, new UpgradeCheckRunnable(this));
		submitButton.setPosition(960-x, 640 - y);
		stage.addActor(submitButton);

		// submit
		submitButton = UiFactory.createTextButtonClick(
				ResourceManager.button_submit_down.getRegionWidth(),
				ResourceManager.button_submit_down.getRegionHeight(),
				"",
				ResourceManager.button_submit_up, 
				ResourceManager.button_submit_down,
				new LoginAndSubmitScoreRunnable(this));
		
		// Not added to stage here: buildBottomBar puts it into bottomBar, so that call must come
		// after this one.
		submitButton.setPosition(480, 0);
		
		
		// gem
		float w = ResourceManager.icon_money.getRegionWidth();
		float h = ResourceManager.icon_money.getRegionHeight();
		TextButton btnUpgrade = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.icon_money, ResourceManager.icon_money,
				new ShowBuyOnlineRunnable2(this));
		btnUpgrade.setSize(w, h);
		btnUpgrade.setPosition(10, 640 - h);
		stage.addActor(btnUpgrade);

		// Starts at Config.getGem() and is refreshed in show().
		gemLabel = new Label(String.valueOf(Config.getGem()),
				UiFactory.getLabelStyle32Troke());
		gemLabel.setPosition(btnUpgrade.getX() + btnUpgrade.getWidth() + 10,
				btnUpgrade.getY());
		stage.addActor(gemLabel);

		// add gem
		float w2 = ResourceManager.iconAddGems.getRegionWidth();
		float h2 = ResourceManager.iconAddGems.getRegionHeight();
		TextButton btnUpgrade2 = UiFactory.createTextButtonClick(w2, h2, "",
				ResourceManager.iconAddGems, ResourceManager.iconAddGems,
				new ShowBuyOnlineAltRunnable(this));
		btnUpgrade2.setSize(w2, h2);
		// Starts at half the icon's width, so it overlaps the icon's right half.
		btnUpgrade2.setPosition(btnUpgrade.getX() + btnUpgrade.getWidth() / 2,
				btnUpgrade.getY());
		stage.addActor(btnUpgrade2);

		// Pulses forever between 30x30 and 20x20, taking 0.8 s per step.
		btnUpgrade2.addAction(Actions.forever(Actions.sequence(
				Actions.sizeTo(30, 30, 0.8f), Actions.sizeTo(20, 20, 0.8f))));

	}

	@Override
	public boolean back() {
		// Always handles back by replacing this scene with MainMenuScene.
		Director.changeScene(new MainMenuScene());
		return true;
	}

	protected void buildBottomBar() {

		// Starts without a number; show() appends the total.
		scoreLabel = new Label(S.str_select_level_totalscore,
				UiFactory.getLabelStyle32Troke());

		bottomBar.add(scoreLabel);
		// Needs the submitButton set by createButtons.
		bottomBar.add(submitButton);
	}

	protected void loadMap() {
		// Both layers must exist under these names; the map is disposed in dispose.
		tiledMap = new TmxMapLoader().load("data/maplevel.tmx");
		castleObjects = tiledMap.getLayers().get("castle").getObjects();
		lineObjects = tiledMap.getLayers().get("line").getObjects();
	}

	@Override
	public void dispose() {
		tiledMap.dispose();
		stage.dispose();
		overlayStage.dispose();
		backgroundTexture1.dispose();
		backgroundTexture2.dispose();
		backgroundTexture3.dispose();
		backgroundTexture4.dispose();
		titleTexture.dispose();
		super.dispose();
	}

	/**
	 * Reveals the head of pointImages by scaling it from 0 to 1 with a bounce over animDuration,
	 * then runs ResetSlotsAction after animDelay. Once the queue is empty it goes to
	 * animateSelectedLevel, so with no queued dots the button is animated straight away.
	 */
	protected void animateNextPoint() {
		if (pointImages == null || pointImages.isEmpty()) {
			animateSelectedLevel();
		} else {
			Image currentPoint = pointImages.getFirst();
			currentPoint.setScale(0);
			currentPoint.setVisible(true);
			// Removed before its animation starts, so each dot is taken from the queue only once.
			pointImages.removeFirst();
			currentPoint.addAction(Actions.sequence(Actions.scaleBy(1, 1,
					animDuration, Interpolation.bounceOut), Actions.delay(
					animDelay, new ResetSlotsAction(this))));
		}
	}

	public void scrollToSelectedLevel() {
		// Puts the stored button's left edge at the middle of the view; for example,
		// selectedLevelX 2000 gives scrollX 1520.
		levelScrollPane.setScrollX(selectedLevelX - 960 / 2);
		levelScrollPane.invalidate();
	}

	protected void animateSelectedLevel() {
		if (selectedLevelTable != null) {
			selectedLevelTable.setScale(0);
			selectedLevelTable.setVisible(true);
			// Grows from scale 0 by 10 with a bounce over animDuration, then turns a full 360
			// degrees over the same time.
			selectedLevelTable.addAction(Actions.sequence(Actions.scaleBy(10,
					10, animDuration, Interpolation.bounceOut), Actions.rotateBy(
					360f, animDuration)));
		}
	}

	@Override
	public void render() {
		// Clears to white, then draws the map layer first and the foreground stage over it.
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		overlayStage.draw();
		stage.draw();

	}

	@Override
	public void show() {

		// Sums the saved scores of levels 0 to 29 into totalScore for the label, then refreshes
		// the gem count, the scroll position and the music; this relies on the constructor having
		// created both labels.
		int sum = 0;
		for (int i = 0; i < 30; i++) {
			sum += Config.getLevelScore(i);
		}
		totalScore.set(sum);
		scoreLabel.setText(S.str_select_level_totalscore + totalScore.get());

		gemLabel.setText(String.valueOf(Config.getGem()));

		scrollToSelectedLevel();

		AudioManager.setMusic(ResourceManager.menuMusic);
	}

	@Override
	public void update(float delta) {
		// Both stages must act so that their actions and the scroll pane keep advancing.
		stage.act(delta);
		overlayStage.act(delta);
	}
}
