/*
 * Shows a child dialog with a white title and a wrapped black message over the level-target
 * background, centred on the 960x640 stage, with an OK button. Pressing OK or going back runs the
 * runnable given to setBackAction if one was set; otherwise it closes the child scene through
 * Director.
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

public class LevelTargetDialog extends ExtendedScene {

	private Stage stage = null;
	/**
	 * Optional replacement for the default close in back(); null keeps the default.
	 */
	private Runnable backAction = null;

	public LevelTargetDialog(String title, String message) {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.levelTargetDialog);
		background.setPosition(480 - background.getWidth() / 2, 320 - background.getHeight() / 2);
		stage.addActor(background);

		// The message uses black text and the title white, both in the same font.
		Label.LabelStyle desStyle = new Label.LabelStyle(ResourceManager.font32NoStroke, Color.BLACK);

		Label titleLabel = new Label(title, new Label.LabelStyle(ResourceManager.font32NoStroke, Color.WHITE));
		// The title is centred using its width at creation and fixed at y 430.
		titleLabel.setPosition(480 - titleLabel.getWidth() / 2, 430);
		stage.addActor(titleLabel);

		Label messageLabel = new Label(message, desStyle);
		messageLabel.setWrap(true);
		// Wrapping at 460 from x 250 makes the text span x 250 to 710, centred on 480.
		messageLabel.setWidth(460);
		messageLabel.setPosition(250, 320);
		stage.addActor(messageLabel);

		/* Back button */
		TextButton backButton = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new LevelTargetBackAction(this));
		backButton.setPosition(480 - backButton.getWidth() / 2, 140);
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
