/*
 * Shows a child screen after a story level is lost. It dims the screen and slides a game-over
 * panel in from the left, holding a wrapped message plus retry and map buttons. moveTableIn and
 * moveTableOut each run a move and a delay of the same length in parallel, and the delay at the
 * end of the slide-out closes the child scene. The lost level index drives the retry button, the
 * analytics log and whether show() requests a popup ad.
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
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class LevelLoseScene extends ExtendedScene {

	private Stage stage;
	/**
	 * Game-over panel; LevelLoseRetryAction reads its y and slides it out.
	 */
	Table table;
	int loseLevel = 0;
	/**
	 * Length in seconds of both slides and of the delay that runs alongside each one.
	 */
	private float animDuration = 0.5f;
	private String message = "";

	public LevelLoseScene(int loseLevel, String message) {
		this.loseLevel = loseLevel;
		this.message = message;

		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Centres the camera on the 960x640 virtual area.
		stage.getCamera().position.set(960 / 2, 640 / 2, 0);
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.black);
		// An alpha action with no duration, so the 0.6 dim takes effect on the stage's first act.
		background.addAction(Actions.alpha(0.6f));
		stage.addActor(background);

		setupTable();
		setupMessage();

		// Slides from off-screen left to horizontally centred, keeping the y set in setupTable.
		moveTableIn(960 / 2 - table.getWidth() / 2, table.getY());

		Global.platformSpecific.analyticsLog("story_end_lose_level", "level_index", this.loseLevel);
	}

	protected void setupTable() {
		float tableWidth = ResourceManager.uigameover.getRegionWidth();
		float tableHeight = ResourceManager.uigameover.getRegionHeight();
		table = new Table();
		table.setSize(tableWidth, tableHeight);
		// Starts fully off-screen to the left with its top edge at the top of the stage; for
		// example, a 500x300 panel starts at (-500, 340).
		table.setPosition(-tableWidth, 640 - table.getHeight());
		table.setBackground(new TextureRegionDrawable(ResourceManager.uigameover));

		/* Replay button */
		float replayWidth = ResourceManager.button_try_again_up.getRegionWidth();
		float replayHeight = ResourceManager.button_try_again_up.getRegionHeight();
		TextButton replayButton = UiFactory.createTextButtonClick(replayWidth, replayHeight, "",
				ResourceManager.button_try_again_up, ResourceManager.button_try_again_down,
				new LevelLoseRetryAction(this));
		replayButton.setSize(replayWidth, replayHeight);
		// Both buttons hang just below the panel at y equal to minus their height. Retry's right
		// edge is 80 left of centre and map's left edge is 80 right of it.
		replayButton.setPosition(table.getWidth() / 2 - (replayButton.getWidth() + 80), -replayButton.getHeight());
		table.addActor(replayButton);

		/* Map button */
		float mapWidth = ResourceManager.button_map_up.getRegionWidth();
		float mapHeight = ResourceManager.button_map_up.getRegionHeight();
		TextButton mapButton = UiFactory.createTextButtonClick(mapWidth, mapHeight, "",
				ResourceManager.button_map_up, ResourceManager.button_map_down,
				new LevelLoseMapAction(this));
		mapButton.setSize(mapWidth, mapHeight);
		mapButton.setPosition(table.getWidth() / 2 + 80, -mapButton.getHeight());
		table.addActor(mapButton);

		stage.addActor(table);
	}

	protected void moveTableIn(float x, float y) {
		table.addAction(Actions.parallel(Actions.moveTo(x, y, animDuration, Interpolation.pow2Out),
				Actions.delay(animDuration, new EmptyDelayAction(this))));
	}

	protected void setupMessage() {

		Label messageLabel = new Label(message, new Label.LabelStyle(ResourceManager.font32NoStroke, Color.WHITE));
		messageLabel.setWrap(true);
		// Alignment 1: centered text
		messageLabel.setAlignment(Align.center);
		// The text wraps at 168 wide and is centred on the point (385, 219) in panel coordinates.
		messageLabel.setWidth(168);
		messageLabel.setPosition(
				385 - messageLabel.getWidth() / 2,
				219 - messageLabel.getHeight() / 2);
		table.addActor(messageLabel);
	}

	protected void moveTableOut(float x, float y) {
		// pow2In speeds up on the way out, mirroring pow2Out on the way in. CloseChildSceneAction
		// runs once animDuration has passed.
		table.addAction(Actions.parallel(Actions.moveTo(x, y, animDuration, Interpolation.pow2In),
				Actions.delay(animDuration, new CloseChildSceneAction(this))));
	}

	@Override
	public void show() {
		AudioManager.playSound(ResourceManager.loseSound);

		// Popup ads are requested only from level index 4 upward; lower levels just play the
		// sound.
		if (this.loseLevel >= 4) {
			Global.platformSpecific.showPopupAds(80);
		}
	}

	@Override
	public boolean pause() {
		return true;
	}

	@Override
	public void dispose() {
		stage.dispose();
		super.dispose();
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
