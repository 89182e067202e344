/*
 * Shows the end-of-battle screen: a dimmed background, a panel drawn from a texture, back and
 * share buttons, two yellow text labels and a red result line. The constructor must call
 * initStage, then initBackground, then the rest, because initButtons and initLabels place actors
 * inside the panel that initBackground creates. After that it starts a slide of the panel to the
 * horizontal centre. The scene owns its Stage and texture and frees both in dispose; update
 * advances the actions and render draws the stage.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class BattleCompleteScene extends ExtendedScene {

	private String leftText = "";
	private String rightText = "";
	private Texture completeTexture;
	private Group panel = null;
	private Stage stage;
	/**
	 * Length in seconds of the slide, and of the parallel delay that runs NoopAction when the
	 * slide ends.
	 */
	private float slideDuration = 0.5f;
	/**
	 * Decides in initLabels which of the two texts goes in front of the result message.
	 */
	private boolean playerWon = true;

	public BattleCompleteScene(String leftText, String rightText,
			boolean playerWon) {
		this.playerWon = playerWon;
		this.leftText = leftText;
		this.rightText = rightText;
		initStage();
		initBackground();
		initButtons();
		initLabels();
		// The target x is the centre of the 960-wide virtual screen: a panel 800 wide goes to x =
		// 480 - 400 = 80. The y position is kept.
		slideTo(480 - panel.getWidth() / 2, panel.getY());
	}

	protected void initStage() {
		// Fixed 960x640 virtual coordinates, stretched to the window whatever its aspect ratio.
		// The camera sits at (480, 320), so the stage shows 0 to 960 across and 0 to 640 up.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		stage.getCamera().position.set(480, 320, 0);
		// The stage is registered for input here; without this its buttons would not get clicks.
		addInputProcessorFirst(stage);
		completeTexture = ResourceManager
				.createTextureSmoth("data/component/boar_battle_complete.png");
	}

	protected void slideTo(float x, float y) {
		// The move eases out. The delay has the same length, so NoopAction runs when the panel
		// arrives.
		panel.addAction(Actions.parallel(
				Actions.moveTo(x, y, slideDuration, Interpolation.pow2Out),
				Actions.delay(slideDuration, new NoopAction(this))));
	}

	protected void initBackground() {
		// The black image is added first so it draws behind the panel, and it is made 60% opaque
		// to dim the scene.
		Image black = new Image(ResourceManager.black);
		black.addAction(Actions.alpha(0.6f));
		stage.addActor(black);

		float w = completeTexture.getWidth();
		float h = completeTexture.getHeight();

		panel = new Group();
		panel.setSize(w, h);
		// The panel is centred at the texture's size: an 800x500 texture is placed at (80, 70).
		panel.setPosition((960 - w) / 2, (640 - h) / 2);
		stage.addActor(panel);

		Image white = new Image(completeTexture);
		panel.addActor(white);
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScene());
		return true;
	}

	protected void initButtons() {
		float w = ResourceManager.button_ok_down.getRegionWidth();
		float h = ResourceManager.button_ok_down.getRegionHeight();

		TextButton backButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new ParentBackRunnable(this));
		backButton.setSize(w, h);
		// The two buttons sit 70 px either side of the panel's centre line, at y = -10, just below
		// the panel's bottom edge.
		backButton.setPosition(panel.getWidth() / 2 - (backButton.getWidth() + 70), -10);
		panel.addActor(backButton);

		int w1 = ResourceManager.button_share_up.getRegionWidth();
		int h1 = ResourceManager.button_share_up.getRegionHeight();

		TextButton shareButton = UiFactory.createTextButtonClick(w1, h1, "",
				ResourceManager.button_share_up,
				ResourceManager.button_share_down, new ShareScreenshotRunnable(this));
		shareButton.setSize(w1, h1);
		shareButton.setPosition(panel.getWidth() / 2 + 70, -10);
		panel.addActor(shareButton);
	}

	protected void initLabels() {
		final Label leftLabel = new Label(leftText, UiFactory.getLabelStyle32Troke());
		leftLabel.setWidth(315);
		leftLabel.setAlignment(Align.center);
		leftLabel.getColor().set(Color.YELLOW);
		leftLabel.setWrap(true);
		// Fixed positions within the panel: left text at x 45, right text at x 520, each 315 wide,
		// wrapped and centred.
		leftLabel.setPosition(45, 294);
		panel.addActor(leftLabel);
		
		final Label rightLabel = new Label(rightText, UiFactory.getLabelStyle32Troke());
		rightLabel.setWidth(315);
		rightLabel.getColor().set(Color.YELLOW);
		rightLabel.setAlignment(Align.center);
		rightLabel.setWrap(true);
		rightLabel.setPosition(520, 294);
		panel.addActor(rightLabel);
		
		// If the player won, the left text is used for the result line; otherwise the right text.
		String for_player = (playerWon) ? leftText : rightText;
		final Label lbResult = new Label(for_player + S.MESSAGE_BATTLE_COMOLETE,
				UiFactory.getLabelStyle32Troke());
		lbResult.setWidth(315);
		lbResult.getColor().set(Color.RED);
		lbResult.setAlignment(Align.center);
		lbResult.setWrap(true);
		// Centred across the panel at y 100.
		lbResult.setPosition(panel.getWidth() / 2 - lbResult.getWidth() / 2, 100);
		panel.addActor(lbResult);
	}

	@Override
	public void dispose() {
		// The texture and the stage are freed here because this scene created both.
		completeTexture.dispose();
		stage.dispose();
		super.dispose();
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
