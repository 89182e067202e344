/*
 * Modal child scene that asks the player to confirm a gem reset. The constructor builds its own
 * stage with a translucent black backdrop, creates the panel off-screen to the left and slides it
 * to the horizontal center. OK runs GemResetOkTask, which closes the scene only if
 * LoadingScene.confirmGemReset returns true. Cancel runs GemResetCancelTask, which slides the
 * panel out to the right and closes the scene once the slide ends. Slides are scene2d actions, so
 * they advance only while update keeps acting the stage.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class GemResetDialog extends ExtendedScene {
	private Stage stage;
	Table panel;
	LoadingScene profile;
	/**
	 * Seconds for both slides; slideOut also waits this long before closing, so the panel finishes
	 * moving before the scene goes.
	 */
	private float slideDuration = 0.5f;

	public GemResetDialog(LoadingScene profile) {
		this.profile = profile;

		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Centers the camera on the 960x640 world, so (0,0) is the bottom-left of the view.
		stage.getCamera().position.set(960 / 2, 640 / 2, 0);
		addInputProcessorFirst(stage);

		Image fadeScreen = new Image(ResourceManager.black);
		fadeScreen.setColor(1.0f, 1.0f, 1.0f, 0.6f);
		stage.addActor(fadeScreen);

		buildPanel();
		// y stays at the centered height set in buildPanel; x = 480 - pw/2 centers the panel
		// horizontally.
		slideIn(960 / 2 - panel.getWidth() / 2, panel.getY());
	}

	protected void buildPanel() {
		float pw = ResourceManager.pauseBase.getRegionWidth() - 50;
		float ph = ResourceManager.pauseBase.getRegionHeight() + 30;

		panel = new Table();
		panel.setSize(pw, ph);
		// Starts fully off-screen to the left (x = -pw) and vertically centered; slideIn moves it
		// in.
		panel.setPosition(-pw, 640 / 2 - ph / 2);
		panel.setBackground(new TextureRegionDrawable(
				ResourceManager.pauseBase));

		// The middle of the message shows "0" once Config.getTimesGemReset() is positive,
		// otherwise the Config.getGemReset() value.
		Label gemTxt = new Label(
				S.str_firts_gem + 
				(Config.getTimesGemReset()>0 ? "0" : String.valueOf(Config.getGemReset())) + 
				S.str_end_gem
				, UiFactory.getLabelStyle32Troke());
		gemTxt.setColor(Color.YELLOW);
		gemTxt.setWidth(pw - 80);
		gemTxt.setWrap(true);
		gemTxt.setAlignment(Align.center);
		gemTxt.setPosition((pw - gemTxt.getWidth()) / 2,
				(ph - gemTxt.getHeight()) / 2);
		panel.addActor(gemTxt);

		float okW = ResourceManager.button_ok_down.getRegionWidth();
		float okH = ResourceManager.button_ok_down.getRegionHeight();
		TextButton okBtn = UiFactory.createTextButtonClick(okW, okH, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new GemResetOkTask(this));
		okBtn.setSize(okW, okH);
		// y = -20 lets the button hang 20 units below the panel's bottom edge.
		okBtn.setPosition(150, -20);
		panel.addActor(okBtn);

		float cW = ResourceManager.button_cancel_up.getRegionWidth();
		float cH = ResourceManager.button_cancel_up.getRegionHeight();
		TextButton cancelBtn = UiFactory.createTextButtonClick(cW, cH, "",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, new GemResetCancelTask(this));
		cancelBtn.setSize(cW, cH);
		// Mirrors the OK button: its right edge sits 150 units in from the panel's right edge.
		cancelBtn.setPosition(panel.getWidth() - (cancelBtn.getWidth() + 150),
				-20);
		panel.addActor(cancelBtn);

		stage.addActor(panel);
	}

	protected void slideIn(float targetX, float targetY) {
		panel.addAction(Actions.parallel(Actions.moveTo(targetX, targetY,
				slideDuration, Interpolation.pow2Out), Actions.delay(slideDuration,
				new EmptyAction(this))));
	}

	protected void slideOut(float targetX, float targetY) {
		// The delayed CloseSceneAction fires only after slideDuration, when the move has reached
		// 960, the right edge of the view.
		panel.addAction(Actions.parallel(Actions.moveTo(targetX, targetY,
				slideDuration, Interpolation.pow2In), Actions.delay(slideDuration,
				new CloseSceneAction(this))));
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void render() {
		// Draws without clearing the screen.
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

}
