/*
 * Shows the end-of-match result panel: both players' rank badges, flags and boosts, their names,
 * score times factor, gems earned, and an experience bar, with OK, rematch and (except on iOS)
 * share buttons. The constructor stores the match data, finds the bounds of the level holding
 * myExp, then runs initStage, initPanels, initButtons and initLabels, each relying on what the one
 * before created. slideInPanel drops the panel into view and, after a delay, runs EffectSpawnTask.
 * update advances the stage and the pooled particle effects, and render draws those effects over
 * the stage.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Global.BuildFor;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * <pre>
 * +---------------------------------+
 * |                                  |
 * |           Title                  |
 * |              Name   VS    Name   |
 * |                                  |
 * |          Score                   |
 * |          Factor                  |
 * |           ------                 |
 * |           Total                  |
 * |         Exp [===----] Lv         |
 * |                                  |
 * |   <Share>      <Rematch>  <Ok>   |
 * +---------------------------------+
 * </pre>
 */
public class OnlineResultScene extends ExtendedScene {

	/**
	 * Set from isMultiplayer; it doubles the wait after the slide-in from 1.5 s to 3 s.
	 */
	private boolean extendedDelay = false;
	private String myName = "";
	private String opponentName = "";
	private int myFlag = -1;
	private int opponentFlag = -1;
	private float myBoost = 1.0f;
	private float opponentBoost = 1.0f;
	private boolean win = true;
	private int gems;
	/**
	 * Experience before the match; it and newExp set the bar's start and the steps animateLevelUp
	 * queues.
	 */
	int myExp = 0;
	/** If myExp not equals to newExp then create animation for levelup */
	int newExp = 0;
	private int opponentExp = 0;
	private int score = 0;
	private float factor = 0.0f;
	float multiplier = 0.0f;
	Runnable onFinish = null;

	/**
	 * Bounds of the level containing myExp, with levelRange their difference; the bar's fill is
	 * (exp - levelStartExp) / levelRange. animateLevelUp overwrites all three as it steps across
	 * levels.
	 */
	private int levelStartExp = 0;
	private int levelEndExp = 0;
	private int levelRange = 0;

	private Texture boardTexture = null;
	private Texture titleTexture = null;
	private Texture rematchUpTexture = null;
	private Texture rematchDownTexture = null;

	private Stage stage = null;
	private Group root = null;

	private final float panelWidth = 920, panelHeight = 600;

	Label levelLabel = null;
	Image expBar = null;
	private final int barWidth = 300, barHeight = 30;
	TextButton rematchButton = null;
	Label boostLabel = null;

	private float animDuration = 0.5f;

	private SpriteBatch batch = null;
	/**
	 * Pool of level-up effects; effects holds the ones still playing, and update returns each to
	 * the pool once it completes.
	 */
	ParticleEffectPool effectPool = null;
	LinkedList<PooledEffect> effects = new LinkedList<PooledEffect>();

	public OnlineResultScene(boolean isMultiplayer, String myName,
			String opponentName, int myFlag, int opponentFlag,
			float myBoost, float opponentBoost,
			boolean win, int gems, int myExpBegin, int myExpEnd,
			int opponentExp, int score, float factor, float multiplier,
			Runnable onFinish) {

		super();
		this.extendedDelay = isMultiplayer;
		this.myName = myName;
		this.opponentName = opponentName;
		this.myFlag = myFlag;
		this.opponentFlag = opponentFlag;
		this.myBoost = myBoost;
		this.opponentBoost = opponentBoost;
		this.win = win;
		this.gems = gems;
		this.myExp = myExpBegin;
		this.newExp = myExpEnd;
		this.opponentExp = opponentExp;
		this.score = score;
		this.factor = factor;
		this.multiplier = multiplier;
		this.onFinish = onFinish;

		this.levelStartExp = Helper.getPreviousLevelExp(myExp);
		this.levelEndExp = Helper.getNextLevelExp(myExp);
		this.levelRange = this.levelEndExp - this.levelStartExp;

		this.batch = new SpriteBatch();
		// Starts with one pooled effect and keeps at most two free ones for reuse.
		this.effectPool = new ParticleEffectPool(
				ResourceManager.onlineLevelupEffect, 1, 2);

		// Order matters: initPanels needs the textures from initStage, and initButtons and
		// initLabels add to the root group that initPanels creates.
		initStage();
		initPanels();
		initButtons();
		initLabels();

		// With root 920 wide, x = 480 - 460 = 20, so the panel comes to rest centred.
		slideInPanel(480 - root.getWidth() / 2, 20);
	}

	/**
	 * Queues the bar animation from myExp to newExp. When newExp lies inside the current level,
	 * the bar just scales to its share over 1 s. Otherwise each crossed boundary adds a scale to
	 * full (gain) or empty (loss), runs UpgradeEffectTask with the level reached, then probes 50
	 * exp past the boundary to get the next level's bounds, scaling to newExp's share once it
	 * falls inside. With bounds 100–200, myExp 150 and newExp 250, the loop fills the bar, probes
	 * 250, and if that level spans 200–300 ends at 50/100 = 0.5.
	 */
	final void animateLevelUp() {
		SequenceAction seq = new SequenceAction();
		// Equal exp takes the -1 direction, but then the bar is only rescaled to where it already
		// is and the loop does not run.
		int direction = (newExp > myExp ? 1 : -1);
		int currentScale = (newExp > myExp ? 1 : 0);
		int levelOrCurrentExp = myExp;

		if (newExp >= levelStartExp && newExp < levelEndExp) {
			expBar.addAction(Actions.scaleTo((newExp - levelStartExp)
					* 1.f / levelRange, 1, 1));
		}

		// Step through each crossed level boundary, a limited number of times
		for (int k = 5; (newExp >= levelEndExp && direction == 1)
				|| (newExp < levelStartExp && direction == -1); k--) {

			// k counts down from 5 and the loop stops below 0, so at most six boundaries are
			// crossed.
			if (k < 0) {
				break;
			}

			int newLevel = Helper.convertExpToLevel(levelOrCurrentExp)
					+ direction;

			// Each step fills or empties the bar over 1 s before the level-up task runs for the
			// new level.
			seq.addAction(Actions.scaleTo(currentScale, 1, 1));
			seq.addAction(Actions.run(new UpgradeEffectTask(this, currentScale, newLevel,
					direction)));

			if (direction == 1) {
				// Stepping 50 exp past the boundary picks a point inside the neighbouring level,
				// whose bounds Helper then returns.
				levelOrCurrentExp = levelEndExp + 50;
			} else {
				levelOrCurrentExp = levelStartExp - 50;
			}

			levelStartExp = Helper.getPreviousLevelExp(levelOrCurrentExp);
			levelEndExp = Helper.getNextLevelExp(levelOrCurrentExp);
			levelRange = levelEndExp - levelStartExp;

			if (newExp >= levelStartExp && newExp < levelEndExp) {
				seq.addAction(Actions.scaleTo((newExp - levelStartExp)
						* 1.f / levelRange, 1, 1));
			}

		}

		expBar.addAction(seq);

	}

	protected void initStage() {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		stage.getCamera().position.set(480, 320, 0);
		this.addInputProcessorFirst(stage);

		// These four textures are owned by the scene and released in dispose; the title image
		// depends on win.
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
		titleTexture = ResourceManager
				.createTextureSmoth(win ? "data/component/title_win.png"
						: "data/component/title_lose.png");
		rematchUpTexture = ResourceManager
				.createTextureSmoth("data/component/rematch_up.png");
		rematchDownTexture = ResourceManager
				.createTextureSmoth("data/component/rematch_down.png");
	}

	protected void slideInPanel(float x, float y) {
		// After sliding in, the panel waits 1.5 s (3 s in multiplayer) before EffectSpawnTask
		// runs.
		root.addAction(Actions.sequence(Actions.moveTo(x, y, animDuration,
				Interpolation.pow2Out),
				Actions.delay(extendedDelay ? 3.0f : 1.5f),
				Actions.run(new EffectSpawnTask(this))));
	}

	protected void initPanels() {
		Image blackBackground = new Image(ResourceManager.black);
		// The alpha action takes the full-screen black image to 60% opacity.
		blackBackground.addAction(Actions.alpha(0.6f));
		stage.addActor(blackBackground);

		root = new Group();
		root.setSize(panelWidth, panelHeight);
		// Starts above the 640-high screen; slideInPanel moves it to (20, 20).
		root.setPosition(20, 640);
		stage.addActor(root);

		// board
		Image board = new Image(new NinePatch(
				new TextureRegion(boardTexture), 300, 300, 200, 200));
		// The nine-patch keeps its 300-unit side borders and 200-unit top and bottom borders
		// unscaled while the middle stretches to 920x600.
		board.setSize(panelWidth, panelHeight);
		root.addActor(board);

		final float topY = 450;

		// title
		Image title = new Image(titleTexture);
		title.setPosition(root.getWidth() / 2 - title.getWidth() / 2, topY);
		root.addActor(title);

		// range stuff
		float delta = 240;
		// Rank badges sit 240 units left and right of centre at y = 330, 120 below the title.
		final float range_top = topY - 120;

		Image myRankBorder = new Image(ResourceManager.rangeBorder);
		myRankBorder.setPosition(
				root.getWidth() / 2 - myRankBorder.getWidth() / 2 - delta,
				range_top);
		root.addActor(myRankBorder);

		Image myRanking = new Image(
				ResourceManager.rangeImages[Helper.convertExpToRange(myExp)]);
		myRanking.setPosition(
				root.getWidth() / 2 - myRankBorder.getWidth() / 2 - delta,
				range_top);
		root.addActor(myRanking);

		// my flag icon
		if (myFlag != -1) {
			// A flag of -1 means none; otherwise the icon is a quarter of the border's size, inset
			// 12 and 15 units.
			Image mFlag = new Image(ResourceManager.mTextureIconFlags[myFlag]);
			mFlag.setSize(myRankBorder.getWidth() / 4,
					myRankBorder.getHeight() / 4);
			mFlag.setPosition(myRankBorder.getX() + 12, myRankBorder.getY()
					+ 15);
			root.addActor(mFlag);
		}

		// my boost icon
		if (myBoost != 1.0f) {
			// Shown only when the boost differs from 1.0, at the border's horizontal midpoint.
			Image mBoost = new Image(ResourceManager.iconBoostExp);
			mBoost.setPosition(myRankBorder.getX() + myRankBorder.getWidth()
					/ 2, myRankBorder.getY());
			root.addActor(mBoost);
		}

		Image opponentRankBorder = new Image(ResourceManager.rangeBorder);
		opponentRankBorder
				.setPosition(root.getWidth() / 2 - opponentRankBorder.getWidth()
						/ 2 + delta, range_top);
		root.addActor(opponentRankBorder);

		Image opponentRanking = new Image(ResourceManager.rangeImages[Helper
				.convertExpToRange(opponentExp)]);
		opponentRanking.setPosition(
				root.getWidth() / 2 - myRankBorder.getWidth() / 2 + delta,
				range_top);
		root.addActor(opponentRanking);

		// opponent flag icon
		if (opponentFlag != -1) {
			Image oFlag = new Image(ResourceManager.mTextureIconFlags[opponentFlag]);
			oFlag.setSize(opponentRankBorder.getWidth() / 4,
					opponentRankBorder.getHeight() / 4);
			oFlag.setPosition(opponentRankBorder.getX() + 12,
					opponentRankBorder.getY() + 15);
			root.addActor(oFlag);
		}

		// opponent boost icon
		if (opponentBoost != 1.0f) {
			Image oBoost = new Image(ResourceManager.iconBoostExp);
			oBoost.setPosition(opponentRankBorder.getX()
					+ opponentRankBorder.getWidth() / 2,
					opponentRankBorder.getY());
			root.addActor(oBoost);
		}

	}

	@Override
	public boolean back() {
		// The null check runs first so isConnected is never called on a null Global.online;
		// without a live connection the player goes to the main menu, otherwise to the lobby on
		// the same connection.
		if (Global.online == null || !Global.online.isConnected()) {
			Director.changeScene(new MainMenuScene());
		} else {
			Director.changeScene(new OnlineLobbyScene(Global.online
					.getConnection()));
		}
		return true;
	}

	protected void initButtons() {
		// ok
		float width = ResourceManager.button_ok_down.getRegionWidth();
		float height = ResourceManager.button_ok_down.getRegionHeight();
		TextButton okButton = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new ResultBackRunnable(this));
		okButton.setSize(width, height);
		// OK, rematch and share sit at y = -10, at centre + 220, centre and centre - 220, so they
		// hang just below the board.
		okButton.setPosition(root.getWidth() / 2 - okButton.getWidth() / 2
				+ 220, -10);
		root.addActor(okButton);

		// rematch
		float rematchWidth = rematchUpTexture.getWidth();
		float rematchHeight = rematchDownTexture.getHeight();
		rematchButton = UiFactory.createTextButtonClick(rematchWidth,
				rematchHeight, "", new TextureRegion(rematchUpTexture),
				new TextureRegion(rematchDownTexture),
				new RematchRunnable(this));
		rematchButton.setSize(rematchWidth, rematchHeight);
		rematchButton.setPosition(
				root.getWidth() / 2 - rematchButton.getWidth() / 2, -10);
		root.addActor(rematchButton);

		// share, not shown on iOS
		if (Global.platformSpecific.platformType != PlatformType.iOS) {
			int shareWidth = ResourceManager.button_share_up
					.getRegionWidth();
			int shareHeight = ResourceManager.button_share_up
					.getRegionHeight();
			TextButton shareButton = UiFactory.createTextButtonClick(
					shareWidth, shareHeight, "",
					ResourceManager.button_share_up,
					ResourceManager.button_share_down,
					new ScreenshotShareTask(this));
			shareButton.setSize(shareWidth, shareHeight);
			shareButton.setPosition(
					root.getWidth() / 2 - shareButton.getWidth() / 2 - 220, -10);
			root.addActor(shareButton);
		}
	}

	protected void initLabels() {
		// A cream tone from RGB 251, 238, 208, used for the names, score lines and the win gem
		// text.
		Color color = new Color(251f / 255f, 238f / 255f, 208f / 255f, 1.0f);

		// my name
		Label myNameLabel = new Label(myName, UiFactory.getLabelStyle32Troke());
		myNameLabel.setWidth(300);
		myNameLabel.setAlignment(Align.center);
		myNameLabel.getColor().set(color);
		myNameLabel.setWrap(true);
		// Names sit at ±240 from centre, under the rank badges placed with delta in initPanels.
		myNameLabel.setPosition(
				root.getWidth() / 2 - myNameLabel.getWidth() / 2 - 240, 290);
		root.addActor(myNameLabel);

		// opponent name
		Label opponentNameLabel = new Label(opponentName,
				UiFactory.getLabelStyle32Troke());
		opponentNameLabel.setWidth(300);
		opponentNameLabel.getColor().set(color);
		opponentNameLabel.setAlignment(Align.center);
		opponentNameLabel.setWrap(true);
		opponentNameLabel.setPosition(
				root.getWidth() / 2 - opponentNameLabel.getWidth() / 2 + 240,
				290);
		root.addActor(opponentNameLabel);

		// vs
		Label vs = new Label("VS", UiFactory.getLabelStyle32Troke());
		vs.setWidth(300);
		vs.getColor().set(Color.RED);
		vs.setAlignment(Align.center);
		vs.setWrap(true);
		vs.setFontScale(1.5f);
		vs.setPosition(root.getWidth() / 2 - vs.getWidth() / 2, 60 + 290);
		root.addActor(vs);

		Label winner = new Label(S.winner, UiFactory.getLabelStyle20Nostroke());
		winner.setWidth(300);
		winner.getColor().set(Color.RED);
		winner.setAlignment(Align.center);
		winner.setWrap(true);
		// The winner tag goes over the winning side, -240 (my name) on a win and +240 otherwise,
		// 140 above the names.
		winner.setPosition(
				root.getWidth() / 2 - vs.getWidth() / 2
				+ (win ? -1 : 1) * 240, 140 + 290);
		root.addActor(winner);

		final float baseX = 70;
		final float baseY = 210;
		float deltaY = 40;

		// user score
		Label userScore = new Label(String.format(S.online_score, score),
				UiFactory.getLabelStyle32Troke());
		userScore.setColor(color);
		userScore.setPosition(baseX, baseY);
		root.addActor(userScore);

		Label userFactor = new Label(String.format(S.online_factor, factor),
				UiFactory.getLabelStyle32Troke());
		userFactor.setColor(color);
		userFactor.setPosition(baseX, userScore.getY() - deltaY);
		root.addActor(userFactor);

		Label dash = new Label("_________", UiFactory.getLabelStyle32Troke());
		dash.setColor(color);
		dash.setPosition(baseX, userFactor.getY() - 15);
		root.addActor(dash);

		// The cast truncates toward zero: score 125 with factor 1.5 gives 187.5, shown as 187; a
		// factor of 0 or below turns it red.
		int total = (int) (score * factor);
		Label userTotal = new Label(String.format(S.online_total, total),
				UiFactory.getLabelStyle32Troke());
		if (factor > 0) {
			userTotal.setColor(Color.GREEN);
		} else {
			userTotal.setColor(Color.RED);
		}

		userTotal.setPosition(baseX, userFactor.getY() - 60);
		root.addActor(userTotal);

		// Added only when the multiplier is not exactly 1, 35 units under the total; its x offset
		// is 200 for the Vietnam builds and 100 for others.
		if (multiplier != 1) {
			boostLabel = new Label("x" + multiplier,
					UiFactory.getLabelStyle32Troke());
			boostLabel.setColor(Color.YELLOW);

			int x;
			if (Global.buildFor == BuildFor.VietnamGooglePlay
					|| Global.buildFor == BuildFor.VietnamSMS) {
				x = 200;
			} else {
				x = 100;
			}
			boostLabel
					.setPosition(x + userTotal.getX(), userTotal.getY() - 35);
			root.addActor(boostLabel);
		}

		// The gem line's text and colour depend on win; the icon is placed 20 units right of the
		// label's measured width.
		Label earnGems = new Label(String.format(
				win ? S.online_win_gems : S.online_lose_gems, gems),
				UiFactory.getLabelStyle32Troke());
		earnGems.setPosition(420, 200);
		earnGems.setColor(win ? color : Color.GRAY);
		root.addActor(earnGems);

		Image gemIcon = new Image(ResourceManager.icon_money);
		gemIcon.setPosition(earnGems.getX() + earnGems.getWidth() + 20,
				earnGems.getY() - 10);
		root.addActor(gemIcon);

		Label expLabel = new Label("Exp", UiFactory.getLabelStyle32Troke());
		expLabel.setColor(Color.ORANGE);
		expLabel.setPosition(330, 140);
		root.addActor(expLabel);

		levelLabel = new Label(String.format("Lv %d",
				Helper.convertExpToLevel(myExp)),
				UiFactory.getLabelStyle32Troke());
		levelLabel.setColor(Color.ORANGE);
		levelLabel.setPosition(730, 140);
		root.addActor(levelLabel);

		expBar = new Image(new NinePatch(ResourceManager.bar, 2, 2, 2, 2));
		expBar.setColor(win ? Color.GREEN : Color.RED);
		expBar.setAlign(Align.left);
		expBar.setPosition(410, 140);
		expBar.setSize(barWidth, barHeight);
		// scaleX is the fraction of the current level done, e.g. 150 in a 100–200 level gives 0.5;
		// the actor origin stays at the left edge, so the bar shrinks toward the left.
		expBar.setScale((myExp - levelStartExp) * 1.f / levelRange, 1);
		root.addActor(expBar);

		// The overlay keeps full width and is added after the bar, so it draws over the fill.
		Image expBarTop = new Image(
				new NinePatch(ResourceManager.barTop, 2, 2, 2, 2));
		expBarTop.setAlign(Align.left);
		expBarTop.setPosition(410, 140);
		expBarTop.setSize(barWidth, barHeight);
		root.addActor(expBarTop);
	}

	@Override
	public void dispose() {
		// Releases the particle batch, the four textures from initStage and the stage.
		this.batch.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		rematchUpTexture.dispose();
		rematchDownTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
		// Effects use the stage camera's matrix, so they sit in the same 960x640 space and draw
		// over the stage.
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		for (ParticleEffect effect : effects) {
			effect.draw(batch);
		}
		batch.end();
	}

	@Override
	public void show() {
		// On showing, clears Director's waiting-for-opponent flag, plays the win or lose sound and
		// hides floating ads.
		Director.showWaitingForOpponent = false;
		AudioManager.playSound(win ? ResourceManager.winSound
				: ResourceManager.loseSound);
		Global.platformSpecific.hideFloatingAds();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);

		// Completed effects go back to the pool and leave the list through the iterator, so the
		// list is never changed behind the loop.
		Iterator<PooledEffect> iter = effects.iterator();
		while (iter.hasNext()) {
			PooledEffect effect = iter.next();
			effect.update(dt);
			if (effect.isComplete()) {
				effect.free();
				iter.remove();
			}
		}
	}

}
