/*
 * Shows a child overlay that dims the screen and centres a help image loaded from
 * data/help/<type>.png, with an OK button near the bottom. The button calls back(), which closes
 * the child scene through Director. dispose frees the texture behind the loaded image.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class HelpScene extends ExtendedScene {

	private Stage stage = null;
	TextureRegion helpTexture = null;

	public HelpScene(int type) {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.black);
		background.getColor().a = 0.6f;
		stage.addActor(background);

		// The type number picks the file; for example, type 3 loads data/help/3.png.
		helpTexture = Helper.loadTextureRegion("data/help/" + type + ".png");
		Image helpImage = new Image(helpTexture);
		// 480 and 320 are the centre of the 960x640 stage, so the image is centred whatever its
		// size.
		helpImage.setPosition(480 - helpImage.getWidth() / 2,
				320 - helpImage.getHeight() / 2);
		stage.addActor(helpImage);

		/* Back button */
		TextButton backButton = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new HelpBackAction(this));
		backButton.setPosition(480 - backButton.getWidth() / 2, 10);
		stage.addActor(backButton);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// Frees the texture behind the region that Helper.loadTextureRegion returned in the
		// constructor.
		helpTexture.getTexture().dispose();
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
