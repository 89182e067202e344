/*
 * Shows a modal panel with a title, an objectives text, a heading, a description and an OK button
 * that closes it. The constructor builds it in order: initStage creates the stage and the content
 * group, initContent fills the group with the background and labels, and addCloseButton adds the
 * button last so it draws above them. The button runs ObjectiveCloseRunnable, which calls back(),
 * and back() closes the child scene through Director. update advances the stage and render draws
 * it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class LevelObjectiveScene extends ExtendedScene {

	private Stage stage;
	private Group contentGroup;
	private Texture background;

	private String title = "";
	private String description = "", objectives = "";
	private int width = 0, height = 0, posX = 0, posY = 0;

	public LevelObjectiveScene(int posX, int posY, int width, int height,
			String title, String objectives, String description) {
		this.posX = posX;
		this.posY = posY;
		this.width = width;
		this.height = height;
		this.title = title;
		this.objectives = objectives;
		this.description = description;

		initStage();
		initContent();
		addCloseButton();
	}
	/**
	 * Uses a 600x400 panel at (180, 170) in the 960x640 virtual space, which centres it
	 * horizontally since 180 + 600 + 180 = 960.
	 */
	public LevelObjectiveScene(String name, String objectives, String description) {
		this(180, 170, 600, 400, name, objectives, description);
	}

	protected void initStage() {
		// All positions below are in the stretch viewport's fixed 960x640 units.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		this.addInputProcessorFirst(stage);

		contentGroup = new Group();
		contentGroup.setSize(width, height);
		contentGroup.setPosition(posX, posY);
		stage.addActor(contentGroup);
	}

	protected void initContent() {
		// The texture is loaded here and owned by this scene, which is why dispose releases it.
		background = new Texture(Gdx.files.internal("data/inshop/bg_inshop.png"));
		TextureRegion backgroundRegion = new TextureRegion(background);
		Image backgroundImage = new Image(backgroundRegion);
		backgroundImage.setSize(width, height);
		contentGroup.addActor(backgroundImage);

		Label titleLabel = new Label(title, UiFactory.getLabelStyle32Troke());
		// Text labels are 110 units narrower than the panel (490 at the default 600) and wrap
		// inside that width; the title's top sits 60 units below the panel's top.
		titleLabel.setWidth(width - 110);
		titleLabel.setWrap(true);
		titleLabel.setPosition(60, (height - (titleLabel.getHeight() + 60)));
		contentGroup.addActor(titleLabel);

		Label lLabel = new Label(objectives, UiFactory.getLabelStyle20Nostroke());
		lLabel.setColor(Color.BLACK);
		lLabel.setWrap(true);
		lLabel.setWidth(width - 110);
		lLabel.setPosition(titleLabel.getX(), titleLabel.getY() - lLabel.getHeight() + (-50));
		contentGroup.addActor(lLabel);

		Label lObjective = new Label(S.level_objectives, UiFactory.getLabelStyle32Troke());
		// The heading is placed from the panel's midline, not from the objectives label above it:
		// at the default height 400 its bottom is 200 minus its height minus 20.
		lObjective.setPosition(lLabel.getX(), (height / 2) - (lObjective.getHeight() + 20));
		contentGroup.addActor(lObjective);

		Label lDescription = new Label(description, UiFactory.getLabelStyle20Nostroke());
		lDescription.setColor(Color.BLACK);
		lDescription.setWrap(true);
		lDescription.setWidth(width - 110);
		lDescription.setPosition(lObjective.getX(), (lObjective.getY() - lDescription.getHeight()) + (-50));
		contentGroup.addActor(lDescription);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	protected void addCloseButton() {
		// These locals shadow the size fields, so this.width below is the panel width.
		float width = ResourceManager.button_ok_up.getRegionWidth();
		float height = ResourceManager.button_ok_up.getRegionHeight();
		TextButton okButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_ok_up, ResourceManager.button_ok_down, new ObjectiveCloseRunnable(this));
		okButton.setSize(width, height);
		// Centred, and lowered by half its height so the button straddles the panel's bottom edge.
		okButton.setPosition(this.width / 2 - okButton.getWidth() / 2, -okButton.getHeight() / 2);
		contentGroup.addActor(okButton);
	}

	@Override
	public void dispose() {
		stage.dispose();
		background.dispose();
		super.dispose();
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
