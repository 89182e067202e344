/*
 * Shows the list of multiplayer hosts on a board over a full-screen background. The constructor
 * calls createLayout, which creates the stage, before createButtons, which adds to it. Each show
 * sets the device ID label and calls refreshHostList, which clears hostTable and starts
 * Global.multiplayer discovery. HostListReceiver then appends a row per reported host, and
 * clicking one runs HostJoinTask, which removes window and backButton, starts the battle and calls
 * showInviteMessage. The back button and back() both go to FindMatchScene.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class MainMenuScene2 extends ExtendedScene {
	private Stage stage = null;
	/**
	 * Holds the host scroll pane and the refresh button; HostJoinTask removes it when a host is
	 * joined.
	 */
	Window window = null;
	/**
	 * One row per discovered host, added by HostListReceiver and cleared on each refresh.
	 */
	Table hostTable = null;
	private Texture background;
	private Texture itemBackground;
	private Texture titleTexture;
	private Texture boardTexture;
	/**
	 * itemRegion wraps itemBackground and is the shared background of every host row; dispose
	 * frees the texture.
	 */
	private Label idLabel = null;	TextureRegion itemRegion;

	public MainMenuScene2() {
		createLayout();
		createButtons();
	}

	final void refreshHostList() {
		// Cleared first so that a refresh drops the rows from the previous discovery.
		hostTable.clear();
		Global.multiplayer.discoverHosts(new HostListReceiver(this));
	}

	protected void createLayout() {
		itemBackground = ResourceManager
				.createTextureSmoth("data/component/host_list.png");
		background = ResourceManager.createTextureSmoth("data/lvl3.jpg");
		titleTexture = ResourceManager
				.createTextureSmoth("data/component/host_list_title.png");
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
		itemRegion = new TextureRegion(itemBackground);

		float bw = boardTexture.getWidth();
		float bh = boardTexture.getHeight();

		// Stage for the buttons and controls
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		Image image = new Image(background);
		image.setSize(960, 640);
		stage.addActor(image);

		Group group = new Group();
		group.setSize(bw, bh);
		// Centers the board in the view; the children below use board-local coordinates.
		group.setPosition((960 - bw) / 2, (640 - bh) / 2);
		stage.addActor(group);

		group.addActor(new Image(boardTexture));

		Image title = new Image(titleTexture);
		// The top edge ends 10 units above the board: y + height = bh - height + 10 + height = bh
		// + 10.
		title.setPosition((bw - title.getWidth()) / 2,
				bh - (title.getHeight() - 10));

		group.addActor(title);

		window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setWidth(602);
		window.setHeight(490);
		window.setX((bw - 602) / 2);
		// Centered in the board, then lowered 35 units; for example a 700-high board gives y = 105
		// - 35 = 70.
		window.setY((bh - 490) / 2 - 35);

		group.addActor(window);
		hostTable = new Table();
		ScrollPane scrollPane = new ScrollPane(hostTable);
		// Vertical scrolling only.
		scrollPane.setScrollingDisabled(true, false);
		window.add(scrollPane).fill().expandY().center().padLeft(20);

		float w = ResourceManager.button_refresh_down.getRegionWidth();
		float h = ResourceManager.button_refresh_down.getRegionHeight();
		TextButton refreshBtn = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_refresh_up,
				ResourceManager.button_refresh_down, new HostListRefreshTask(
						this));

		// The refresh button goes in a new row under the list.
		window.row().fill().expandX();
		window.add(refreshBtn).size(w, h);
	}

	/**
	 * Removed together with window by HostJoinTask.
	 */
	TextButton backButton;

	protected void createButtons() {
		float bw = ResourceManager.buttonBack_up.getRegionWidth();
		float bh = ResourceManager.buttonBack_up.getRegionHeight();
		backButton = UiFactory.createTextButtonClick(bw, bh, "",
				ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, new HostListBackTask(this));

		backButton.setSize(bw, bh);
		backButton.setPosition(10, 10);
		stage.addActor(backButton);

		idLabel = new Label("", UiFactory.getLabelStyle());
		// Near the top-left corner; the text is filled in show().
		idLabel.setPosition(10, 640 - 30);

		stage.addActor(idLabel);
	}

	@Override
	public boolean back() {
		Director.changeScene(new FindMatchScene(false));
		return true;
	}

	protected void showInviteMessage() {
		Label messageLabel = new Label(S.massage_button_invite_click,
				UiFactory.getLabelStyle32Troke());
		messageLabel.setAlignment(Align.center);
		messageLabel.setWidth(500);
		messageLabel.setWrap(true);
		messageLabel.setPosition((960 - messageLabel.getWidth()) / 2,
				(640 - messageLabel.getHeight()) / 2);

		stage.addActor(messageLabel);
	}

	@Override
	public void dispose() {
		// Stops any running discovery before freeing the textures and the stage that the host rows
		// draw with.
		Global.multiplayer.cancelDiscoverHostsIfHave();
		itemBackground.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		background.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Refreshed on every show, followed by a new discovery.
		idLabel.setText("Your ID: " + Global.multiplayer.getDeviceMID());

		refreshHostList();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
