/*
 * Modal child scene offering an SMS purchase: a half-transparent black backdrop under a centred
 * panel that shows the offer texture, with confirm and close buttons hanging from the panel's
 * lower edge. The constructor must run initStage, then buildView, then addButtons, because each
 * step reads what the previous one set: the stage, the texture size, then the panel. The panel
 * slides in from the left and out to the right through the tween engine, and back closes the scene
 * through Director.closeChildScene.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

public class BuyOnlineScene extends ExtendedScene {

	private Group panel = null;
	private float textureWidth = 0;
	private float textureHeight = 0;
	private Texture texture;

	/**
	 * Reported through isPreventUnderSceneUpdate; the true default is always overwritten by the
	 * constructor argument.
	 */
	private boolean preventUnderSceneUpdate = true;
	private Stage stage;

	public BuyOnlineScene(boolean preventUnderSceneUpdate) {
		this.preventUnderSceneUpdate = preventUnderSceneUpdate;

		initStage();
		buildView();
		addButtons();
	}

	protected void initStage() {
		// Fixed 960x640 virtual space stretched to the screen; every position in this scene uses
		// that space.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		texture = ResourceManager
				.createTextureSmoth("data/component/vn_buyonline.png");
		textureWidth = texture.getWidth();
		textureHeight = texture.getHeight();
	}

	protected void buildView() {
		// Add background
		Image bg = new Image(ResourceManager.black);
		bg.setColor(1, 1, 1, 0.5f);
		stage.addActor(bg);

		panel = new Group();
		panel.setSize(textureWidth, textureHeight);
		// Centres the panel; for example, a 600x400 texture puts it at (180, 120).
		panel.setPosition((960 - textureWidth) / 2, (640 - textureHeight) / 2);
		stage.addActor(panel);

		Image label = new Image(texture);
		panel.addActor(label);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	protected void addButtons() {
		float btnW = 0;
		float btnH = 0;

		btnW = ResourceManager.button_co_down.getRegionWidth();
		btnH = ResourceManager.button_co_down.getRegionHeight();
		TextButton btnConfirm = UiFactory.createTextButtonClick(btnW, btnH, "",
				ResourceManager.button_co_up,
				ResourceManager.button_co_down,
				new BuyOnlineConfirmRunnable(this));
		btnConfirm.setSize(btnW, btnH);
		// Confirm starts 50 units right of the panel's centre, and its vertical middle sits 15
		// units above the panel's bottom edge.
		btnConfirm.setPosition(textureWidth / 2 + 50, -btnH / 2 + 15);
		panel.addActor(btnConfirm);

		btnW = ResourceManager.button_khong_down.getRegionWidth();
		btnH = ResourceManager.button_khong_down.getRegionHeight();
		TextButton btnClose = UiFactory.createTextButtonClick(btnW, btnH, "",
				ResourceManager.button_khong_up,
				ResourceManager.button_khong_down,
				new BuyOnlineCloseRunnable(this));
		btnClose.setSize(btnW, btnH);
		// Close mirrors confirm: its right edge ends 50 units left of the panel's centre, at the
		// same height.
		btnClose.setPosition(textureWidth / 2 - (btnW + 50), -btnH / 2 + 15);
		panel.addActor(btnClose);
	}

	@Override
	public void dispose() {
		// The texture was created by this scene, so it is released here along with the stage,
		// before the base-class cleanup.
		texture.dispose();
		stage.dispose();

		super.dispose();
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderSceneUpdate;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public float transitionIn(TweenManager manager) {
		// Tween.from animates from x=-960 back to the panel's current x, so the panel enters from
		// off-screen left.
		Tween.from(panel, ActorAccessor.POS_X, 500.0f).target(-960).start(manager);
		// Returns the same duration the tween uses.
		return 500.0f;
	}

	@Override
	public float transitionOut(TweenManager manager) {
		// Moves the panel to x=960, off the right side of the 960-wide space.
		Tween.to(panel, ActorAccessor.POS_X, 500.0f).target(960).start(manager);
		return 500.0f;
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
