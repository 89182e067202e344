/*
 * Victory screen shown after a level. It sums four tallies into a score, turns the score into one
 * to three stars, slides a result table in from the left, pops the first star in, and saves
 * progress to Config, all within the constructor. Sound, ads and the delayed lucky-wheel reward
 * wait for the first show call. addStarTwo and addStarThree place their star relative to the
 * previous one, so they must run after addStarOne and addStarTwo respectively. update and render
 * drive and draw every animation through the single stage.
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
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.UiFactory;

public class WinGameScene extends ExtendedScene {
	/**
	 * Result panel that holds the stat labels, buttons and stars; the stars' positions are
	 * relative to it.
	 */
	Table table;

	private Label.LabelStyle labelStyle;

	/**
	 * A star is added only when starCount reaches its rank, but starTwo is created even when it is
	 * not shown.
	 */
	private Image starOne, starTwo, starThree;
	private float moveDuration = 0.5f;

	int levelIndex = 0;
	private int score = 0;
	private int enemyKills = 0;
	private int towersBuilt = 0;
	private int coinsCollected = 0;
	private int bossesDefeated = 0;

	private int starCount = 0;
	private int chapter = 0;
	private int subLevel = 0;
	/**
	 * Upper bound for unlocking: levels 0 to 28 unlock the next level when won, and level 29
	 * unlocks nothing.
	 */
	private int maxLevelCount = 30;
	private int extraCount = 0;

	TextButton shareButton = null;
	private boolean shown = false;

	/**
	 * Set only when the level had no recorded score before; show uses it to schedule the
	 * lucky-wheel reward.
	 */
	boolean newRecord = false;
	/**
	 * Set by ShowMinigameRewardRunnable once the reward scene has been opened.
	 */
	boolean rewardGiven = false;

	/**
	 * Hidden dimming layer added after the table, so it covers everything when made visible.
	 */
	Image overlay = null;

	private float scaleInDuration = 0.1f;
	private float scaleOutDuration = 0.4f;
	private float starDelay = 0.4f;

	/**
	 * Scale that each star's pop animation starts toward, in parallel with a scale back to 1.
	 */
	private float starStartScaleX = 500;
	private float starStartScaleY = 500;

	Stage stage;

	public WinGameScene(int level, int enemyKills, int towersBuilt,
			int coinsCollected, int bossesDefeated, int stageScore) {
		// Derives the chapter and sub-level from the level index through LevelHelper, then
		// delegates to the private constructor.
		this(level, enemyKills, towersBuilt, coinsCollected, bossesDefeated,
				stageScore, LevelHelper.getChapterFromLevelIndex(level),
				LevelHelper.getLevelSubIndexFromLevelIndex(level));
	}

	private WinGameScene(int level, int enemyKills, int towersBuilt,
			int coinsCollected, int bossesDefeated, int stageScore,
			int chapter, int subLevel) {
		this.levelIndex = level;
		// The score is the plain sum of the four tallies; for example, 3000+2000+2500+1000 gives
		// 8500. stageScore is not part of it and is only stored below as the main-house value.
		this.score = enemyKills + towersBuilt + coinsCollected
				+ bossesDefeated;
		this.enemyKills = enemyKills;
		this.towersBuilt = towersBuilt;
		this.coinsCollected = coinsCollected;
		this.bossesDefeated = bossesDefeated;

		this.chapter = chapter;
		this.subLevel = subLevel;

		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Centres the camera on the 960x640 space so world coordinates match the layout numbers.
		stage.getCamera().position.set(480, 320, 0);
		addInputProcessorFirst(stage);

		// === Add background ===
		Image bg = new Image(ResourceManager.black);
		// Actions.alpha with no duration sets 60% alpha instantly on the first act.
		bg.addAction(Actions.alpha(0.6f));
		stage.addActor(bg);

		// ==== Start Scene building ======

		initTable();
		// Must follow initTable, which creates the table and the label style these labels use.
		addStatLabels();

		// Every win earns at least one star: a score of 8500 gives 2 stars, 9000 gives 3, and 5999
		// stays at 1.
		starCount = 1;

			if (score >= 9000)
				starCount = 3;
			else if (score >= 6000)
				starCount = 2;

		addStarOne();

		// Slides the table from its off-screen start to horizontal centre, keeping its y.
		slideIn(480 - table.getWidth() / 2, table.getY());

		overlay = new Image(ResourceManager.black);
		overlay.addAction(Actions.alpha(0.6f));
		overlay.setVisible(false);
		stage.addActor(overlay);

		// === Update config ===

		if (starCount > Config.getStartLevel(level)) {
			// Adds only the improvement to the total star count; a level that had 1 star and is
			// won with 3 adds 2, then stores 3 as the level's best.
			Config.addStart(starCount - Config.getStartLevel(levelIndex));
			Config.addStartLevel(levelIndex, starCount);
			// The main-house value changes only when the level's star record improves.
			Config.addMainHouseLevel(levelIndex, stageScore);
		}

		// The best score is replaced only when beaten, and newRecord is raised only when the
		// previous best was 0.
		if (score > Config.getLevelScore(level)) {
			if (Config.getLevelScore(level) == 0)
				newRecord = true;
			Config.addLevelScore(level, score);
		}

		// Unlocks the following level unless this level is the last of maxLevelCount.
		if (levelIndex + 1 < maxLevelCount) {
			Config.addUnlockedLevel(levelIndex + 1, true);
		}

		// Persists all the Config changes above in one save.
		Config.save();

		// Log final win game event
        Global.platformSpecific.analyticsLog("story_end_win_level", "level_index", levelIndex);
	}

	protected void initTable() {
		// Builds the result panel off-screen to the left, 5 units below the top edge. Replay,
		// next-level and, outside iOS, share buttons hang below its bottom edge.
		float winGameWidth = ResourceManager.uiwingame.getRegionWidth();
		float winGameHeight = ResourceManager.uiwingame.getRegionHeight();
		labelStyle = new Label.LabelStyle(ResourceManager.font20NoStroke, Color.YELLOW);

		table = new Table();
		table.setSize(winGameWidth, winGameHeight);
		// x=-width puts the table just off the left edge, where slideIn starts moving it.
		table.setPosition(-winGameWidth, 640 - (winGameHeight + 5));
		table.setBackground(new TextureRegionDrawable(
				ResourceManager.uiwingame));

		float buttonW;
		float buttonH;

		buttonW = ResourceManager.button_replay_down.getRegionWidth();
		buttonH = ResourceManager.button_replay_down.getRegionHeight();

		// === Button REPLAY ===
		TextButton btnReplay = UiFactory.createTextButtonClick(buttonW,
				buttonH, "", ResourceManager.button_replay_up,
				ResourceManager.button_replay_down,
				new GotoLevelTask(this));
		btnReplay.setSize(buttonW, buttonH);
		// Replay is centred on the table's left edge and placed fully below the table.
		btnReplay.setPosition(-btnReplay.getWidth() / 2,
				-btnReplay.getHeight());
		table.addActor(btnReplay);

		// === Button NEXT LEVEL ===
		buttonW = ResourceManager.button_next_level_up.getRegionWidth();
		buttonH = ResourceManager.button_next_level_up.getRegionHeight();

		TextButton btnNextLevel = UiFactory.createTextButtonClick(buttonW,
				buttonH, "", ResourceManager.button_next_level_up,
				ResourceManager.button_next_level_down,
				new NextLevelTask(this));
		btnNextLevel.setSize(buttonW, buttonH);
		// Next-level is centred on the table's right edge, at the same height as replay.
		btnNextLevel.setPosition(
				table.getWidth() - btnNextLevel.getWidth() / 2, -buttonH);
		table.addActor(btnNextLevel);

		// === Button SHARE ===
		if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
			// This button exists only on platforms other than iOS; elsewhere shareButton stays
			// null.
			buttonW = ResourceManager.button_share_minigame_down
					.getRegionWidth();
			buttonH = ResourceManager.button_share_minigame_down
					.getRegionHeight();

			shareButton = UiFactory.createTextButtonClick(buttonW, buttonH, "",
					ResourceManager.button_share_minigame_up,
					ResourceManager.button_share_minigame_down,
					new FacebookShareTask(this));
			shareButton.setSize(buttonW, buttonH);
			shareButton.setPosition(
					table.getWidth() / 2 - shareButton.getWidth() / 2,
					-buttonH);
			table.addActor(shareButton);
		}

		// Added after the backdrop, so the table draws above it.
		stage.addActor(table);
	}

	protected void slideIn(float targetX, float targetY) {
		// Moves the table over moveDuration with ease-out while, in parallel, a NoOpPendingAction
		// is delayed to run as the move ends.
		table.addAction(Actions.parallel(
				Actions.moveTo(targetX, targetY, moveDuration,
						Interpolation.pow2Out),

				Actions.delay(moveDuration, new NoOpPendingAction(this))));
	}

	protected void pulseImage(Image image, int i) {
		// Acts only when i is zero or less. It runs scales to 5 over 0.1 and to 1 over 0.2 in
		// parallel, then after 0.5 an ImageUpdateAction receives the same image and i.
		if (i <= 0) {
			image.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(5, 5, .1f), Actions.scaleTo(1, 1, 0.2f)),
					Actions.delay(0.5f, new ImageUpdateAction(this, image, i))));
		}
	}

	protected void pulseLabel(Label label, int i) {
		// Label counterpart of pulseImage, with the same guard and timing, ending in a
		// LabelUpdateAction.
		if (i <= 0) {
			label.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(5,
					5, .1f), Actions.scaleTo(1, 1, 0.2f)),
					Actions.delay(0.5f, new LabelUpdateAction(this, label, i))));
		}
	}

	protected void addStatLabels() {
		// From bottom to top, the column at x=330 shows score, bosses defeated, coins, towers
		// built and enemy kills. Chapter and sub-level sit side by side at y=315.
		Label enemyKillLbl = new Label("" + score, labelStyle);
		enemyKillLbl.setPosition(330, 170);
		table.addActor(enemyKillLbl);

		Label towerBuildLbl = new Label("" + bossesDefeated, labelStyle);
		towerBuildLbl.setPosition(330, 200);
		table.addActor(towerBuildLbl);

		Label coinLbl = new Label("" + coinsCollected, labelStyle);
		coinLbl.setPosition(330, 230);
		table.addActor(coinLbl);

		Label totalLbl = new Label("" + towersBuilt, labelStyle);
		totalLbl.setPosition(330, 260);
		table.addActor(totalLbl);

		Label bonusLbl = new Label("" + enemyKills, labelStyle);
		bonusLbl.setPosition(330, 285);
		table.addActor(bonusLbl);

		Label worldLbl = new Label("" + chapter, labelStyle);
		worldLbl.setPosition(260, 315);
		table.addActor(worldLbl);

		Label levelLbl = new Label("" + subLevel, labelStyle);
		levelLbl.setPosition(370, 315);
		table.addActor(levelLbl);
	}

	protected void slideOut(float targetX, float targetY) {
		// Reverse of slideIn: an ease-in move to the target, with a CloseChildSceneAction2 running
		// after moveDuration.
		table.addAction(Actions.parallel(Actions.moveTo(targetX, targetY,
				moveDuration, Interpolation.pow2In),
				Actions.delay(moveDuration, new CloseChildSceneAction2(this))));
	}

	protected void addStarOne() {
		// Always true after the constructor, so the first star is placed at (172, 92) and starts
		// its pop. A PrimaryCallAction follows after starDelay.
		if (starCount > 0) {
			starOne = new Image(ResourceManager.upgrade_star);
			starOne.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(starStartScaleX, starStartScaleY, scaleInDuration),
					Actions.scaleTo(1, 1, scaleOutDuration)), Actions.delay(starDelay,
					new PrimaryCallAction(this))));
			starOne.setPosition(172, 92);
			table.addActor(starOne);
		}
	}

	protected void addStarTwo() {
		starTwo = new Image(ResourceManager.upgrade_star);

		// Only for two or more stars is the image animated and added, 12 units right of starOne,
		// which must already exist.
		if (starCount > 1) {
			starTwo.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(starStartScaleX, starStartScaleY, scaleInDuration),
					Actions.scaleTo(1, 1, scaleOutDuration)), Actions.delay(starDelay,
					new SecondaryCallAction(this))));

			starTwo.setPosition(starOne.getX() + starOne.getWidth() + 12,
					starOne.getY());
			table.addActor(starTwo);
		}
	}

	@Override
	public void dispose() {
		// Releases the stage before the base-class cleanup.
		stage.dispose();

		super.dispose();
	}

	protected void addStarThree() {
		// For three stars, the last star goes 15 units right of starTwo and ends with a
		// NoOpFinishAction after starDelay.
		if (starCount > 2) {
			starThree = new Image(ResourceManager.upgrade_star);
			starThree.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(starStartScaleX, starStartScaleY, scaleInDuration),
					Actions.scaleTo(1, 1, scaleOutDuration)), Actions.delay(starDelay,
					new NoOpFinishAction(this))));

			starThree
					.setPosition(starTwo.getX() + starTwo.getWidth() + 15,
							starTwo.getY());
			table.addActor(starThree);
		}
	}

	@Override
	public boolean pause() {
		return true;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Only the first call plays the win effects
		if (!shown) {
			shown = true;

			AudioManager.playSound(ResourceManager.winSound);

			// The popup ad runs only from level index 4 onward, with argument 40.
			if (levelIndex >= 4)
				Global.platformSpecific.showPopupAds(40);

			// For a first recorded score, the lucky-wheel reward opens 3 seconds after the stage
			// starts acting on this sequence.
			if (newRecord) {
				stage.addAction(Actions.sequence(Actions.delay(3),
						Actions.run(new ShowMinigameRewardRunnable(this))));
			}
		}
	}

	@Override
	public void update(float delta) {
		// Drives every slide, pop and delayed action queued on the stage and its actors.
		stage.act(delta);
	}
}
