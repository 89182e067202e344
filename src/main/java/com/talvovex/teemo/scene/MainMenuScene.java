/*
 * Builds and runs the main menu screen on a 960 by 640 stretched stage. It shows a centred panel
 * with the play, online, multiplayer and endless buttons above a bottom row, a side table of
 * sound, music and account buttons that starts off screen, and icon buttons along the bottom edge.
 * Each button runs a small Runnable from this package that receives this scene, so the handlers
 * reach back into its package-private fields. The constructor lays everything out, show starts the
 * once-only background work, update advances stage actions and render draws them. dispose releases
 * only the textures this scene loaded itself.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class MainMenuScene extends ExtendedScene {
	/**
	 * Side panel holding the music, sound, more-games, about, account and help buttons; it starts
	 * below the screen and is slid in and out through slideMenuTable.
	 */
	Table menuTable = null;
	private Group buttonGroup = null;

	private TextButton playButton = null;
	private TextButton settingButton = null;
	TextButton soundButton = null;
	TextButton musicButton = null;
	private TextButton aboutButton = null;
	private TextButton rateButton = null;
	private TextButton moreGamesButton = null;
	private TextButton nameButton = null;
	private OrthographicCamera camera = null;

	private Stage stage = null;
	private TextureRegion bgRegion = null;
	private TextureRegion facebookDownRegion = null;
	private TextureRegion facebookUpRegion = null;
	private final String emptyTextA = "";
	private final String emptyTextB = "";
	int counter = 0;
	/**
	 * True while menuTable sits below the screen; touchDown reads it to decide whether the panel
	 * must be slid away.
	 */
	boolean menuHidden = true;
	private boolean onlineStarted = false;
	private TextButton notificationButton = null;
	/**
	 * Snapshot of the stored notification type, read once when the scene is built.
	 */
	int notificationType = Config.getNewNotification();
	/**
	 * Resting x of the notification button; createNotificationButton replaces the default 40 with
	 * a value that keeps the button 10 units from the right edge.
	 */
	private float notificationX = 40;
	private Image backgroundImage;
	private Texture backgroundTexture;

	/**
	 * Every position set in this scene is in world units of a 960 by 640 screen, since the stage
	 * viewport maps that size onto the real display.
	 */
	public MainMenuScene() {
		// Tao luat hien thi dua tren kich thuoc man hinh thuc va kich thuoc 960:640
		camera = new OrthographicCamera(960f, 640f);
		// Thiet lap vi tri camera
		camera.position.set(480f, 320f, 0f);

		bgRegion = Helper.loadTextureRegion("data/bg_menu.jpg");
		backgroundImage = new Image(bgRegion);
		backgroundTexture = ResourceManager.createTextureSmoth("data/component/tile_menu.png");
		// The stretch scaling fills the whole screen with the 960 by 640 world, so the aspect
		// ratio may be distorted but no borders appear.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960f, 640f));
		// Adding the stage first lets its buttons receive touches before the scene's own handlers
		// such as touchDown.
		addInputProcessorFirst(stage);
		// Them hinh nen vao layer
		stage.addActor(backgroundImage);

		Image bgButton = new Image(backgroundTexture);
		bgButton.setSize(bgButton.getWidth(), bgButton.getHeight());
		buttonGroup = new Group();
		buttonGroup.setSize(bgButton.getWidth(), bgButton.getHeight());
		buttonGroup.addActor(bgButton);
		// Centres the button panel and raises it by 25; for example, a 600 by 400 tile lands at x
		// = 180, y = 145.
		buttonGroup.setPosition((960f - bgButton.getWidth()) / 2, (640f - buttonGroup.getHeight()) / 2 + 25);
		stage.addActor(buttonGroup);

		// Must run after buttonGroup exists, because several buttons are added to it and centred
		// by its width.
		createMenuButtons();
		Global.platformSpecific.analyticsLog("total_gems", "amount", Config.getGem());
		// The logged star total is the sum of all upgrade stars plus the current stars; upgrades
		// of 2 and 3 with 10 stars log 15.
		int totalStarUpgrade = 0;
		for (Integer i : Config.getStarsUpgrade()) {
			totalStarUpgrade += i;
		}
		Global.platformSpecific.analyticsLog("total_stars_include_upgrades", "amount", totalStarUpgrade + Config.getStar());
		// The notification button is built only off iOS, so notificationButton stays null on iOS
		// and the notification methods must not be called there.
		if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
			createNotificationButton();
		}
		addVersionLabel();
	}

	/**
	 * Slides the notification button back to its resting x and then applies the new type. A type
	 * equal to the stored one, or -1, does nothing.
	 */
	void slideNotification(int type) {
		if (type == Config.getNewNotification() || type == -1) {
			return;
		}
		// The move takes one second and keeps the current y; SetNotificationRunnable runs only
		// after the move ends.
		notificationButton.addAction(Actions.sequence(
				Actions.moveTo(notificationX, notificationButton.getY(), 1), Actions.run(new SetNotificationRunnable(this, type))));
	}

	/**
	 * Grants a free lucky-wheel spin at most once per new day, comparing the given entry day with
	 * the stored one.
	 */
	void checkDailyLuckyCone(final String lastEnter) {
		// Nothing happens until level 2 has a positive score, and nothing happens without an entry
		// day.
		if (Config.getLevelScore(2) <= 0 || lastEnter == null) {
			return;
		}
		// An empty stored day means no spin has been granted yet, so the first call records the
		// day and opens the wheel without comparing.
		if (Config.getLastDayLuckyCone().equals("")) {
			Config.setLastDayLuckyCone(lastEnter);
			Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_new_day));
		} else {
			try {
				// Dates are read by position: month 0-2, day 3-5, year 6-10
				int lastYear = Integer.parseInt(lastEnter.substring(6, 10));
				int lastMonth = Integer.parseInt(lastEnter.substring(0, 2));
				int lastDay = Integer.parseInt(lastEnter.substring(3, 5));
				int year = Integer.parseInt(Config.getLastDayLuckyCone().substring(6, 10));
				int month = Integer.parseInt(Config.getLastDayLuckyCone().substring(0, 2));
				int day = Integer.parseInt(Config.getLastDayLuckyCone().substring(3, 5));
				// A later year always qualifies; in the same or later year, a later month
				// qualifies, and a same or later month qualifies only with a later day. An equal
				// day grants nothing, so repeated calls on one day open the wheel once.
				if ((lastYear >= year && lastMonth >= month && lastDay > day)
						|| (lastYear >= year && lastMonth > month) || (lastYear > year)) {
					Config.setLastDayLuckyCone(lastEnter);
					Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_new_day));
				}
			} catch (Exception e) {
				if (Global.DEBUG)
					e.printStackTrace();
			}
		}
	}

	private void addVersionLabel() {
		String versionName = S.VERSION_INFO + Global.platformSpecific.getVersionName();
		Label versionLabel = new Label(versionName, UiFactory.getLabelStyle20Nostroke());
		// Pins the label to the top-left corner: 20 from the left and its top 10 below the top
		// edge.
		versionLabel.setPosition(20, 640f - (versionLabel.getPrefHeight() + 10));
		stage.addActor(versionLabel);
	}

	/**
	 * Bobs the notification button up 10 units and back, then hands the type to
	 * RefreshNotificationRunnable.
	 */
	final void bounceNotification(int type) {
		if (type == Config.getNewNotification()) {
			// When the type is already the stored one, the button is only snapped to y = 0 and no
			// animation runs.
			notificationButton.setPosition(notificationButton.getX(), 0);
			return;
		}
		// Both targets use the position read now, so the button returns to where it was when the
		// call began; each half takes half a second.
		notificationButton
				.addAction(Actions.sequence(Actions.moveTo(notificationButton.getX(), notificationButton.getY() + 10, 0.5f),
						Actions.moveTo(notificationButton.getX(), notificationButton.getY(), 0.5f),
						Actions.run(new RefreshNotificationRunnable(this, type))));
	}

	private void createNotificationButton() {
		float w = ResourceManager.button_new_notification_down.getRegionWidth();
		float h = ResourceManager.button_new_notification_down.getRegionHeight();
		notificationButton = UiFactory.createTextButtonClick(w, h, "", ResourceManager.button_new_notification_up,
				ResourceManager.button_new_notification_down, new SaveNotificationRunnable(this));
		// Keeps a 10-unit gap between the button's right side and the screen edge;
		// slideNotification moves it back to this x.
		notificationX = 960f - (w + 10);
		notificationButton.setSize(w, h);
		notificationButton.setPosition(notificationX, 10f);
		stage.addActor(notificationButton);
	}

	/**
	 * Lays out every menu button and attaches each click runnable. The order matters because later
	 * buttons are placed relative to ones made before them.
	 */
	protected void createMenuButtons() {
		float buttonWidth = ResourceManager.button_play_up.getRegionWidth();
		float buttonHeight = ResourceManager.button_play_up.getRegionHeight();
		playButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, emptyTextA,
				ResourceManager.button_play_up, ResourceManager.button_play_down, new StartGameRunnable(this));
		playButton.setSize(buttonWidth * 1f, buttonHeight * 1f);
		// Centres the play button horizontally inside the panel at height 350 in panel
		// coordinates.
		playButton.setPosition(buttonGroup.getWidth() / 2 - playButton.getWidth() / 2, 350);
		buttonGroup.addActor(playButton);

		float startX = playButton.getX();
		float startY = playButton.getY();

		// The play button pulses by 5 units only on the first play.
		pulseButton(playButton, 5f, Config.isFirstPlay(), 0.5f, 0.5f);

		float width2 = ResourceManager.button_online_up.getRegionWidth();
		float height2 = ResourceManager.button_online_up.getRegionHeight();
		TextButton onlineBtn = UiFactory.createTextButtonClick(width2, height2,
				emptyTextA, ResourceManager.button_online_up,
				ResourceManager.button_online_down,
				new EnterOnlineCheckRunnable(this)
				);
		// On the first play the online, multiplayer and endless buttons are disabled, which leaves
		// play as the only working mode.
		disableButton(onlineBtn, Config.isFirstPlay());
		// Stacks each mode button under the previous one with a 15-unit gap: y = previous y minus
		// (own height + 15).
		onlineBtn.setPosition(startX, startY - (onlineBtn.getHeight() + 15));
		onlineBtn.setSize(width2 * 1f, height2 * 1f);
		buttonGroup.addActor(onlineBtn);
		float online_startX = onlineBtn.getX();
		float online_startY = onlineBtn.getY();
		//--------------
		float width3 = ResourceManager.button_play_multi_down.getRegionWidth();
		float height3 = ResourceManager.button_play_multi_down.getRegionHeight();
		TextButton multiPlayBtn = UiFactory.createTextButtonClick(
				width3,
				height3,
				emptyTextA,
				ResourceManager.button_play_multi_up,
				ResourceManager.button_play_multi_down,
				new MultiplayerRunnable(this));
		disableButton(multiPlayBtn, Config.isFirstPlay());
		multiPlayBtn.setPosition(online_startX, online_startY
				- (multiPlayBtn.getHeight() + 15));
		multiPlayBtn.setSize(width3 * 1f, height3 * 1f);
		buttonGroup.addActor(multiPlayBtn);
		float multiPlayx = multiPlayBtn.getX();
		float multiPlayY = multiPlayBtn.getY();

		float width4 = ResourceManager.button_play_enless_down.getRegionWidth();
		float height4 = ResourceManager.button_play_enless_down
				.getRegionHeight();
		TextButton endless = UiFactory.createTextButtonClick(width4, height4,
				emptyTextA, ResourceManager.button_play_enless_up,
				ResourceManager.button_play_enless_down,
				new EndlessModeRunnable(this));
		disableButton(endless, Config.isFirstPlay());
		endless.setPosition(multiPlayx,
				multiPlayY - (endless.getHeight() + 15));
		endless.setSize(width4 * 1f, height4 * 1f);
		buttonGroup.addActor(endless);

		menuTable = new Table();
		float menuWidth = ResourceManager.button_music_up.getRegionHeight();
		float pHeight = 0;
		menuTable.setSize(menuWidth, 0);
		int padAmount = 5;

		// Side panel icons are drawn 20 units smaller than their textures in each direction.
		float soundWidth = ResourceManager.button_music_menu_down.getRegionWidth() - 20;
		float soundHeight = ResourceManager.button_music_menu_down.getRegionHeight() - 20;
		musicButton = UiFactory.createTextButtonImageCenter(
				soundWidth,
				soundHeight,
				emptyTextA,
				Config.isMusicEnable() ? ResourceManager.button_music_menu_up : ResourceManager.button_music_menu_down,
				new ToggleMusicRunnable(this, soundWidth, soundHeight));
		menuTable.add(musicButton)
				.size(soundWidth, soundHeight).padBottom(padAmount);
		// pHeight adds each row's width plus the 5-unit pad; for example, six rows 80 wide give 6
		// × 85 = 510.
		pHeight += soundWidth + padAmount;
		menuTable.setHeight(pHeight);
		menuTable.row();

		soundWidth = ResourceManager.button_sound_menu_down.getRegionWidth() - 20;
		soundHeight = ResourceManager.button_sound_menu_down.getRegionHeight() - 20;

		soundButton = UiFactory.createTextButtonImageCenter(
				soundWidth,
				soundHeight,
				emptyTextA,
				Config.isSoundEnable() ? ResourceManager.button_sound_menu_up : ResourceManager.button_sound_menu_down,
				new SoundToggler(this, soundWidth, soundHeight));
		menuTable.add(soundButton).size(soundWidth, soundHeight)
				.padBottom(padAmount);

		pHeight += soundWidth + padAmount;
		menuTable.setHeight(pHeight);
		menuTable.row();
		float localWidth = ResourceManager.button_more_games_up.getRegionWidth() - 20;
		float localHeight = ResourceManager.button_more_games_up.getRegionHeight() - 20;
		moreGamesButton = UiFactory.createTextButtonClick(localWidth, localHeight, emptyTextA,
				ResourceManager.button_more_games_up, ResourceManager.button_more_games_down,
				new MoreGamesRunnable(this));
		menuTable.add(moreGamesButton).size(localWidth, localHeight)
				.padBottom(padAmount);
		pHeight += localWidth + padAmount;
		menuTable.setHeight(pHeight);

		menuTable.row();
		localWidth = ResourceManager.button_about_up.getRegionWidth() - 20;
		localHeight = ResourceManager.button_about_up.getRegionHeight() - 20;
		aboutButton = UiFactory.createTextButtonClick(localWidth, localHeight,
				emptyTextA, ResourceManager.button_about_up,
				ResourceManager.button_about_down, new AboutRunnable(this));

		menuTable.add(aboutButton).size(localWidth, localHeight)
				.padBottom(padAmount);
		pHeight += localWidth + padAmount;
		menuTable.setHeight(pHeight);

		menuTable.row();

		localWidth = ResourceManager.button_name_palyer_up.getRegionWidth() - 20;
		localHeight = ResourceManager.button_name_palyer_up.getRegionHeight() - 20;
		nameButton = UiFactory.createTextButtonClick(localWidth, localHeight,
				emptyTextA, ResourceManager.button_name_palyer_up,
				ResourceManager.button_name_palyer_down,
				new MoveAccountRunnable(this)
				);

		nameButton.setSize(localWidth, localHeight);
		nameButton.setPosition(960 - (10 + localWidth),
				640f - (20 + localHeight));
		menuTable.add(nameButton).size(localWidth, localHeight).padBottom(padAmount);
		pHeight += localWidth + padAmount;
		menuTable.setHeight(pHeight);
		menuTable.row();

		localWidth = ResourceManager.button_help_down.getRegionWidth() - 20;
		localHeight = ResourceManager.button_help_down.getRegionHeight() - 20;
		TextButton help_button = UiFactory.createTextButtonClick(localWidth, localHeight,
				emptyTextA, ResourceManager.button_help_up,
				ResourceManager.button_help_down,
				new ShowSettingsChildRunnable(this));
		help_button.setSize(localWidth, localHeight);
		help_button.setPosition(960 - (10 + localWidth),
				640f - (20 + localHeight));
		menuTable.add(help_button).size(localWidth, localHeight).padBottom(padAmount);
		pHeight += localWidth + padAmount;
		menuTable.setHeight(pHeight);
		menuTable.row();

		// With y = -pHeight the table's top meets the bottom edge, so the panel starts fully off
		// screen; touchDown slides it back to this same height.
		menuTable.setPosition(10, -pHeight);
		stage.addActor(menuTable);

		float bottomBtnWidth = ResourceManager.button_setting_up.getRegionWidth();
		settingButton = UiFactory.createTextButtonClick(bottomBtnWidth,
				ResourceManager.button_setting_up.getRegionHeight(),
				emptyTextA, ResourceManager.button_setting_up,
				ResourceManager.button_setting_down,
				new ToggleMenuPanelRunnable(this));
		// The bottom row starts at x = 45, and each next button is placed at the previous x plus
		// its width plus 20; a 100-wide settings button puts the next one at 165.
		double pos = 45;
		settingButton.setPosition((float) pos, 30);
		buttonGroup.addActor(settingButton);

		pos += bottomBtnWidth + 20;
		TextButton button_buySoul = UiFactory.createTextButtonClick(ResourceManager.button_highscore_down.getRegionWidth(),
				ResourceManager.button_highscore_down.getRegionHeight(), emptyTextA,
				ResourceManager.button_highscore_up, ResourceManager.button_highscore_down,
				new ShowLevelChildRunnable(this));
		button_buySoul.setSize(ResourceManager.button_highscore_down.getRegionWidth(),
				ResourceManager.button_highscore_down.getRegionHeight());
		button_buySoul.setPosition((float) pos, 30);
		buttonGroup.addActor(button_buySoul);

		pos += ResourceManager.button_highscore_down.getRegionWidth() + 20;
		TextButton freeGemButton = UiFactory.createTextButtonClick(ResourceManager.button_freegem_down.getRegionWidth(),
				ResourceManager.button_freegem_down.getRegionHeight(), emptyTextA,
				ResourceManager.button_freegem_up, ResourceManager.button_freegem_down,
				new CheckFreeGemRunnable(this));
		freeGemButton.setSize(ResourceManager.button_freegem_down.getRegionWidth(), ResourceManager.button_freegem_down.getRegionHeight());
		freeGemButton.setPosition((float) pos, 30);
		buttonGroup.addActor(freeGemButton);

		pos += ResourceManager.button_freegem_down.getRegionWidth() + 20;
		TextButton shopBtn = UiFactory.createTextButtonClick(
				ResourceManager.button_menu_shop_down.getRegionWidth(),
				ResourceManager.button_menu_shop_down.getRegionHeight(),
				emptyTextA,
				ResourceManager.button_menu_shop_up,
				ResourceManager.button_menu_shop_down,
				new ShowBuyOnlineRunnable(this));
		shopBtn.setSize(ResourceManager.button_menu_shop_down.getRegionWidth(), ResourceManager.button_menu_shop_down.getRegionHeight());
		shopBtn.setPosition((float) pos, 30);
		buttonGroup.addActor(shopBtn);
		// The shop button always pulses, whether or not this is the first play.
		pulseButton(shopBtn, 5f, true, 0.5f, 0.5f);

		float chatBtnWidth = ResourceManager.button_online_chat_up.getRegionWidth() + 12;
		float chatBtnHeight = ResourceManager.button_online_chat_up.getRegionHeight() + 12;
		TextButton chatButton = UiFactory.createTextButtonClick(chatBtnWidth,
				chatBtnHeight, emptyTextA,
				ResourceManager.button_online_chat_down,
				ResourceManager.button_online_chat_up,
				new EnsureLoginThenRunRunnable(this));

		chatButton.setSize(chatBtnWidth, chatBtnHeight);
		// Off iOS the chat button is pushed further left, which leaves the right corner for the
		// notification button.
		if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
			chatButton.setPosition(960 - (chatBtnWidth * 2.3f), 10f);
		} else {
			chatButton.setPosition(960 - (chatBtnWidth + 10), 10f);
		}
		stage.addActor(chatButton);

		// Loaded here, not taken from ResourceManager, so dispose must release their textures.
		facebookDownRegion = Helper.loadTextureRegion("data/component/buttonFacebookDown.png");
		facebookUpRegion = Helper.loadTextureRegion("data/component/buttonFacebookUp.png");

		float fbWidth = facebookDownRegion.getRegionWidth();
		float fbHeight = facebookDownRegion.getRegionHeight();
		TextButton facebookBtn = UiFactory.createTextButtonClick(fbWidth, fbHeight,
				emptyTextA, facebookUpRegion, facebookDownRegion,
				new ShowLikeFacebookRunnable(this));
		facebookBtn.setSize(fbWidth, fbHeight);

		// The Facebook and rate buttons are placed at multiples of their own widths in from the
		// right edge; an 80-wide Facebook icon sits at x = 960 - 240 - 15 = 705.
		facebookBtn.setPosition(960 - (fbWidth * 3.0f) - 15, 10f);
		stage.addActor(facebookBtn);

		float starWidth = ResourceManager.button_rate_up.getRegionWidth();
		float starHeight = ResourceManager.button_rate_up.getRegionHeight();
		rateButton = UiFactory.createTextButtonClick(starWidth, starHeight,
				emptyTextA, ResourceManager.button_rate_up,
				ResourceManager.button_rate_down,
				new ShowVoteGameRunnable(this));
		rateButton.setSize(starWidth, starHeight);
		rateButton.setPosition(960 - (starWidth * 4.0f) - 18, 10f);
		stage.addActor(rateButton);
	}

	/**
	 * Moves the side panel to (x, y) over half a second with an easing curve; actions run only
	 * while update calls stage.act.
	 */
	protected void slideMenuTable(float x, float y) {
		menuTable.addAction(
				Actions.moveTo(x, y, 0.5f, Interpolation.pow2Out)
				);
	}

	/**
	 * When enabled, repeats forever: grow by amount over phase2 seconds, then return over phase1.
	 * The base size is read at call time, so the button must already be sized.
	 */
	protected void pulseButton(TextButton button, float amount,
			boolean enabled, float phase1, float phase2) {

		if (enabled) {
			button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

			button.addAction(Actions.forever(
					Actions.sequence(
							Actions.sizeTo(button.getWidth() + amount, button.getHeight() + amount, phase2),
							Actions.sizeTo(button.getWidth(), button.getHeight(), phase1)
							)));
		}

	}

	/**
	 * Removing the listeners stops the click runnable from ever firing; the gray tint and disabled
	 * flag only change how the button looks.
	 */
	protected void disableButton(TextButton button, boolean shouldDisable) {
		if (shouldDisable) {
			button.clearListeners();
			button.setDisabled(true);
			button.setColor(Color.GRAY);
		}
	}

	/**
	 * Returns false on every back press.
	 */
	@Override
	public boolean back() {
		return false;
	}

	@Override
	public void dispose() {
		// Frees the textures this scene loaded; textures owned by ResourceManager stay alive for
		// other scenes.
		bgRegion.getTexture().dispose();
		facebookDownRegion.getTexture().dispose();
		facebookUpRegion.getTexture().dispose();
		backgroundTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		camera.update();
		stage.draw();
	}

	@Override
	public void show() {
		AudioManager.setMusic(ResourceManager.menuMusic);
		if (Global.firstShowMenu) {
			Global.firstShowMenu = false;
			Global.platformSpecific.doUpdateVersion(false);
			ArrayList<String> gemsHistory = Config.getGemsHistoryClone();
			// The history is uploaded only once it holds at least 5 entries, on a separate thread
			// so the network call does not block the menu.
			if (gemsHistory.size() >= 5) {
				new Thread(new GemsHistoryUploader(this, gemsHistory)).start();
			}
		}
		if (!onlineStarted) {
			onlineStarted = true;
			// Global.tryAutoConnectOnline is shared across scene instances, so there are at most
			// two auto-connect attempts, and only for a stored non-zero user id with no live
			// connection.
			if (Global.tryAutoConnectOnline < 2) {
				if (((Global.online == null) || !Global.online.isConnected()) && Config.getUserID() != 0) {
					Global.tryAutoConnectOnline++;
					new Thread(new AutoConnectOnlineRunnable(this)).start();
				}
			}
			if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
				new Thread(new ShowNewInventRunnable(this)).start();
			}
			// The flag is cleared before the dialog is shown, so the vote prompt appears at most
			// once, and only after 5 or more game opens.
			if (Config.getShouldShowVote() && Config.getNumOpenGame() >= 5) {
				Config.setShouldShowVote(false);
				Global.platformSpecific.showYesNoDialog(S.vote_game_title, S.vote_game_message, new GotoVoteGameRunnable(this), null);
			}
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!menuHidden) {
			slideMenuTable(menuTable.getX(), -menuTable.getHeight());
			menuHidden = true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void update(float delta) {
		// Advances all stage actions, including the pulses and slides, by delta seconds.
		stage.act(delta);
		camera.update();
	}
}
