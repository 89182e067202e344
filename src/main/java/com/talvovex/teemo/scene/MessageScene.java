/*
 * Shows a dimmed overlay with a centred message panel and an OK button, sliding the content down
 * from above when created and back up on back(). The OK button only runs the caller's onClose
 * through MessageOkRunnable. Closing happens in back(), whose slide-out ends by running
 * MessageCloseRunnable.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class MessageScene extends ExtendedScene {

	private Stage stage = null;
	private Group root = null;

	public MessageScene(String msg, final Runnable onClose) {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Centres the camera on the 960x640 virtual area so actor coordinates match that space.
		stage.getCamera().position.set(480, 320, 0);
		this.addInputProcessorFirst(stage);

		// -----------------------------------------------
		// Background
		// -----------------------------------------------
		Image background = new Image(ResourceManager.black);
		// Draws the black image at 60% opacity to dim what lies beneath.
		background.setColor(1, 1, 1, 0.6f);
		stage.addActor(background);

		// -----------------------------------------------
		// Content
		// -----------------------------------------------
		root = new Group();
		root.setSize(960, 640);
		// Starts the content one full screen height above view; animateIn slides it down to y = 0
		// over 0.3 s.
		root.setPosition(0, 640);
		stage.addActor(root);

		Image panel = new Image(ResourceManager.pauseBase);
		panel.setPosition((960 - panel.getWidth()) / 2,
				(640 - panel.getHeight()) / 2);
		root.addActor(panel);

		// msg is used as a format string with 3 as its argument, so a message "Wait %d s" shows as
		// "Wait 3 s".
		Label label = new Label(String.format(msg, 3),
				UiFactory.getLabelStyle32Troke());
		label.setWidth(780);
		label.setPosition((960 - label.getWidth()) / 2,
				(640 - label.getHeight()) / 2 + 20);
		label.setWrap(true);
		label.setAlignment(Align.center, Align.center);
		root.addActor(label);

		// OK
		float width = ResourceManager.button_ok_up.getRegionWidth();
		float height = ResourceManager.button_ok_up.getRegionHeight();
		Button okButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new MessageOkRunnable(this, onClose));
		// Centred horizontally, 17 units below the panel's bottom edge.
		okButton.setPosition((960 - width) / 2, panel.getY() - 17);
		root.addActor(okButton);
		animateIn();
	}

	protected void animateIn() {
		root.addAction(Actions.moveTo(root.getX(), 0, 0.3f,
				Interpolation.pow2Out));
	}

	@Override
	public boolean back() {
		// Slides the content back up over 0.3 s and then closes the scene; true is returned at
		// once, before the animation ends.
		root.addAction(Actions.sequence(Actions.moveTo(root.getX(), 640, 0.3f,
				Interpolation.pow2In), Actions.run(new MessageCloseRunnable(this))));
		return true;
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}

}
