/*
 * Shows three highscore lists, endless, story and online, as tabs over a dimmed background on a
 * 960x640 stretched stage. The constructor builds the dim layer, a board-sized group holding three
 * overlapping scrollable windows, and the tab and close buttons, then selects the requested tab.
 * show starts HighscoreFetchTask on a new thread, which writes the six name and score lists; its
 * callback on the update thread then fills the three tables. selectTab swaps the tab images and
 * toggles which window and table are visible. The transitions slide the board in from above and
 * out below while fading the dim layer.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import com.talvovex.tween.ActorAccessor;
import java.util.ArrayList;

public class HighscoreScene extends ExtendedScene {

	private Stage stage;
	private Texture boardTexture;
	private Group contentGroup = null;
	private Table storyTable = null;
	private Table endlessTable = null;
	private Table onlineTable = null;
	private Image blackImage = null;
	private Image endlessButtonImage;
	private Image storyButtonImage;
	private Image onlineButtonImage;
	Window storyWindow;
	Window endlessWindow;
	Window onlineWindow;
	/**
	 * Written by HighscoreFetchTask on its background thread and read by the fill methods only
	 * after HighscoreFetchCallback runs on the update thread; entry i of each names list pairs
	 * with entry i of its scores list.
	 */
	ArrayList<String> endlessNames = new ArrayList<String>();
	ArrayList<Integer> endlessScores = new ArrayList<Integer>();
	ArrayList<String> onlineNames = new ArrayList<String>();
	ArrayList<Integer> onlineScores = new ArrayList<Integer>();
	ArrayList<String> storyNames = new ArrayList<String>();
	ArrayList<Integer> storyScores = new ArrayList<Integer>();
	/**
	 * Stays true until HighscoreFetchCallback has filled the tables, so startFetch starts a thread
	 * only while no fetch has completed.
	 */
	boolean needsFetch = true;

	/**
	 * Size of each list window; the table columns split this width, for example 400 for names plus
	 * 100 for scores.
	 */
	private float windowWidth = 500;
	private float windowHeight = 400;

	/**
	 * Starts at -1 so the constructor's first selectTab call always applies, whatever index it
	 * gets.
	 */
	private int currentTab = -1;

	/**
	 * Order matters. initPanel needs the board texture for the group size, and initWindows and
	 * initTabButtons position things from that group. selectTab needs the windows, tables and tab
	 * images to exist. Tab indices are 0 endless, 1 story, 2 online.
	 */
	public HighscoreScene(int currentTab) {
		this.initStage();
		this.loadBoardTexture();
		this.initPanel();
		this.initWindows();
		this.initTabButtons();
		this.selectTab(currentTab);
	}
	
	/**
	 * Does nothing when tabIndex is already current or outside 0..2. Otherwise it sets the chosen
	 * tab's image to its down region and the other two to up, and makes only the matching window
	 * and table visible.
	 */
	void selectTab(int tabIndex) {
		if (currentTab != tabIndex) {
			switch(tabIndex) {
			case 0:
				((TextureRegionDrawable)storyButtonImage.getDrawable()).setRegion(ResourceManager.button_mul_highscore_up);
				((TextureRegionDrawable)endlessButtonImage.getDrawable()).setRegion(ResourceManager.button_endless_highscore_down);
				((TextureRegionDrawable)onlineButtonImage.getDrawable()).setRegion(ResourceManager.button_highscode_online_up);
				storyWindow.setVisible(false);
				onlineWindow.setVisible(false);
				endlessWindow.setVisible(true);
				
				endlessTable.setVisible(true);
				onlineTable.setVisible(false);
				storyTable.setVisible(false);
				currentTab = tabIndex;
				break;
				
			case 1:
				((TextureRegionDrawable)storyButtonImage.getDrawable()).setRegion(ResourceManager.button_mul_highscore_down);
				((TextureRegionDrawable)endlessButtonImage.getDrawable()).setRegion(ResourceManager.button_endless_highscore_up);
				((TextureRegionDrawable)onlineButtonImage.getDrawable()).setRegion(ResourceManager.button_highscode_online_up);
				storyWindow.setVisible(true);
				endlessWindow.setVisible(false);
				onlineWindow.setVisible(false);
				
				currentTab = tabIndex;
				
				endlessTable.setVisible(false);
				onlineTable.setVisible(false);
				storyTable.setVisible(true);
				break;
				
			case 2:
				((TextureRegionDrawable)storyButtonImage.getDrawable()).setRegion(ResourceManager.button_mul_highscore_up);
				((TextureRegionDrawable)endlessButtonImage.getDrawable()).setRegion(ResourceManager.button_endless_highscore_up);
				((TextureRegionDrawable)onlineButtonImage.getDrawable()).setRegion(ResourceManager.button_highscode_online_down);
				storyWindow.setVisible(false);
				endlessWindow.setVisible(false);
				onlineWindow.setVisible(true);
				
				currentTab = tabIndex;
				
				endlessTable.setVisible(false);
				onlineTable.setVisible(true);
				storyTable.setVisible(false);
				break;
			}
		}
	}

	protected void initStage() {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		this.addInputProcessorFirst(stage);
	}

	/**
	 * Adds a centred, wrapped note label 500 wide to the table, positioned from contentGroup's
	 * size rather than the table's.
	 */
	protected void showEmptyMessage(Table table) {
		Label warningLabel = new Label(S.massage_highscore_note,
				UiFactory.getLabelStyle32Nostroke());
		// centered text
		warningLabel.setAlignment(Align.center);
		warningLabel.setWidth(windowWidth);
		warningLabel.setWrap(true);
		warningLabel
				.setPosition((contentGroup.getWidth() - warningLabel.getWidth()) / 2,
						(contentGroup.getHeight() - warningLabel.getHeight()) / 2);
		table.addActor(warningLabel);
	}

	protected void loadBoardTexture() {
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
	}

	@Override
	public boolean back() {
		Director.closeChildScene();

		return true;
	}

	protected void initPanel() {
		blackImage = new Image(ResourceManager.black);
		// Alpha 0.6 dims whatever lies behind this scene; transitionIn fades it up from 0 to this
		// value.
		blackImage.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(blackImage);

		// add danh hang
		contentGroup = new Group();
		// The group takes the board texture's size and is centred on the 960x640 viewport, so
		// loadBoardTexture must run first.
		contentGroup.setSize(boardTexture.getWidth(), boardTexture.getHeight());
		contentGroup.setPosition((960 - contentGroup.getWidth()) / 2,
				(640 - contentGroup.getHeight()) / 2);
		stage.addActor(contentGroup);

		Image boardImage = new Image(boardTexture);
		contentGroup.addActor(boardImage);

	}

	protected void initWindows() {
		// All three windows share one title-less style, the same size and the same centred spot in
		// contentGroup, so they overlap and selectTab decides which one is visible.
		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.titleFont = ResourceManager.font32NoStroke;

		storyWindow = new Window("", windowStyle);
		storyWindow.setSize(windowWidth, windowHeight);
		storyTable = new Table();
		ScrollPane storyPane = new ScrollPane(storyTable);
		// Horizontal scrolling off and vertical on, so long lists scroll inside the 400-high
		// window.
		storyPane.setScrollingDisabled(true, false);
		storyWindow.add(storyPane).expandY().fill();
		storyWindow.setPosition(
				(contentGroup.getWidth() - windowWidth) / 2,
				(contentGroup.getHeight() - windowHeight) / 2);
		contentGroup.addActor(storyWindow);

		endlessWindow = new Window("", windowStyle);
		endlessWindow.setSize(windowWidth, windowHeight);
		endlessTable = new Table();
		ScrollPane endlessPane = new ScrollPane(endlessTable);
		endlessPane.setScrollingDisabled(true, false);
		endlessWindow.add(endlessPane).expandY().fill();
		endlessWindow.setPosition(
				(contentGroup.getWidth() - windowWidth) / 2,
				(contentGroup.getHeight() - windowHeight) / 2);
			contentGroup.addActor(endlessWindow);
		
		onlineWindow = new Window("", windowStyle);
		onlineWindow.setSize(windowWidth, windowHeight);
		onlineTable = new Table();
		ScrollPane onlinePane = new ScrollPane(onlineTable);
		onlinePane.setScrollingDisabled(true, false);
		onlineWindow.add(onlinePane).expandY().fill();
		onlineWindow.setPosition(
				(contentGroup.getWidth() - windowWidth) / 2,
				(contentGroup.getHeight() - windowHeight) / 2);
		contentGroup.addActor(onlineWindow);
	}

	@Override
	public void dispose() {
		// Hides the loading icon in case a fetch started by show is still running.
		Director.showLoadingIcon = false;
		boardTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	protected void initTabButtons() {
		// add close button
		float buttonWidth = ResourceManager.buttonBack_down.getRegionWidth();
		float buttonHeight = ResourceManager.buttonBack_down.getRegionHeight();
		
		TextButton closeButton = UiFactory.createTextButtonClick(
				buttonWidth,
				buttonHeight,
				"",
				ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down,
				new HighscoreCloseListener(this));
		closeButton.setPosition(10, 10);
		closeButton.setSize(buttonWidth, buttonHeight);
		stage.addActor(closeButton);

		// add story button
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = ResourceManager.font20NoStroke;
		
		// Each tab button is its region size minus 10 pixels. Its look comes from a child Image
		// whose region selectTab swaps between up and down.
		buttonWidth = ResourceManager.button_mul_highscore_down.getRegionWidth() - 10;
		buttonHeight = ResourceManager.button_mul_highscore_down.getRegionHeight() - 10;
		TextButton storyButton = new TextButton("", textButtonStyle);
		storyButton.addListener(new StoryTabListener(this));
		storyButtonImage = new Image(ResourceManager.button_mul_highscore_up);
		storyButtonImage.setSize(buttonWidth, buttonHeight);
		storyButton.addActor(storyButtonImage);
		storyButton.setSize(buttonWidth, buttonHeight);
		// The story tab is centred horizontally, with its bottom 20 pixels below the group's top
		// edge. Endless sits to its left and online to its right, each with a 10-pixel gap.
		storyButton.setPosition(contentGroup.getWidth() / 2 - buttonWidth / 2,
				contentGroup.getHeight() - 20);
		contentGroup.addActor(storyButton);

		// add endless button
		buttonWidth = ResourceManager.button_endless_highscore_down
				.getRegionWidth() - 10;
		buttonHeight = ResourceManager.button_endless_highscore_down
				.getRegionHeight() - 10;
		TextButton endlessButton = new TextButton("", textButtonStyle);
		endlessButton.addListener(new EndlessTabListener(this));
		endlessButtonImage = new Image(ResourceManager.button_endless_highscore_up);
		endlessButtonImage.setSize(buttonWidth, buttonHeight);
		endlessButton.addActor(endlessButtonImage);
		endlessButton.setSize(buttonWidth, buttonHeight);
		endlessButton.setPosition(storyButton.getX()
				- (buttonWidth + 10) / 1, contentGroup.getHeight() - 20);
		contentGroup.addActor(endlessButton);
		
		// add online button
		buttonWidth = ResourceManager.button_highscode_online_down
				.getRegionWidth() - 10;
		buttonHeight = ResourceManager.button_highscode_online_down
				.getRegionHeight() - 10;
		TextButton onlineButton = new TextButton("", textButtonStyle);
		onlineButton.addListener(new OnlineTabListener(this));
		onlineButtonImage = new Image(ResourceManager.button_highscode_online_up);
		onlineButtonImage.setSize(buttonWidth, buttonHeight);
		onlineButton.addActor(onlineButtonImage);
		onlineButton.setSize(buttonWidth, buttonHeight);
		onlineButton.setPosition(storyButton.getX() + storyButton.getWidth() + 10, contentGroup.getHeight() - 20);
		contentGroup.addActor(onlineButton);
	}

	/**
	 * Builds one row per entry, numbered from 1 as in "1  name", with a 400-wide wrapped name cell
	 * and a 100-wide score cell; a null or empty list gets the note instead.
	 */
	protected void fillStoryTable() {
		Label.LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();
		if (storyNames == null || storyNames.isEmpty()) {
			showEmptyMessage(storyTable);
		} else {
			for (int i = 0; i < storyNames.size(); ++i) {
				String name = (i + 1) + "  " + storyNames.get(i);
				Label nameLabel = new Label(name, labelStyle);
				nameLabel.setWidth(windowWidth - 100);
				nameLabel.setWrap(true);
				// 8 = left alignment
				storyTable.add(nameLabel).left().align(8).width(windowWidth - 100).padTop(10);
				Label scoreLabel = new Label(storyScores.get(i).toString(),
						labelStyle);
				storyTable.add(scoreLabel).align(8).width(100).padTop(10);
				storyTable.row().spaceTop(10);
			}
		}
	}

	protected void fillEndlessTable() {
		Label.LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();
		if (endlessNames == null || endlessNames.isEmpty()) {
			showEmptyMessage(endlessTable);
		} else {
			for (int i = 0; i < endlessNames.size(); ++i) {
				String name = (i + 1) + "  " + endlessNames.get(i);
				Label nameLabel = new Label(name, labelStyle);
				nameLabel.setWidth(windowWidth - 100);
				nameLabel.setWrap(true);
				// Unlike the story table, the name cell's height is set to the label's preferred
				// height.
				endlessTable.add(nameLabel).left().align(8).size(windowWidth - 100, nameLabel.getPrefHeight()).padTop(10);
				Label scoreLabel = new Label(endlessScores.get(i).toString(),
						labelStyle);
				endlessTable.add(scoreLabel).align(8).width(100).padTop(10);
				endlessTable.row().spaceTop(10);
			}
		}
	}

	/**
	 * Like fillEndlessTable, but each score is read as experience. The row shows the level from
	 * Helper.convertExpToLevel and a 40x40 rank image, and the name cell narrows to 300, so the
	 * cells total 440.
	 */
	protected void fillOnlineTable() {
		Label.LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();
		if (onlineNames == null || onlineNames.isEmpty()) {
			showEmptyMessage(onlineTable);
		} else {
			for (int i = 0; i < onlineNames.size(); ++i) {
				String name = (i + 1) + "  " + onlineNames.get(i);
				Label nameLabel = new Label(name, labelStyle);
				nameLabel.setWidth(windowWidth - 100);
				nameLabel.setWrap(true);
				// A score whose text does not parse as an int falls back to 0.
				int exp = 0;
				try {
					exp = Integer.parseInt(onlineScores.get(i).toString());
				} catch(Exception e) {}
				
				int range = Helper.convertExpToRange(exp);
				// Clamped to 0..6 before indexing rangeImages, so 9 becomes 6 and -2 becomes 0.
				if (range >= 7) {
					range = 6;
				} else if (range < 0){
					range = 0;
				}
				int level = Helper.convertExpToLevel(exp);
				
				onlineTable.add(nameLabel).left().align(8).size(windowWidth - 200, nameLabel.getPrefHeight()).padTop(10);
				Label scoreLabel = new Label(String.valueOf(level),
						labelStyle);
				onlineTable.add(scoreLabel).align(8).width(100).padTop(10);
				
				Image rangeImage = new Image(ResourceManager.rangeImages[range]);
				rangeImage.setSize(40, 40);
				onlineTable.add(rangeImage).size(40, 40).left();
				onlineTable.row().spaceTop(10);
			}
		}
	}

	/**
	 * Starts a fetch only while needsFetch is true, and shows the loading icon until the callback
	 * hides it. If the thread fails to start, the icon is hidden and the note is shown in each
	 * table whose list is empty.
	 */
	protected void startFetch() {
		if (needsFetch) {
			Director.showLoadingIcon = true;
			Thread fetchThread = new Thread(new HighscoreFetchTask(this));
			try {
				fetchThread.start();
			} catch (Exception e) {
				Director.showLoadingIcon = false;
				if (Global.DEBUG) {
					e.printStackTrace();
				}
				if (endlessNames.isEmpty()  || endlessNames == null) {
					showEmptyMessage(endlessTable);
				}
				if (storyNames.isEmpty()  || storyNames == null) {
					showEmptyMessage(storyTable);
				}
				if (onlineNames.isEmpty()  || onlineNames == null) {
					showEmptyMessage(onlineTable);
				}
			}
		}
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Each show starts a fetch unless an earlier one has already completed.
		this.startFetch();
		super.show();
	}

	@Override
	public float transitionIn(TweenManager tweenManager) {
		// Tween.from animates from the target to the current value, so the dim layer fades in from
		// alpha 0 and the board drops from y = 640 to its centred spot; the returned 500 matches
		// the tweens' duration.
		Tween.from(blackImage, ActorAccessor.ALPHA, 500).target(0)
				.start(tweenManager);
		Tween.from(contentGroup, ActorAccessor.POS_Y, 500).target(640)
				.start(tweenManager);
		return 500;
	}

	@Override
	public float transitionOut(TweenManager tweenManager) {
		// Reverses transitionIn: the dim layer fades to 0 and the board slides down until its top
		// is at y = 0, fully below the screen.
		Tween.to(blackImage, ActorAccessor.ALPHA, 500).target(0)
				.start(tweenManager);
		Tween.to(contentGroup, ActorAccessor.POS_Y, 500)
				.target(-contentGroup.getHeight()).start(tweenManager);
		return 500;
	}

	@Override
	public void update(float deltaTime) {
		stage.act(deltaTime);
	}

}
