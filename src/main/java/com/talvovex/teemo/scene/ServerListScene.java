/*
 * Shows the online server list on a 960x640 stage: a board with a title and a scrolling window
 * that show() fills from the PreOnlineInformation given to the constructor. Depending on that
 * information it shows either one information label or one row per server. Each server row starts
 * a ConnectServerRunnable when used. The back button and back() both go to the main menu, and
 * dispose releases the textures this scene loaded.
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
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class ServerListScene extends ExtendedScene {
	private Stage stage = null;
	private Window window = null;
	private Group boardGroup = null;
	private Table serverTable = null;
	private Texture itemTexture = null;
	private Texture boardTexture = null, titleTexture = null,
			backgroundTexture = null;

	TextButton backButton;

	/**
	 * May be null, in which case show() only reports that the list could not be fetched.
	 */
	Online.PreOnlineInformation onlineInfo = null;

	public boolean enabled = true;

	public ServerListScene(Online.PreOnlineInformation onlineInfo) {
		this.onlineInfo = onlineInfo;

		// initViews must run first, since it creates the stage the back button is added to.
		initViews();

		initBackButton();
	}

	/**
	 * Adds a centered, wrapped label 500 units wide as its own table row, with 30 units of space
	 * below it.
	 */
	private void addInfoLabel(String msg) {
		Label label = new Label(msg, UiFactory.getLabelStyle32Troke());
		label.setAlignment(Align.center);
		label.setWrap(true);
		serverTable.add(label).width(500).spaceBottom(30).row();
	}

	protected void initViews() {
		itemTexture = ResourceManager
				.createTextureSmoth("data/component/host_list.png");
		backgroundTexture = ResourceManager
				.createTextureSmoth("data/lvl3.jpg");
		titleTexture = ResourceManager
				.createTextureSmoth("data/component/server_list_title.png");
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");

		stage = new Stage(new ScalingViewport(Scaling.stretch, 960.0f, 640.0f));
		addInputProcessorFirst(stage);

		Image background = new Image(backgroundTexture);
		background.setSize(960.0f, 640.0f);
		stage.addActor(background);

		float width = boardTexture.getWidth();
		float height = boardTexture.getHeight();

		boardGroup = new Group();
		boardGroup.setSize(width, height);
		// Centers the board on the 960x640 stage.
		boardGroup.setPosition((960.0f - width) / 2.0f,
				(640.0f - height) / 2.0f);
		stage.addActor(boardGroup);

		Image board = new Image(boardTexture);
		boardGroup.addActor(board);

		Image title = new Image(titleTexture);
		// Only half the title's height is subtracted, so the upper half of the title sticks out
		// above the board.
		title.setPosition((width - title.getWidth()) / 2, height
				- title.getHeight() / 2);
		boardGroup.addActor(title);

		window = new Window("", UiFactory.getWindowStyle32Troke());
		window.setWidth(602);
		window.setHeight(430);
		// The 602x430 window is centered in the board; a 700-wide board puts it at x = 49.
		window.setX((width - 602.0f) / 2.0f);
		window.setY((height - 430.0f) / 2.0f);
		boardGroup.addActor(window);

		serverTable = new Table();
		ScrollPane scrollPane = new ScrollPane(serverTable);
		// Vertical scrolling only, so a long server list scrolls inside the window.
		scrollPane.setScrollingDisabled(true, false);
		window.add(scrollPane).fill().expandY().center().padLeft(20);
	}

	protected void initBackButton() {
		float backWidth = ResourceManager.buttonBack_up.getRegionWidth();
		float backHeight = ResourceManager.buttonBack_up.getRegionHeight();
		backButton = UiFactory.createTextButtonClick(backWidth, backHeight, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new ServerListBackRunnable(this));
		backButton.setSize(backWidth, backHeight);
		// Bottom-left corner, 10 units in from the left and 5 units up.
		backButton.setPosition(10, 5);
		stage.addActor(backButton);
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScene());
		return true;
	}

	protected void initHintLabel() {
		Label label = new Label(S.massage_button_invite_click,
				UiFactory.getLabelStyle32Troke());
		label.setAlignment(Align.center);
		label.setWidth(500);
		label.setWrap(true);
		label.setPosition((960 - label.getWidth()) / 2,
				(640 - label.getHeight()) / 2);
		stage.addActor(label);
	}

	@Override
	public void dispose() {
		itemTexture.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		backgroundTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// check found result
		if (onlineInfo == null) {
			addInfoLabel(S.cant_get_list_online_servers);
		} else if ((onlineInfo.requiredOnlineCodeVersion > 0)
				&& (onlineInfo.requiredOnlineCodeVersion != 8)) {
			// Any positive required version other than 8 asks the platform to offer an update and
			// shows an update label instead of servers.
			Global.platformSpecific.doUpdateVersion(false, S.online_require_new_version);
			addInfoLabel(S.online_servers_require_update_game);
		} else if (onlineInfo.requiredOnlineCodeVersion < 0) {
			// A negative value is formatted negated, so -3 appears in the message as 3.
			addInfoLabel(String.format(S.online_servers_maintain,
					-onlineInfo.requiredOnlineCodeVersion));
		} else {
			// Reached only when the required version is 0 or 8; each server gets a row built from
			// itemTexture and its friendly name, and that row runs ConnectServerRunnable for its
			// address.
			for (Online.OnlineServerAddress address : onlineInfo.listServers) {
				Group serverGroup = UiFactory.infomationServerFindMatch(true,
						new TextureRegion(itemTexture),
						address.getFriendlyName(),
						new ConnectServerRunnable(this, address));
				// Calling row() before add puts each server group on its own line, below any
				// earlier rows.
				serverTable.row();
				serverTable.add(serverGroup).spaceBottom(10).fill().expandX()
						.center();
			}
		}
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
