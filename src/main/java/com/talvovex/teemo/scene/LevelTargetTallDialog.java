/*
 * A taller version of the level-target dialog: the same background image stretched to 512 high,
 * with the title, message and OK button moved to suit. Back handling is the same: a runnable given
 * to setBackAction runs instead of closing the child scene through Director.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class LevelTargetTallDialog extends ExtendedScene {

	private Stage stage = null;
	/**
	 * Optional replacement for the default close in back(); null keeps the default.
	 */
	private Runnable backAction = null;

	public LevelTargetTallDialog(String title, String message) {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.levelTargetDialog);
		// The height is set before centring, so the background spans y 64 to 576.
		background.setHeight(512);
		background.setPosition(480 - background.getWidth() / 2, 320 - background.getHeight() / 2);
		stage.addActor(background);

		Label.LabelStyle desStyle = new Label.LabelStyle(ResourceManager.font32NoStroke, Color.BLACK);

		Label titleLabel = new Label(title, new Label.LabelStyle(ResourceManager.font32NoStroke, Color.WHITE));
		// The title sits at y 500, higher than in the shorter dialog, to match the taller
		// background.
		titleLabel.setPosition(480 - titleLabel.getWidth() / 2, 500);
		stage.addActor(titleLabel);

		Label messageLabel = new Label(message, desStyle);
		messageLabel.setWrap(true);
		// Wrapping at 460 from x 250 keeps the text centred on 480.
		messageLabel.setWidth(460);
		messageLabel.setPosition(250, 280);
		stage.addActor(messageLabel);

		/* Back button */
		TextButton backButton = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new LevelTargetTallBackAction(this));
		// The OK button is centred horizontally at y 40, near the bottom of the stage.
		backButton.setPosition(480 - backButton.getWidth() / 2, 40);
		stage.addActor(backButton);
	}

	public void setBackAction(Runnable backAction) {
		this.backAction = backAction;
	}

	@Override
	public boolean back() {
		// A custom back action replaces the close entirely; if the dialog should also close, that
		// runnable has to close it.
		if (backAction != null) {
			backAction.run();
		} else {
			Director.closeChildScene();
		}
		return true;
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

	@Override
	public void render() {
		stage.draw();
	}

}
