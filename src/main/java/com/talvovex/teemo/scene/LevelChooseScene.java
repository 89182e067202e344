/*
 * Builds a level picker: it lists the internal "levels" folder, sorts the entries from highest
 * number to lowest, and shows each one as a clickable label in a scrolling window. While building
 * the list it also works out nextLevelId, which the "New" button passes on. A click on a label or
 * on "New" goes to LevelHelper.loadAndGotoLevel. Each frame, update advances the stage and render
 * draws it.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;

import java.util.ArrayList;
import java.util.Collections;

public class LevelChooseScene extends ExtendedScene {
	private Camera camera;
	private Stage stage;

	private Skin skin;

	private Window window;

	/**
	 * Level folder entries, in descending numeric order once they are sorted; every name must
	 * parse as an integer.
	 */
	private ArrayList<FileHandle> levelFiles;

	/**
	 * One more than the highest level number found; it starts at 0, so an empty folder gives 0.
	 */
	int nextLevelId;

	public LevelChooseScene() {
		camera = new OrthographicCamera(960, 640);
		camera.position.set(0, 0, 0);

		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// The stage works on a fixed 960x640 coordinate space, stretched to fit the screen.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		window = new Window("Choose a level to edit and test", skin);
		window.setWidth(330);
		window.setHeight(640);
		window.setX(350);
		window.setY(80);
		stage.addActor(window);

		levelFiles = new ArrayList<FileHandle>();
		FileHandle[] files = Gdx.files.internal("levels").list();
		for (int i = 0, len = files.length; i < len; i++) {
			levelFiles.add(files[i]);
		}

		// After this sort the label rows run from the highest level down.
		Collections.sort(levelFiles, new DescendingLevelComparator(this));

		Table windowContent = new Table();
		ScrollPane scrollPane = new ScrollPane(windowContent, skin);
		window.add(scrollPane).fill().expandY();

		for (FileHandle file : levelFiles) {
			Label label = new Label(file.name(), skin);
			// 1 is the centered alignment
			label.setAlignment(Align.center);
			label.setFontScale(3);

			// Level 0 is drawn in red so it stands out from the others.
			if (Integer.parseInt(file.name()) == 0) {
				label.setColor(Color.RED);
			}

			int levelId = Integer.parseInt(file.name());
			label.addListener(new LevelLoadListener(this, levelId));

			windowContent.row();
			windowContent.add(label).fill().expandX();

			// Keeps nextLevelId one above the largest number seen. Files 0, 1 and 5 give 1, then
			// 2, then 6.
			if (Integer.parseInt(file.name()) >= nextLevelId) {
				nextLevelId = Integer.parseInt(file.nameWithoutExtension()) + 1;
			}
		}

		// Creates a level using the id that the loop above computed.
		Button newButton = new TextButton("New", skin);
		newButton.addCaptureListener(new NewLevelClickListener(this));
		window.row().fill().expandX();
		window.add(newButton);
	}

	@Override
	public boolean back() {
		return false;
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		camera.update();
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
