/*
 * Runs the multiplayer map-choice room on a 960x640 stage: six map thumbnails in two rows, a ready
 * button, a back button and a chat strip, all sharing one kryonet Connection. Picking a thumbnail
 * marks it locally and sends a MapSelectedMessage. RoomMessageListener, wrapped by
 * QueuedRoomListener, applies the peer's map picks, chat lines and ready signal on the update
 * thread. The constructor's init steps must run in order, since each one uses textures, groups or
 * fields made by an earlier step. Once ReadyRunnable sets ready, map clicks are detached and
 * back() refuses to leave.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class MapSelectScene extends ExtendedScene {
	/**
	 * Network message carrying a chosen map index; the no-argument constructor lets the serializer
	 * create an instance before filling its public fields.
	 */
	public static class MapSelectedMessage {
		MapSelectedMessage() {
		}

		public MapSelectedMessage(int mapIndex) {
			this.mapIndex = mapIndex;
		}

		public int mapIndex = 0;
		public int slot = 0;
	}

	/**
	 * Map thumbnail button with a hidden frame image on top, which setSelected shows or hides.
	 */
	public class MapChoiceButton extends TextButton {

		protected void initFrame() {
			frameImage = new Image(frameRegion);
			frameImage.setVisible(false);
			addActor(frameImage);
		}

		public void setSelected(boolean isSelect) {
			frameImage.setVisible(isSelect);
		}

		/**
		 * Removes only the listener stored by addClickListener, leaving the button's built-in
		 * click handling in place.
		 */
		public void removeClickListener() {
			removeListener(clickListener);
		}

		/**
		 * Keeps the listener in clickListener so that removeClickListener can later detach that
		 * same instance.
		 */
		protected void addClickListener() {
			addListener(clickListener = new MapButtonClickListener(this));
		}

		private Image frameImage = null;

		public MapChoiceButton(int index, TextureRegion region,
				TextureRegion frameRegion, Runnable onClick) {
			super("", UiFactory.createTextbuttonStyle(region, region));

			// These fields are set before initFrame and addClickListener, since the frame image is
			// built from frameRegion and the click handler runs onClick.
			this.frameRegion = frameRegion;
			this.onClick = onClick;
			this.index = index;

			initFrame();
			addClickListener();
		}

		Runnable onClick = null;
		public int index = 0;
		private TextureRegion frameRegion;
		ClickListener clickListener = null;
	}

	private Stage stage = null;
	private Window mapWindow = null;

	private Texture[] mapTextures = null;
	private Texture frameTexture = null, boardTexture = null,
			titleTexture = null, backgroundTexture = null,
			hostListTexture = null;
	private Group boardGroup = null;
	private TextureRegion frameRegion = null;

	/**
	 * Run by ReadyRunnable after the ready message is sent; may be null.
	 */
	Runnable onReady = null;

	/**
	 * Used for sending by ChatClickListener, MapChoiceRunnable and ReadyRunnable, and receives the
	 * room listener that initButtons adds.
	 */
	Connection connection = null;
	private Listener listener = null;

	private Array<MapChoiceButton> mapButtons = new Array<MapChoiceButton>();
	private Label chatLabel = null;

	TextButton readyButton;

	/**
	 * Six entries, so six textures and six buttons are made, and the table starts a new row before
	 * index 3.
	 */
	private int[] mapIndices = new int[] { 0, 1, 2, 3, 4, 5 };
	/**
	 * Appended by RoomMessageListener and handed to ChatScene; show() displays its last entry.
	 */
	ArrayList<String> chatHistory = new ArrayList<String>();

	/**
	 * Set by ReadyRunnable; while it is true, back() only shows a message.
	 */
	boolean ready = false;

	public MapSelectScene(Connection connection, Runnable onReady) {
		this.connection = connection;
		this.onReady = onReady;

		// Order matters: initStage loads the textures and frameRegion, initBoard needs the stage
		// and creates mapWindow, initButtons needs hostListTexture, initMapButtons needs mapWindow
		// and the map textures, and selectMap needs the filled mapButtons.
		initStage();

		initBoard();

		initButtons();

		initMapButtons();

		selectMap(0);
	}

	/**
	 * Bounces the ready button up 10 units and back down, 0.5 s each way, repeating every second
	 * for as long as the button acts.
	 */
	final void startReadyBlink() {
		readyButton.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 10, 0.5f), Actions.moveBy(0, -10, 0.5f))));
	}

	protected void initStage() {
		// Virtual 960x640 coordinates are stretched to fill the screen, and the stage is placed
		// first among the input processors.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960.0f, 640.0f));
		addInputProcessorFirst(stage);

		mapTextures = new Texture[mapIndices.length];
		// Loads mapmultiplayer0.jpg through mapmultiplayer5.jpg, one for each entry of mapIndices.
		for (int i = 0; i < mapIndices.length; i++) {
			mapTextures[i] = ResourceManager
					.createTextureSmoth("data/component/mapmultiplayer" + i + ".jpg");
		}

		frameTexture = ResourceManager
				.createTextureSmoth("data/component/frame_select_map.png");

		hostListTexture = ResourceManager
				.createTextureSmoth("data/component/host_list.png");

		titleTexture = ResourceManager
				.createTextureSmoth("data/component/select_map_title.png");

		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");

		backgroundTexture = ResourceManager
				.createTextureSmoth("data/lvl3.jpg");

		frameRegion = new TextureRegion(frameTexture);
	}

	/**
	 * Clears every frame, then shows the frame of the button whose index equals slot. For example,
	 * selectMap(4) leaves only the fifth thumbnail framed, and a slot outside 0 to 5 leaves none
	 * framed.
	 */
	protected void selectMap(int slot) {
		for (MapChoiceButton button : mapButtons) {
			button.setSelected(false);
			if (slot == button.index) {
				button.setSelected(true);
			}

			// Cancels any press the button's own click listener is tracking, so a touch begun
			// before a remote pick is not completed as a click.
			button.getClickListener().cancel();
		}
	}

	protected void showChatMessage(String text) {
		chatLabel.setText(text);
	}

	protected void initBoard() {
		Image background = new Image(backgroundTexture);
		background.setSize(960.0f, 640.0f);
		stage.addActor(background);

		float width = boardTexture.getWidth();
		float height = boardTexture.getHeight();

		boardGroup = new Group();
		boardGroup.setSize(width, height);
		// Centers the board and lifts it 35 units; a 700x500 board lands at (130, 105).
		boardGroup.setPosition((960.0f - width) / 2.0f,
				(640.0f - height) / 2.0f + 35.0f);
		stage.addActor(boardGroup);

		Image board = new Image(boardTexture);
		boardGroup.addActor(board);

		Image title = new Image(titleTexture);
		// Centers the title horizontally, with its top on the board's top edge.
		title.setPosition((width - title.getWidth()) / 2, height
				- title.getHeight());
		boardGroup.addActor(title);

		mapWindow = new Window("", UiFactory.getWindowStyle32Troke());
		mapWindow.setWidth(602);
		mapWindow.setHeight(490);
		// The 602x490 map window is centered inside the board group.
		mapWindow.setPosition((width - 602) / 2.0f, (height - 490) / 2.0f);
		boardGroup.addActor(mapWindow);
	}

	@Override
	public boolean back() {
		// Returns true on both paths; after ready the player stays in the room.
		if (ready) {
			Global.platformSpecific.showBackgroundMessage(S.cannot_back_after_ready);
		} else {
			// Tells the peer about the quit before switching to the main menu.
			connection.sendTCP(Multiplayer.MESSAGE_QUIT);
			Director.changeScene(new MainMenuScene2());
		}

		return true;
	}

	protected void initMapButtons() {
		Table table = new Table();
		float width, height;

		for (int i = 0; i < mapIndices.length; i++) {
			// With six maps this break falls before index 3, giving two rows of three.
			if (i == mapIndices.length / 2)
				table.row();
			width = mapTextures[i].getWidth();
			height = mapTextures[i].getHeight();
			MapChoiceButton mapButton = new MapChoiceButton(i,
					new TextureRegion(mapTextures[i]), frameRegion,
					new MapChoiceRunnable(this, i));
			// Each cell takes its texture's size, with 10 units of space to the right and below.
			table.add(mapButton).center().fill().size(width, height)
					.spaceRight(10).spaceBottom(10);
			mapButtons.add(mapButton);
		}

		ScrollPane scroll = new ScrollPane(table);
		// Allows horizontal scrolling only; vertical scrolling is disabled.
		scroll.setScrollingDisabled(false, true);
		mapWindow.add(scroll).fill().expandX();
	}

	protected void initButtons() {
		float width = ResourceManager.button_ready_down.getRegionWidth();
		float height = ResourceManager.button_ready_down.getRegionHeight();
		readyButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_ready_up,
				ResourceManager.button_ready_down, new ReadyRunnable(this));
		readyButton.setSize(width, height);
		// The ready button sits 20 units in from the right edge and 5 units up.
		readyButton.setPosition(960.0f - (width + 20), 5.0f);
		stage.addActor(readyButton);

		float backWidth = ResourceManager.buttonBack_down.getRegionWidth();
		float backHeight = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(backWidth,
				backHeight, "", ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, new BackButtonRunnable(this));
		backButton.setSize(backWidth, backHeight);
		// The back button keeps a 20-unit margin from the top-left corner, so an image 80 units
		// high is placed at y = 540.
		backButton.setPosition(20.0f, 640.0f - (backHeight + 20));
		stage.addActor(backButton);

		float listWidth = hostListTexture.getWidth();
		// The chat strip uses the host-list image shortened by 20 units and sits at (20, 5).
		float listHeight = hostListTexture.getHeight() - 20;

		Group listGroup = new Group();
		stage.addActor(listGroup);
		Image backgroundList = new Image(hostListTexture);
		backgroundList.setSize(listWidth, listHeight);
		listGroup.setSize(listWidth, listHeight);
		listGroup.addActor(backgroundList);
		listGroup.setPosition(20.0f, 5.0f);

		chatLabel = new Label(S.massage_button_chat,
				UiFactory.getLabelStyle20Nostroke());
		// The label is 50 units narrower than the strip and centered in it, and wraps long chat
		// text.
		chatLabel.setWidth(backgroundList.getWidth() - 50);
		chatLabel.setWrap(true);
		chatLabel.setAlignment(Align.center);
		chatLabel.setPosition(
				(backgroundList.getWidth() - chatLabel.getWidth()) / 2,
				(backgroundList.getHeight() - chatLabel.getHeight()) / 2);
		listGroup.addActor(chatLabel);

		backgroundList.addListener(new ChatClickListener(this));

		// RoomMessageListener is wrapped so its callbacks run on the update thread; dispose
		// removes this same instance from the connection.
		listener = new QueuedRoomListener(this, new RoomMessageListener(this));
		connection.addListener(listener);
	}

	@Override
	public void dispose() {
		// Detaches the room listener first, so the connection stops handing messages to this scene
		// before its textures and stage are released.
		if (listener != null) {
			connection.removeListener(listener);
		}

		for (int i = 0; i < mapTextures.length; i++) {
			mapTextures[i].dispose();
		}

		frameTexture.dispose();
		hostListTexture.dispose();
		titleTexture.dispose();
		backgroundTexture.dispose();
		boardTexture.dispose();
		stage.dispose();
	}

	public void resetMapButtons() {
		// Called by ReadyRunnable so that, after ready, map thumbnails ignore clicks; remote picks
		// through selectMap still move the frame.
		for (MapChoiceButton button : mapButtons) {
			button.removeClickListener();
		}
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Shows the latest chat line, or the default prompt when no chat has arrived yet, each
		// time the scene is shown.
		if (chatHistory.size() > 0)
			chatLabel.setText(chatHistory.get(chatHistory.size() - 1));
		else
			chatLabel.setText(S.massage_button_chat);

		super.show();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
