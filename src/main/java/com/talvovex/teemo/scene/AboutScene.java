/*
 * Shows a dimmed overlay with a board that holds a scroll pane of three page images stacked top to
 * bottom. The constructor builds a stage on a stretched 960x640 viewport, then the background and
 * board group, then the scroll window inside that group, then the back button. setupScrollWindow
 * relies on setupBackground having already set hostWidth, hostHeight and contentGroup. Each render
 * draws the stage and may queue one delayed UpdateAction on the scroll pane; scrollOneStep moves
 * the pane down and turns scrolling off at the end. The transitions slide the board group
 * vertically, and back closes the child scene.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

public class AboutScene extends ExtendedScene {

	private TextButton backButton;

	private Group contentGroup = null;
	private ScrollPane scrollPane = null;
	/**
	 * Checked together with scrolling in scheduleAutoScroll; both must be true for a new step to
	 * be queued.
	 */
	boolean autoScroll = true;
	/**
	 * Set in the constructor to the sum of the three page heights, for example 600 + 600 + 600 =
	 * 1800. scrollOneStep stops once the next position would reach it.
	 */
	private int maxScrollY = 0;
	/**
	 * Pixels added to the scroll position per step.
	 */
	private int scrollStep = 3;
	/**
	 * Delay in seconds before each queued UpdateAction fires. With a step of 3, one step per delay
	 * would give about 100 pixels per second.
	 */
	private float scrollDelay = 0.03f;

	/**
	 * Filled from the board texture's size in setupBackground; both stay 0 until that runs.
	 */
	private int hostHeight = 0;
	private int hostWidth = 0;

	/**
	 * The scroll window is 500x400 and is centred inside the board group.
	 */
	private int windowHeight = 400;
	private int windowWidth = 500;

	float scrollY = 0f;

	/**
	 * These textures are loaded during field initialisation, before the constructor body runs, so
	 * maxScrollY can read their heights. dispose frees them.
	 */
	private Texture page1Texture = new Texture(Gdx.files.internal("data/about/1.png"));
	private Texture page2Texture = new Texture(Gdx.files.internal("data/about/2.png"));
	private Texture page3Texture = new Texture(Gdx.files.internal("data/about/3.png"));
	private Texture boardTexture = new Texture(Gdx.files.internal("data/component/board_host_list.png"));	
	
	private Stage stage;
	
	/**
	 * Cleared by scrollOneStep at the end of the content, which stops scheduleAutoScroll from
	 * queuing more steps.
	 */
	boolean scrolling = true;

	/**
	 * Returned as-is by isPreventUnderSceneUpdate.
	 */
	boolean preventUnderSceneUpdate = true;
	
	public AboutScene() {
		maxScrollY = page1Texture.getHeight() + page2Texture.getHeight() + page3Texture.getHeight();
		stage = new Stage(
				new ScalingViewport(Scaling.stretch, 
						960f, 
						640f));
		
		// The stage is added last among the scene's input processors.
		addInputProcessorLast(stage);		
		setupBackground();
		setupScrollWindow();		
		createBackButton();
	}
	
	protected void createBackButton() {
		backButton = UiFactory.createTextButtonClick(
				ResourceManager.buttonBack_up.getRegionWidth(), 
				ResourceManager.buttonBack_up.getRegionHeight(), 
				"",					
				ResourceManager.buttonBack_up, 
				ResourceManager.buttonBack_down, 
				new SceneBackAction(this));
	
		stage.addActor(backButton);
	}

	protected void setupBackground() {
		hostWidth = boardTexture.getWidth();
		hostHeight = boardTexture.getHeight();
		Image image = new Image(ResourceManager.black);
		// The black image is tinted to 60% alpha so the scene beneath stays partly visible.
		image.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(image);

		contentGroup = new Group();
		contentGroup.setSize(hostWidth, hostHeight);
		// Centres the board on the 960x640 stage using integer division. For example, a board 800
		// wide gives x = (960 - 800) / 2 = 80.
		contentGroup.setPosition((960 - hostWidth) / 2, (640 - hostHeight) / 2);
		
		stage.addActor(contentGroup);
	}
	
	@Override
	public boolean back() {
		
		Director.closeChildScene();
		return true;
	}	

	protected void setupScrollWindow() {
		Window.WindowStyle ws = new Window.WindowStyle();
		ws.titleFont = ResourceManager.font32NoStroke;

		Window window = new Window("", ws);
		window.setSize(windowWidth, windowHeight);
		// Position is relative to contentGroup. For example, a 800x600 board puts the 500x400
		// window at (150, 100).
		window.setPosition((hostWidth - windowWidth) / 2, (hostHeight - windowHeight) / 2);

		Image image = new Image(boardTexture);

		// The board image is added before the window, so it draws underneath it.
		contentGroup.addActor(image);

		Table table = new Table();
		
		Image image1 = new Image(page1Texture);
		// Each row() call starts a new table row, which stacks the pages vertically in order 1, 2,
		// 3.
		table.add(image1);
		table.row();
		
		Image image2 = new Image(page2Texture);
		table.add(image2);
		table.row();
		
		Image image3 = new Image(page3Texture);
		table.add(image3);
		table.row();
		
		

		scrollPane = new ScrollPane(table);

		window.add(scrollPane).fill().center();

		contentGroup.addActor(window);
		// The listener is attached to the scroll pane itself and is given this scene.
		scrollPane.addListener(new UpdateBlockTouchListener(this));
	}

	protected void scheduleAutoScroll() {
		// The action count check keeps at most one delayed step pending, so repeated render calls
		// do not pile up actions.
		if (scrollPane.getActions().size<=0 && scrolling && autoScroll) {
			scrollPane.addAction(Actions.delay(scrollDelay, new UpdateAction(this)));
		}
	}

	@Override
	public void dispose() {
		boardTexture.dispose();
		page1Texture.dispose();
		page2Texture.dispose();
		page3Texture.dispose();
		stage.dispose();
		super.dispose();
	}

	/**
	 * Advances the scroll pane by one step; stops auto scrolling once the end is reached.
	 */
	protected void scrollOneStep() {
		// Example: with scrollY 1797, a step of 3 and maxScrollY 1800, the next value 1800 reaches
		// the limit. Scrolling then stops without moving.
		float nextScrollY = scrollPane.getScrollY() + scrollStep;
		if (nextScrollY >= maxScrollY) {
			scrolling = false;
		} else {
			scrollPane.setScrollY(nextScrollY);
			scrollPane.invalidate();
		}
	}

	@Override
	public void render() {
		// Drawing happens before scheduling, so a step queued here first runs in the next
		// stage.act in update.
		stage.draw();
		scheduleAutoScroll();
	}
	
	@Override
	public float transitionIn(TweenManager tweenManager) {
		int duration = 500;
		// Target 640 slides the board in from y 640; the duration is in the same
		// units the caller expects.
		Tween.from(contentGroup, ActorAccessor.POS_Y, duration).target(640f).start(tweenManager);
		return duration;
	}

	@Override
	public float transitionOut(TweenManager tweenManager) {
		int duration = 500;
		// Slides the board down and off screen to y -640. The return value is the tween's
		// duration.
		Tween.to(contentGroup, ActorAccessor.POS_Y, duration).target(-640f).start(tweenManager);
		return duration;
	}	

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderSceneUpdate;
	}

	@Override
	public void update(float delta) {
		// Acting the stage also runs the delayed actions that scheduleAutoScroll attached to the
		// scroll pane.
		stage.act(delta);
	}	
}
