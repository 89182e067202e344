/*
 * Shows a paged help screen: ten page images, data/help/0.png to 9.png, are drawn one at a time
 * over a background, a stretched board and a title. Two stages share a 960x640 stretched viewport:
 * mainStage holds the artwork, and buttonStage, drawn after it, holds the prev, next and close
 * buttons. The prev and next listeners change pageIndex and call showPage. showPage clamps the
 * index, toggles button visibility, swaps the page texture and calls refreshPageImage to rebuild
 * the centred page actor. Close goes through back, which closes the child scene.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class HelpScene2 extends ExtendedScene {

	private Stage mainStage = null;
	private Stage buttonStage = null;
	private Texture pageTexture;
	private Texture backgroundTexture;
	private Texture boardTexture;
	private Texture titleTexture;
	private Image pageImage;
	private TextButton nextButton;
	private TextButton prevButton;
	/**
	 * Folder for the title and page images; page files are named by index, so page 3 loads
	 * data/help/3.png.
	 */
	private final String helpPath = "data/help/";
	/**
	 * Index of the page on screen, kept in 0..9 by showPage; package-visible so the prev and next
	 * listeners can change it before calling showPage.
	 */
	int pageIndex = 0;

	public HelpScene2() {
		// The stages must exist before initButtons adds buttons to buttonStage.
		this.initStages();
		this.initButtons();
	}

	protected void initStages() {
		mainStage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		this.addInputProcessorFirst(mainStage);

		buttonStage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		this.addInputProcessorFirst(buttonStage);

		// add background
		backgroundTexture = ResourceManager
				.createTextureSmoth("data/bg_selectlevel/background.jpg");

		Image backgroundImage = new Image(backgroundTexture);
		mainStage.addActor(backgroundImage);

		// add board
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");

		// A nine-patch with 200-pixel borders on each side lets the board stretch to nearly full
		// screen without distorting its corners.
		int paddingWidth = 200;
		int paddingHeight = 200;
		int paddingRight = paddingWidth;
		int paddingBottom = paddingHeight;
		NinePatch ninePatch = new NinePatch(boardTexture, paddingWidth,
				paddingRight, paddingHeight, paddingBottom);

		Image boardImage = new Image(ninePatch);
		// The board is 990x610, so the centring below puts it at (-15, 15), a little wider than
		// the screen.
		float boardWidth = 960 + 30;
		float boardHeight = 640 - 30;
		boardImage.setSize(boardWidth, boardHeight);
		boardImage.setPosition((960 - boardWidth) / 2,
				(640 - boardHeight) / 2);
		mainStage.addActor(boardImage);

		// add title
		titleTexture = ResourceManager
				.createTextureSmoth(helpPath + "title.png");

		paddingWidth = 20;
		paddingHeight = 20;
		paddingRight = paddingWidth;
		paddingBottom = paddingHeight;
		ninePatch = new NinePatch(titleTexture, paddingWidth, paddingRight,
				paddingHeight, paddingBottom);
		Image titleImage = new Image(ninePatch);
		// Centred horizontally and flush with the top edge, using the nine-patch's total size as
		// the image size.
		titleImage.setPosition((960 - titleImage.getWidth()) / 2, 640
				- titleImage.getHeight());
		mainStage.addActor(titleImage);

		// add first page
		pageTexture = ResourceManager
				.createTextureSmoth(helpPath + pageIndex + ".png");
		// An empty placeholder is added first because refreshPageImage only rebuilds the page when
		// pageImage is non-null.
		pageImage = new Image();
		mainStage.addActor(pageImage);
		refreshPageImage();
	}

	protected void initButtons() {
		// add prev button
		float buttonWidth = ResourceManager.button_preview_down.getRegionWidth();
		float buttonHeight = ResourceManager.button_preview_down
				.getRegionHeight();
		prevButton = UiFactory.createTextButtonClick(
				buttonWidth,
				buttonHeight,
				"",
				ResourceManager.button_preview_up,
				ResourceManager.button_preview_down,
				new HelpPrevListener(this));
		prevButton.setSize(buttonWidth,
				buttonHeight);
		prevButton.setPosition(10, (640 - buttonHeight) / 2);
		// Hidden at start because the first page shown is page 0.
		prevButton.setVisible(false);
		buttonStage.addActor(prevButton);

		// add next button
		buttonWidth = ResourceManager.button_next_down.getRegionWidth();
		buttonHeight = ResourceManager.button_next_down.getRegionHeight();
		
		nextButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight,
				"",
				ResourceManager.button_next_up,
				ResourceManager.button_next_down,
				new HelpNextListener(this));
		nextButton.setSize(buttonWidth,
				buttonHeight);
		nextButton.setOrigin(buttonWidth/2, buttonHeight/2);
		// Placed 10 pixels from the right edge, matching the prev button's 10-pixel left margin.
		nextButton.setPosition(960 - (10 + buttonWidth), (640 - buttonHeight) / 2);
		buttonStage.addActor(nextButton);
		
		// add close button
		buttonWidth = ResourceManager.button_cancel_down.getRegionWidth();
		buttonHeight = ResourceManager.button_cancel_down.getRegionHeight();
		
		TextButton closeButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight,
				"",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down,
				new HelpCloseListener(this));
		closeButton.setSize(buttonWidth,
				buttonHeight);
		// Centred on x = 480, the middle of the 960-wide viewport, 5 pixels above the bottom.
		closeButton.setPosition(480 - closeButton.getWidth() / 2, 5);
		buttonStage.addActor(closeButton);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}
	
	/**
	 * Clamps pageIndex to 0..9 and shows the matching page. Out-of-range input only resets the
	 * index and hides one button, with no texture reload: prev on page 0 gives -1, which becomes 0
	 * with prev hidden.
	 */
	protected void showPage() {
		if (pageIndex < 0) {
			pageIndex = 0;
			prevButton.setVisible(false);
		} else if (pageIndex >= 10) {
			pageIndex = 9;
			nextButton.setVisible(false);
		} else {
			// Both buttons are shown first, and the end checks below hide one again on the first
			// or last page.
			prevButton.setVisible(true);
			nextButton.setVisible(true);

			// The old page texture is disposed before the next one is created, so only one page
			// texture is loaded at a time.
			if (pageTexture != null) {
				pageTexture.dispose();
				pageTexture = null;
				
				pageTexture = ResourceManager
						.createTextureSmoth(helpPath + pageIndex + ".png");
				refreshPageImage();
			} else {
				pageTexture = ResourceManager
						.createTextureSmoth(helpPath + pageIndex + ".png");
				refreshPageImage();
			}

			if (pageIndex <= 0) {
				prevButton.setVisible(false);
			} else if (pageIndex >= 9) {
				nextButton.setVisible(false);
			}
		}
	}
	
	/**
	 * Replaces the page actor with a new Image of pageTexture, removing the old one from the stage
	 * first, and centres it on the 960x640 viewport; an 800x500 texture goes to (80, 70).
	 */
	protected void refreshPageImage() {
		if (pageImage != null) {
			pageImage.clear();
			pageImage.remove();
			pageImage.clearActions();
			
			pageImage = new Image(pageTexture);
			float scaleX = pageImage.getScaleX();
			float scaleY = pageImage.getScaleY();
			float pageWidth = pageTexture.getWidth() * scaleX;
			float pageHeight = pageTexture.getHeight() * scaleY;
			pageImage.setPosition((960 - pageWidth) / 2,
					(640 - pageHeight) / 2);
			mainStage.addActor(pageImage);
		}
	}

	@Override
	public void dispose() {
		// Disposes every texture this scene created and both stages before the base class cleanup.
		pageTexture.dispose();
		backgroundTexture.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		mainStage.dispose();
		buttonStage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		// buttonStage is drawn second so the buttons sit on top of the page artwork.
		mainStage.draw();
		buttonStage.draw();
	}

	@Override
	public void update(float deltaTime) {
		mainStage.act(deltaTime);
		buttonStage.act(deltaTime);
	}

}
