/*
 * Pause overlay for a multiplayer match: a half-transparent black backdrop and a centred pause
 * panel that carries a message label and a quit button. The stored network connection is read by
 * QuitMultiplayerRunnable, which sends the quit message and returns to the main menu. The
 * constructor builds the stage first, then the panel, then the label and button, because the last
 * two are positioned from the panel's size. back does nothing except return true.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;

public class PauseMultiplayerScene extends ExtendedScene {
	/**
	 * Package-visible so QuitMultiplayerRunnable can send on it.
	 */
	Connection connection = null;
	private Stage stage = null;
	private Group panel = null;

	public PauseMultiplayerScene(final Connection connection) {
		this.connection = connection;

		initStage();
		buildView();
		addLabel();
		addButtons();
	}

	protected void initStage() {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);
	}

	protected void buildView() {
		// Add background
		Image bg = new Image(ResourceManager.black);
		bg.setColor(1, 1, 1, 0.5f);
		stage.addActor(bg);

		float width = ResourceManager.pauseBase.getRegionWidth();
		float height = ResourceManager.pauseBase.getRegionHeight();

		panel = new Group();
		panel.setSize(width, height);
		// Centres the panel in the 960x640 space, where 480 and 320 are the midpoints.
		panel.setPosition(480 - width / 2, 320 - height / 2);

		Image image = new Image(ResourceManager.pauseBase);
		panel.addActor(image);

		stage.addActor(panel);
	}

	@Override
	public boolean back() {
		// The back action closes nothing here.
		return true;
	}

	protected void addButtons() {
		float buttonW;
		float buttonH;
		buttonW = ResourceManager.button_quit_down.getRegionWidth();
		buttonH = ResourceManager.button_quit_down.getRegionHeight();

		TextButton btnQuit = UiFactory.createTextButtonClick(buttonW, buttonH,
				"", ResourceManager.button_quit_up,
				ResourceManager.button_quit_down,
				new QuitMultiplayerRunnable(this));
		btnQuit.setSize(buttonW, buttonH);
		// Horizontally centred, with the button's vertical middle on the panel's bottom edge.
		btnQuit.setPosition((panel.getWidth() - btnQuit.getWidth()) / 2, -btnQuit.getHeight() / 2);
		panel.addActor(btnQuit);
	}

	protected void addLabel() {
		Label label = new Label(S.MESSAGE_PAUSE_MULTIPLAYER, UiFactory.getLabelStyle32Nostroke());
		// Centres the label in the panel using the size the label computes from its text.
		label.setPosition((panel.getWidth() - label.getWidth()) / 2,
				(panel.getHeight() - label.getHeight()) / 2);

		panel.addActor(label);
	}

	@Override
    public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
