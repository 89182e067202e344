/*
 * Builds and drives the in-battle HUD for one side (preferSide) on its own Stage, stretched to a
 * 960x640 virtual screen. It shows resource, unit, wave and gem labels, cooldown and health bars,
 * and buttons for thunder, the two super weapons, reinforcements, the shop and pause. In PvP with
 * a connection it adds attack/defend toggles, unit-kind buttons, player name labels and a chat
 * panel fed by a kryonet listener. Taps either queue turn commands on TurnCommandManager or change
 * LevelShared directly, and gem-paid speed-ups go through a confirmation bar held in
 * baseBuyWeapon. update(delta) pulls state from LevelShared and then acts the stage, render() only
 * draws it, and touchDragged/touchUp aim and fire a super weapon that a button put into
 * range-preview mode.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.battle.WaveSpawnSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ProscessBar;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.common.Util;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.scene.HelpScene;
import com.talvovex.teemo.scene.ChatScene;
import com.talvovex.teemo.scene.ShopScene;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.LinkedList;

/**
 * Every InputProcessor handler here returns false, so input always passes on to the next
 * processor, even when touchDragged or touchUp has acted on it.
 */
public class LevelUI implements InputProcessor {
	/**
	 * Placeholder values that the constructor overwrites and updateWhenPvPHandshakedDone
	 * overwrites again. In this class they are only read to fill the cost labels of
	 * createHouseChooseTable.
	 */
	private int gold_soilder = 10;
	private int wood_soilder = 10;
	private int gold_archer = 10;
	private int wood_archer = 10;
	private int gold_knigh = 10;
	private int wood_knigh = 10;
	/**
	 * Gaps between the attack/defend button and the player name labels: 10 units sideways and 30
	 * units up.
	 */
	private float BODDING_X = 10;
	private float BODDING_Y = 30;
	private final String TITLE_NAME_LABLE = "What do you want to place here?";
	private final String TEXT_NAME_BUTTON_HOUSE_SOLDIER = "";
	private final String TEXT_NAME_BUTTON_HOUSE_ARCHER = "";
	private final String TEXT_NAME_BUTTON_HOUSE_KNIGHT = "";
	private final String TEXT_NAME_BUTTON_REINFORE = "";
	/**
	 * Scratch vectors reused by the touch handlers, so a drag allocates nothing. Their contents
	 * only mean something within a single handler call.
	 */
	private final Vector2 v2tmp = new Vector2();
	private final Vector3 v3tmp = new Vector3();

	/**
	 * levelIndex 1 enables the one free thunder, and notUseGems turns every gem-offer branch into
	 * a no-op.
	 */
	int levelIndex = 0;
	boolean notUseGems = false;

	private OrthographicCamera camera = null;
	LevelShared levelShared = null;
	private LevelValues[] levelValues = null;
	TurnCommandManager turnCommandManager = null;
	/**
	 * Side whose resources, weapons and buildings this HUD shows and commands.
	 * LevelHelper.getSideAsIndex maps it to an array index.
	 */
	int preferSide = 0;
	/**
	 * Starts at -1 so that the first changeImageMainHouse(0) call from initUI counts as a change
	 * and creates the house icon.
	 */
	private int indexMainHouseChangesImage = -1;
	Stage stage = null;
	/**
	 * base holds the bottom HUD strip. baseBuyWeapon is the purchase-confirm bar that
	 * createTableWeapon fills and clearboard empties.
	 */
	private Group base = null;
	private Group baseBuyWeapon = null;
	/**
	 * Stays null outside PvP. networkListener is only set when the chat is built, and dispose
	 * relies on that to decide whether to unregister it.
	 */
	Connection connection = null;
	private Listener networkListener = null;
	/**
	 * Created only in the PvP chat setup. Both the Enter key and the Send button run it, so each
	 * null-checks it first.
	 */
	Runnable sendJob = null;
	/**
	 * Starts true, but the moveGroupChat call at the end of the chat setup flips it to false and
	 * slides the panel away, so chat opens hidden.
	 */
	boolean onpenChat = true;

	private Label goldLabel = null;
	private Label treeLabel = null;
	private Label gemLabel = null;
	private Label hubLabelMainHouseGold = null;
	private Label hubLabelMainHouseWood = null;
	private Label numSoldiersLabel = null;
	private Label numArchersLabel = null;
	private Label numKnightsLabel = null;
	private Label waveLabel = null;
	private Label nameLabelA, nameLabelB;
	/**
	 * Each bar is created once in createButton, except mBarTimeMainHouse, which only exists after
	 * changeImageMainHouse calls createBarMainHouse.
	 */
	private ProscessBar mBarButtonHearthTime, mBarButtonWeaponTime,
			mBarButtonCallSoiliderTime, mBarTimeMainHouse, mBarTime,
			mBarBloodhouse;
	/**
	 * Slot 0 is the catapult/weapon button and slot 1 the healer/hearth button, matching
	 * SuperWeapon component indices 0 and 1 used in purcharse.
	 */
	TextButton[] superWeaponButtons = new TextButton[2];
	private TextButton attackDefendButton = null;
	private Image attackDefendButtonImage = null;
	/**
	 * Kept so that update can swap each region between frames 0 and 1 in place. They stay null
	 * outside PvP, and update skips the swap in that case.
	 */
	private TextureRegionDrawable soldierDrawable = null;
	private TextureRegionDrawable archerDrawable = null;
	private TextureRegionDrawable knightDrawable = null;
	private TextureRegionDrawable sniperDrawable = null;
	TextButton buttonChat = null;
	/**
	 * Resting position of the chat button. The chat click handler restores it after stopping the
	 * bounce animation that moveBy steps leave offset.
	 */
	float buttonChatOrgX = 0, buttonChatOrgY = 0;
	private Image mImageHome;
	/**
	 * Makes the free thunder on level 1 usable only once.
	 */
	boolean usedFreeThunder = false;
	/**
	 * Textures this class creates itself. dispose frees them before disposing the stage.
	 */
	private LinkedList<Disposable> needDispose = new LinkedList<Disposable>();

	/**
	 * Selects which speed-up purcharse applies. The gem costs are CALL_SOLIDER 3, HEALTH 1,
	 * WEAPON_CAPTURE 1 and WEAPON_THUNDER 50.
	 */
	public enum TimeDown {
		CALL_SOLIDER, HEALTH, WEAPON_CAPTURE, WEAPON_THUNDER,
	}

	/**
	 * The order of steps matters. initUI reads levelShared, preferSide and connection, so those
	 * are assigned first, and the stage must exist before initUI adds actors to it. The stretch
	 * viewport scales a 1920x1080 screen by 2 horizontally and 1.6875 vertically.
	 */
	public LevelUI(int levelIndex, boolean notUseGems, OrthographicCamera cam,
			LevelShared level, LevelValues[] levelValues,
			TurnCommandManager turnCommandManager, Connection connection) {
		this.levelIndex = levelIndex;
		this.notUseGems = notUseGems;
		this.camera = cam;
		this.levelShared = level;
		this.levelValues = levelValues;
		this.turnCommandManager = turnCommandManager;
		this.preferSide = this.levelShared.getPreferSide();
		this.connection = connection;
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		initUI();
		// The cost values are read after initUI, which is fine because only createHouseChooseTable
		// uses them and callers build it later.
		LevelValues values = this.levelValues[LevelHelper
				.getSideAsIndex(preferSide)];
		gold_soilder = values
				.i(U.KI_SOLDIER_HOUSE_GOLD);
		wood_soilder = values
				.i(U.KI_SOLDIER_HOUSE_TREE);
		gold_archer = values.i(U.KI_ARCHER_HOUSE_GOLD);
		wood_archer = values.i(U.KI_ARCHER_HOUSE_TREE);
		gold_knigh = values.i(U.KI_KNIGHT_HOUSE_GOLD);
		wood_knigh = values.i(U.KI_KNIGHT_HOUSE_TREE);
	}

	/**
	 * Pays for a speed-up with gems from Config. On success it deducts the cost, runs the effect
	 * and closes the confirm bar. When gems are short it opens the buy scene, passing true for
	 * every mode except PvP, and leaves the bar open. For example, 50 gems against cost 50 leaves
	 * 0 and queues thunder, while 49 opens the buy scene.
	 */
	private void checkPurchase(int cost, Runnable onPurchase) {
		if (Config.getGem() >= cost) {
			if (Config.getGem() >= cost) {
				Config.setGem(Config.getGem() - cost);
				if (onPurchase != null)
					onPurchase.run();
				clearboard();
			}
		} else {
			boolean isSinglePlayer = this.levelShared.getPlayingMode() != LevelDef.PlayingMode.PvP;
			Director.setChildScene(Helper.chooseBuyOnline(isSinglePlayer));
		}
	}

	/**
	 * Builds the bottom HUD: the background, the house icon and the labels first, then every
	 * button via createButton.
	 */
	private void initUI() {

		base = new Group();
		stage.addActor(base);

		Image house = new Image(ResourceManager.gameHudBase);
		// Touches on the lower 95 local units of the HUD art are claimed (touchDown returns true),
		// so the stage reports them as handled. Above that height this listener declines them.
		house.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (y > 95) {
					return false;
				}
				return true;
			}
		});
		// base takes the art's height. Later, the chat group and the battle button are placed at
		// base.getHeight() - 28.
		base.setHeight(house.getHeight());
		base.addActor(house);
		// Must follow base.addActor(house) so that the home icon draws above the background.
		changeImageMainHouse(0);
		// draw label gold
		goldLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		goldLabel.setAlignment(Align.left);
		goldLabel.setPosition(250, 45);
		base.addActor(goldLabel);
		// draw label gold

		// draw label tree
		treeLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		treeLabel.setAlignment(Align.left);
		treeLabel.setPosition(380, 45);
		base.addActor(treeLabel);
		// draw label tree

		// draw label numSoldiers
		numSoldiersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numSoldiersLabel.setAlignment(Align.left);
		numSoldiersLabel.setPosition(260, 17);
		base.addActor(numSoldiersLabel);
		// draw label numSoldiers

		// draw label numArchers
		numArchersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numArchersLabel.setAlignment(Align.left);
		numArchersLabel.setPosition(345, 17);
		base.addActor(numArchersLabel);
		// draw label numArchers

		// draw label numKnights
		numKnightsLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numKnightsLabel.setAlignment(Align.left);
		numKnightsLabel.setPosition(425, 17);
		base.addActor(numKnightsLabel);
		// draw label numKnights

		// draw label wave
		waveLabel = new Label("Wave\n", UiFactory.getLabelStyle20Nostroke());
		waveLabel.setAlignment(Align.center);
		waveLabel.setPosition(820, 55);
		base.addActor(waveLabel);
		// draw label wave

		// draw label gem
		gemLabel = new Label(" ", UiFactory.getLabelStyle20Nostroke());
		gemLabel.setAlignment(Align.center);
		gemLabel.setPosition(790, 85);
		base.addActor(gemLabel);
		// draw label gem

		hubLabelMainHouseGold = new Label("GOLD",
				UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseGold.setAlignment(Align.center);
		hubLabelMainHouseGold.setFontScale(0.6f);
		hubLabelMainHouseGold.setPosition(90, 25);
		base.addActor(hubLabelMainHouseGold);

		hubLabelMainHouseWood = new Label("WOOD",
				UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseWood.setAlignment(Align.center);
		hubLabelMainHouseWood.setFontScale(0.6f);
		hubLabelMainHouseWood.setPosition(90, 10);
		base.addActor(hubLabelMainHouseWood);
		// Called last because createButton places actors relative to base.getHeight().
		createButton();
	}

	/**
	 * Moves the group left by its own width, 250, to x = -250 over mMoveDuration (0.3 s).
	 */
	private void modifierCloseChat() {
		groupChat.addAction(Actions.moveTo((-groupChat.getWidth()),
				groupChat.getY(), mMoveDuration));
	}

	/**
	 * Also jumps the log to the bottom, so the newest message is visible when the panel opens.
	 */
	private void modifierOpenChat() {
		groupChat.addAction(Actions.moveTo(0, groupChat.getY(), mMoveDuration));
		if (chatScrollPane != null) {
			chatScrollPane.setScrollPercentY(1f);
		}
	}

	/**
	 * Toggles only when no action is running, so a tap during a slide is ignored. onpenChat flips
	 * when the slide starts, not when it ends.
	 */
	final void moveGroupChat() {
		if (Global.DEBUG) {
			System.out.println(groupChat.getActions().size + "");
		}
		if (groupChat.getActions().size <= 0) {
			if (onpenChat) {
				modifierCloseChat();
				onpenChat = false;
			} else {
				modifierOpenChat();
				onpenChat = true;
			}
		}
	}

	private Table tableChat;
	ScrollPane chatScrollPane;

	/**
	 * Mirrors the small chat field into the full-width mSmartTextField at the top of the screen.
	 * It needs mSmartTextField to exist, which only the PvP chat setup ensures.
	 */
	final void setSmartTextField(TextField text) {
		mSmartTextField.setPasswordCharacter('*');
		mSmartTextField.setPasswordMode(text.isPasswordMode());
		mSmartTextField.setMessageText(text.getMessageText());
		mSmartTextField.setText(text.getText());
		mSmartTextField.setCursorPosition(text.getCursorPosition());
	}

	/**
	 * Does nothing unless the index changed. It creates the icon lazily on the first call. Index 3
	 * shows the sniper avatar, and adds a cooldown bar over the icon, when this side's
	 * sniper-unlock value is above 0. Any other index picks mainHouse[side][index], so the index
	 * must fit that array.
	 */
	public void changeImageMainHouse(int indexMainHouseChangesImage) {
		if (this.indexMainHouseChangesImage != indexMainHouseChangesImage) {
			this.indexMainHouseChangesImage = indexMainHouseChangesImage;
			if (mImageHome == null) {
				mImageHome = new Image(ResourceManager.mainHouse[0][0]);
				mImageHome.setSize(50.0f, 50.0f);
				mImageHome.setPosition(90.0f, 42.0f);
				base.addActor(mImageHome);
			}

			if (indexMainHouseChangesImage == 3
					&& levelValues[LevelHelper.getSideAsIndex(preferSide)]
							.i(
									U.KI_SNIPER_UNLOCKED_LEVEL) > 0) {
				// The cast holds because an Image built from a TextureRegion wraps it in a
				// TextureRegionDrawable. setRegion then changes the picture without replacing the
				// drawable.
				TextureRegionDrawable dr = (TextureRegionDrawable) mImageHome
						.getDrawable();
				dr.setRegion(ResourceManager.sniperAvatar);
				createBarMainHouse();
			} else {
				TextureRegionDrawable dr = (TextureRegionDrawable) mImageHome
						.getDrawable();
				dr.setRegion(ResourceManager.mainHouse[LevelHelper
						.getSideAsIndex(preferSide)][indexMainHouseChangesImage]);
			}
			// The size and position are re-applied after every region swap, so the icon keeps its
			// 50x50 box whatever the new region's size.
			mImageHome.setSize(50.0f, 50.0f);
			mImageHome.setPosition(90.0f, 42.0f);
		}

	}

	/**
	 * True once the text has reached the limit; for example, 100 characters against a limit of 100
	 * returns true.
	 */
	protected boolean checkLengthString(String text, int length) {
		return text.length() >= length;
	}

	/**
	 * Touches are disabled first, so a tap during teardown cannot reach the bar. The group itself
	 * stays in base for the next offer.
	 */
	protected void clearboard() {
		baseBuyWeapon.setTouchable(Touchable.disabled);
		baseBuyWeapon.clear();
		baseBuyWeapon.clearActions();
		baseBuyWeapon.clearChildren();
		baseBuyWeapon.clearListeners();
	}

	/**
	 * Lays the bar exactly over the home icon's bounds, so it must run after mImageHome is
	 * positioned. update only drives the bar once it is non-null.
	 */
	protected void createBarMainHouse() {
		mBarTimeMainHouse = new ProscessBar(mImageHome.getX(),
				mImageHome.getY(), mImageHome.getWidth(),
				mImageHome.getHeight(), ResourceManager.bar_fog_fill,
				ResourceManager.bar_fog_frame);
		base.addActor(mBarTimeMainHouse);
	}

	/**
	 * Creates every HUD button. The PvP-only widgets are built only when a connection exists.
	 */
	protected void createButton() {
		{
			float w = ResourceManager.button_thunder_down.getRegionWidth();
			float h = ResourceManager.button_thunder_down.getRegionHeight();
			TextButton menu = UiFactory.createTextButtonClick(w, h, "",
					ResourceManager.button_thunder_up,
					ResourceManager.button_thunder_down, new Runnable() {

						@Override
						public void run() {
							// On level 1 at wave index 5, the first press queues a free thunder.
							// After that, a 50-gem offer appears only if upgrade entry 29 has at
							// least 3 stars; otherwise HelpScene 8 opens.
							if (levelIndex == 1
									&& levelShared.getCurrentEnemyWaveIndex() == 5
									&& !usedFreeThunder) {

								usedFreeThunder = true;
								turnCommandManager
										.addTurnCommand(new ThunderCommand(
												preferSide));
							} else {
								if (Config.getStarsUpgrade().get(29) >= 3) {
									if (notUseGems) {
									} else {
										createTableWeapon(
												ResourceManager.button_thunder_weapon,
												50,
												S.TEXT_BUTTON_WEAPON_THUNDER,
												TimeDown.WEAPON_THUNDER);
									}
								} else {
									Director.setChildScene(new HelpScene(8));
								}
							}
						}
					});
			menu.setPosition(0, 0);
			menu.setSize(w, h);
			base.addActor(menu);
		}
		// draw button ACTTACK AND DEFEND
		if (this.levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP
				&& connection != null) {
			// =================================================
			{
				float w = ResourceManager.button_attack_up.getRegionWidth();
				float h = ResourceManager.button_attack_up.getRegionHeight();
				TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
				style.font = ResourceManager.font20NoStroke;
				attackDefendButton = new TextButton("", style);
				attackDefendButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Builds an array as long as the current attack detail, with every entry
						// set to the opposite of the overall attacking flag. For example, a
						// length-4 detail while attacking becomes four false values.
						boolean[] newValue = new boolean[levelShared
								.getAttackingDetail(preferSide).length];
						boolean currentAttackingState = levelShared
								.isAttacking(preferSide);
						for (int i = 0; i < newValue.length; i++) {
							newValue[i] = !currentAttackingState;
						}
						turnCommandManager
								.addTurnCommand(new AttackDefendCommand(
										preferSide, newValue), false);
					}
				});
				attackDefendButton.setSize(w, h);
				// Centred horizontally at the top edge: x = 480 - w/2, y = 640 - h.
				attackDefendButton.setPosition(480 - w / 2.0f, 640 - h);
				attackDefendButtonImage = new Image(ResourceManager.button_attack_up);
				attackDefendButton.add(attackDefendButtonImage);
				stage.addActor(attackDefendButton);
			}
			// ===============================================

			// draw button attact soildiers
			{

				// The unit-kind buttons sit at the right edge for U.PLAYER and at the left edge
				// otherwise. animationDirection (1 or -1) mirrors both the placement and the image
				// through scaleX. Rows start at y = 450 and step down 85 each time, giving 450,
				// 365, 280 and 195.
				float animationTime = 0.2f;
				float startXPos;
				float posY = 450;
				float paddingY = 85;
				float animationOffsetX = 55;
				boolean isPlayerSide = false;
				isPlayerSide = this.preferSide == U.PLAYER;
				if (isPlayerSide) {
					startXPos = 960;
				} else {
					startXPos = 0;
				}
				int animationDirection = isPlayerSide ? 1 : -1;
				Group panel = new Group();
				stage.addActor(panel);

				// draw attack button
				{
					Image btn0 = new Image(
							(soldierDrawable = new TextureRegionDrawable(
									ResourceManager.soldierButton[0])));
					{
						btn0.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {

								// Each kind button sends the current attack detail together with
								// its own armor kind, and the command builds the new detail from
								// those.
								turnCommandManager
										.addTurnCommand(AttackDefendCommand.createAttackDefendCommand(
												preferSide, levelShared
														.getAttackingDetail(
																preferSide),
												Armor.ArmorKind.SWORD), false);

							}
						});
					}
					// For a 100-wide image on the player side, x = 960 - 95 = 865. On the other
					// side x = 0 + 95 = 95, and the -1 scaleX draws the image leftwards from
					// there.
					btn0.setPosition(startXPos
							- (btn0.getWidth() - 5) * animationDirection,
							posY);
					btn0.setScaleX(animationDirection);
					posY -= paddingY;
					panel.addActor(btn0);
				}

				// draw attack button

				// draw attack button
				{
					Image btn0 = new Image(
							(archerDrawable = new TextureRegionDrawable(
									ResourceManager.archerButton[0])));
					{
						btn0.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								turnCommandManager
										.addTurnCommand(AttackDefendCommand.createAttackDefendCommand(
												preferSide, levelShared
														.getAttackingDetail(
																preferSide),
												Armor.ArmorKind.ARROW), false);
							}
						});
					}
					btn0.setPosition(startXPos
							- (btn0.getWidth() - 5) * animationDirection,
							posY);
					btn0.setScaleX(animationDirection);
					posY -= paddingY;
					panel.addActor(btn0);
				}

				// draw attack button

				// draw attack button
				{
					Image btn0 = new Image(
							(knightDrawable = new TextureRegionDrawable(
									ResourceManager.knightButton[0])));
					{
						btn0.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {

								turnCommandManager
										.addTurnCommand(AttackDefendCommand.createAttackDefendCommand(
												preferSide, levelShared
														.getAttackingDetail(
																preferSide),
												Armor.ArmorKind.LANCE), false);
							}
						});
					}
					btn0.setPosition(startXPos
							- (btn0.getWidth() - 5) * animationDirection,
							posY);
					btn0.setScaleX(animationDirection);
					posY -= paddingY;
					panel.addActor(btn0);
				}

				// draw attack button

				// draw attack button
				{
					Image btn0 = new Image(
							(sniperDrawable = new TextureRegionDrawable(
									ResourceManager.sniperButton[0])));
					{
						btn0.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {

								turnCommandManager
										.addTurnCommand(AttackDefendCommand.createAttackDefendCommand(
												preferSide, levelShared
														.getAttackingDetail(
																preferSide),
												Armor.ArmorKind.GUN), false);
							}
						});
					}
					btn0.setPosition(startXPos
							- (btn0.getWidth() - 5) * animationDirection,
							posY);
					btn0.setScaleX(animationDirection);
					posY -= paddingY;
					panel.addActor(btn0);
				}

				// draw attack button

				final Group finalPanel = panel;
				final Button btnAttack = new Button(new TextureRegionDrawable(
						ResourceManager.battleButton[0]),
						new TextureRegionDrawable(
								ResourceManager.battleButton[1]));
				btnAttack.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clicks are ignored while the panel is moving. A panel at x = 0 moves to
						// animationDirection * 55, and one at any other x moves back to 0.
						if (finalPanel.getActions().size == 0) {
							if (finalPanel.getX() == 0) {
								finalPanel
										.addAction(Actions.moveTo(
												animationDirection
														* (int) (animationOffsetX),
												0, animationTime));
							} else {
								finalPanel.addAction(Actions.moveTo(0, 0,
										animationTime));
							}
						}
					}
				});
				// The battle button is shrunk by 15 on each axis and pinned to the right edge, 28
				// units below the top of the HUD strip.
				btnAttack.setSize(btnAttack.getWidth() - 15,
						btnAttack.getHeight() - 15);
				btnAttack.setPosition(960 - btnAttack.getWidth() + 3,
						base.getHeight() - 28);
				stage.addActor(btnAttack);

				// move panel out
				panel.addAction(Actions.moveTo(
						animationDirection * (int) (animationOffsetX), 0,
						animationTime));
			}
			// =================================
			{
				// Both labels are 300 wide. A is right-aligned to end 10 units left of the
				// attack/defend button, B is left-aligned 10 units to its right, and both sit 30
				// units above it. setNamePayer later replaces the placeholder names.
				nameLabelA = new Label("playerA",
						UiFactory.getLabelStyle32Troke());
				nameLabelA.setWidth(300);
				nameLabelA.setWrap(false);
				nameLabelA.setAlignment(Align.right);
				nameLabelA
						.setPosition(attackDefendButton.getX()
								- (nameLabelA.getWidth() + BODDING_X),
								attackDefendButton.getY() + BODDING_Y);
				stage.addActor(nameLabelA);
			}

			{
				nameLabelB = new Label("playerB",
						UiFactory.getLabelStyle32Troke());
				nameLabelB.setWidth(300);
				nameLabelB.setWrap(false);
				nameLabelB.setAlignment(Align.left);
				nameLabelB
						.setPosition(
								attackDefendButton.getX()
										+ attackDefendButton.getWidth()
										+ BODDING_X,
								attackDefendButton.getY() + BODDING_Y);
				stage.addActor(nameLabelB);
			}

			{

				// kryonet calls received off the render thread, so all stage changes are posted
				// through Director.postRunOnUpdateThread.
				connection.addListener(networkListener = new Listener() {
					@Override
					public void received(Connection connection,
							final Object object) {
						if (object instanceof ChatScene.ChatMessage) {
							final String string = ((ChatScene.ChatMessage) object).text;
							Director.postRunOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									setTextChat(string);
									// While the chat is closed, an incoming message starts an
									// endless 10-unit bounce on the chat button, unless a bounce
									// is already running.
									if (buttonChat != null) {
										if (!onpenChat) {
											if (buttonChat.getActions().size == 0) {
												buttonChat.addAction(Actions
														.forever(Actions
																.sequence(
																		Actions.moveBy(
																				0f,
																				10f,
																				0.5f),
																		Actions.moveBy(
																				0f,
																				-10f,
																				0.5f))));
											}
										}
									}
									// The log follows new messages only when the reader is already
									// at the bottom. The 0.1 s delay lets the table lay out the
									// new row before the scroll.
									if (chatScrollPane != null) {
										if (chatScrollPane.getScrollPercentY() == 1f) {
											stage.addAction(Actions
													.delay(0.1f, Actions
															.run(new Runnable() {

																@Override
																public void run() {
																	if (chatScrollPane != null) {
																		chatScrollPane
																				.setScrollPercentY(1f);
																	}

																}
															})));

										}
									}
								}
							});
						}
					}
				});
				// A 250x200 panel hung 28 units below the top of the HUD strip, holding the input
				// row and the log above it.
				groupChat = new Group();
				groupChat.setSize(250f, 200f);
				groupChat
						.setPosition(0, base.getHeight() - 28);
				base.addActor(groupChat);

				// Sends the composed line over TCP and also adds it to the local log. getText
				// returns "" for nothing to send, which skips both.
				sendJob = new Runnable() {
					@Override
					public void run() {
						String str = getText();
						if (str.length() > 0) {
							connection.sendTCP(new ChatScene.ChatMessage(str));

							setTextChat(str);

							stage.addAction(Actions.delay(0.1f,
									Actions.run(new Runnable() {
										@Override
										public void run() {
											if (chatScrollPane != null) {
												chatScrollPane
														.setScrollPercentY(1f);
											}
										}
									})));
						}
					}
				};
				// These textures are created here rather than shared, so they go into needDispose.
				Texture cursor = ResourceManager
						.createTextureSmoth("data/component/"
								+ "text_field_cursor.png");
				Texture hostlist = ResourceManager
						.createTextureSmoth("data/component/"
								+ "host_list.png");
				needDispose.add(cursor);
				needDispose.add(hostlist);
				// Style arguments: the font, white text, the cursor nine-patch, no selection
				// drawable, and the host_list nine-patch as the background.
				TextField.TextFieldStyle style = new TextField.TextFieldStyle(
						ResourceManager.font20NoStroke, Color.WHITE,
						new NinePatchDrawable(new NinePatch(cursor, 3, 3, 3, 3)),
						null, new NinePatchDrawable(new NinePatch(hostlist, 10, 10, 10, 10)));
				// The input field is 150x50 at the group origin. The Send button takes the next
				// 100 units, and the chat button follows after that.
				text = new TextField("", style);
				text.setOnscreenKeyboard(Util.myOnscreenKeyboard);
				text.setMessageText(S.message_chatbox_begin);
				text.setSize(250f - 100f, 50f);
				text.setPosition(0f, 0f);
				text.addListener(new InputListener() {
					@Override
					public boolean keyTyped(InputEvent event, char character) {
						setSmartTextField(text);
						setTextSubStringMessage();
						if (character == 10 || character == 13) {
							text.getOnscreenKeyboard().show(false);
							if (mSmartTextField != null) {
								mSmartTextField.hideNow();
							}
							if (sendJob != null) {
								sendJob.run();
							}
						}
						return super.keyTyped(event, character);
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// Clears the field if it holds the placeholder message text, so typing
						// does not append to it.
						if (text.getText().equals(
								S.message_chatbox_begin)) {
							text.setText("");
						}
						return super.touchDown(event, x, y, pointer, button);
					}

				});
				groupChat.addActor(text);

				// A full-width (960x30) copy of the chat field at the top of the screen, sharing
				// the same style and kept in sync by setSmartTextField.
				mSmartTextField = new SmartTextField("", style);
				mSmartTextField.setOnscreenKeyboard(Util.myOnscreenKeyboard);
				mSmartTextField.setSize(960f, 30f);
				mSmartTextField.setPosition(0f, 640.0f - 30f);
				stage.addActor(mSmartTextField);
				mSmartTextField.act(0);

				TextButton textButton = UiFactory.createTextButton(
						"Send", new Runnable() {

							@Override
							public void run() {
								if (sendJob != null) {
									sendJob.run();
								}
							}
						});
				textButton.setPosition(text.getX() + text.getWidth(),
						text.getY());
				textButton.setSize(250f - 150f, 50f);
				groupChat.addActor(textButton);

				float w = ResourceManager.button_online_chat_down
						.getRegionWidth() - 15;
				float h = ResourceManager.button_online_chat_down
						.getRegionHeight() - 15;
				buttonChat = UiFactory
						.createTextButtonClick(
								w,
								h,
								"",
								ResourceManager.button_online_chat_up,
								ResourceManager.button_online_chat_down,
								new Runnable() {
									@Override
									public void run() {
										moveGroupChat();
										buttonChat.clearActions();
										buttonChat.setPosition(buttonChatOrgX,
												buttonChatOrgY);
									}
								});
				buttonChat.setSize(w, h);
				// The chat button sits right of Send, 5 units higher. That spot is stored so a
				// click can undo any bounce offset.
				buttonChatOrgX = (textButton.getX() + textButton.getWidth());
				buttonChatOrgY = (textButton.getY() + 5.0f);
				buttonChat.setPosition(buttonChatOrgX, buttonChatOrgY);

				groupChat.addActor(buttonChat);

				// The message log sits above the 50-unit input row. Its black background at 30%
				// alpha lets the game show through, and the scroll pane scrolls vertically only.
				windown = new Window("", UiFactory.getWindowStyle32Troke());
				{
					windown.setSize(250f, 200f);
					windown.setPosition(0, 50);
					{
						Image background = new Image(ResourceManager.black);
						background.setColor(1f, 1f, 1f, 0.3f);
						windown.addActor(background);
					}
					tableChat = new Table();
					chatScrollPane = new ScrollPane(tableChat);
					chatScrollPane.setScrollingDisabled(true, false);
					windown.add(chatScrollPane).fill();
					groupChat.addActor(windown);
				}
				// onpenChat is true at this point, so this call closes the panel and leaves the
				// chat hidden at start.
				moveGroupChat();
			}

		}
		// ===================================================
		// ===================================================
		// draw super weapon buttons

		int c = 8;
		int w = 80;
		int h = 80;
		int[][] pos = { { 600, 0 + c }, { 692, 0 + c } };

		// A local copy, so the anonymous Runnable can capture it.
		int preferSide = this.preferSide;
		for (int i = 0; i < pos.length; ++i) {
			TextureRegion up = ResourceManager.button_hub_weapon_up;
			TextureRegion down = ResourceManager.button_hub_weapon_up;
			if (i == 1) {
				up = ResourceManager.button_hub_hearth_up;
				down = ResourceManager.button_hub_hearth_up;
			}
			final int indexA = i;
			superWeaponButtons[i] = UiFactory.createTextButtonImageUpDown(80,
					80, "", up, down, new Runnable() {
						@Override
						public void run() {
							// A ready weapon that is not already pending enters range preview and
							// hides both buttons until touchUp fires it. A weapon that is not
							// ready offers a 1-gem speed-up: capture for slot 0, health for slot
							// 1. A null weapon does nothing.
							SuperWeapon weapon = levelShared
									.getSuperWeaponComponent(preferSide, indexA);
							if (weapon != null) {
								if (weapon.canFire()) {
									if (!weapon.isPendingFire()) {
										weapon.setPendingFire(true);
										levelShared.setShowHealth(true);
										weapon.setNeedShowRange(true);
										for (int i = 0; i < superWeaponButtons.length; ++i) {
											superWeaponButtons[i].setVisible(false);
										}
									}
								} else if (notUseGems) {
								} else {
									if (indexA == 0) {
										createTableWeapon(
												ResourceManager.button_hub_weapon_up,
												1,
												S.TEXT_BUTTON_WEAPON_CAPTURE,
												TimeDown.WEAPON_CAPTURE);
									} else if (indexA == 1) {
										createTableWeapon(
												ResourceManager.button_hub_hearth_up,
												1,
												S.TEXT_BUTTON_WEAPON_HEARTH,
												TimeDown.HEALTH);
									}
								}
							}
						}
					}, new Runnable() {
						@Override
						public void run() {
						}
					});
			superWeaponButtons[i].setSize(w, h);
			superWeaponButtons[i].setPosition(pos[i][0], pos[i][1]);
			base.addActor(superWeaponButtons[i]);
			// Each cooldown bar is added as a child at (0,0) with the button's 80x80 size, so it
			// covers the button.
			if (i == 1) {
				mBarButtonHearthTime = new ProscessBar(0f, 0f, w, h,
						ResourceManager.bar_fog_fill,
						ResourceManager.bar_fog_frame);
				superWeaponButtons[i].addActor(mBarButtonHearthTime);
			} else if (i == 0) {
				mBarButtonWeaponTime = new ProscessBar(0f, 0f, w, h,
						ResourceManager.bar_fog_fill,
						ResourceManager.bar_fog_frame);
				superWeaponButtons[i].addActor(mBarButtonWeaponTime);
			}
		}

		// draw super weapon buttons
		// ===================================================
		// ===================================================

		// draw bar blood main house
		mBarBloodhouse = new ProscessBar(
				192,
				77,
				ResourceManager.bar_house_fill.getRegionWidth(),
				ResourceManager.bar_house_fill.getRegionHeight(),
				ResourceManager.bar_house_fill, ResourceManager.bar_house_frame);
		base.addActor(mBarBloodhouse);
		// draw bar blood house
		// ===================================================

		// draw bar time next ware of enemy
		mBarTime = new ProscessBar(800, 15,
				ResourceManager.bar_ware_frame.getRegionWidth(),
				ResourceManager.bar_ware_frame.getRegionHeight(),
				ResourceManager.bar_ware_fill, ResourceManager.bar_ware_frame);
		base.addActor(mBarTime);
		// ===================================================

		{
			// While the shop is open, the scene underneath is held for every mode except PvP,
			// where the match keeps running. A bought item becomes a BuyResourceCommand for this
			// side.
			float width = ResourceManager.button_shop_up.getRegionWidth();
			float hight = ResourceManager.button_shop_up.getRegionHeight();
			TextButton shopButton = UiFactory.createTextButtonClick(width,
					hight, "", ResourceManager.button_shop_up,
					ResourceManager.button_shop_up, new Runnable() {

						@Override
						public void run() {

							if (notUseGems) {
							} else {
								Director.setChildScene(new ShopScene(
										new ShopScene.ShopListener() {

											@Override
											public boolean isPreventUnderSceneUpdate() {
												return levelShared
														.getPlayingMode() != LevelDef.PlayingMode.PvP;
											}

											@Override
											public void processItem(ShopScene.ShopItem item) {
												turnCommandManager
														.addTurnCommand(new BuyResourceCommand(
																preferSide, item
																		.getKind(),
																item.getAmount()));

											}
										}));

							}
						}

					});
			shopButton.setSize(width, hight);
			shopButton.setPosition(855, 85);
			base.addActor(shopButton);
		}
		// draw main menu button
		{
			float width = ResourceManager.Button_pause_up.getRegionWidth();
			float hight = ResourceManager.Button_pause_up.getRegionHeight();
			TextButton menu = UiFactory.createTextButtonClick(width, hight, "",
					ResourceManager.Button_pause_up,
					ResourceManager.Button_pause_down, new Runnable() {

						@Override
						public void run() {

							// Pause sends back to whichever scene is currently on top.
							Director.getTopMostScene().back();

						}
					});
			menu.setPosition(960 - menu.getWidth(), 640 - menu.getHeight());
			stage.addActor(menu);
		}
		// draw main menu button
		// ===================================================

		// CALL SOILIDER
		{
			float width = ResourceManager.button_hub_solide_up
					.getRegionWidth();
			float hight = ResourceManager.button_hub_solide_up
					.getRegionHeight();
			TextButton menu = UiFactory.createTextButtonClick(width, hight, "",
					ResourceManager.button_hub_solide_up,
					ResourceManager.button_hub_solide_up, new Runnable() {

						@Override
						public void run() {
							// The pending flag is set before queuing, so repeated taps cannot
							// queue more than one ReinforceCommand while one is waiting. When
							// reinforcement is unavailable, a 3-gem speed-up is offered.
							if (levelShared.isCallReinforceAvailable(preferSide)) {
								if (!levelShared
										.isCallReinforcePending(preferSide)) {
									levelShared.setCallReinforcePending(
											preferSide, true);
									turnCommandManager
											.addTurnCommand(new ReinforceCommand(
													preferSide));
								}
							} else {
								if (notUseGems) {
								} else {
									createTableWeapon(
											ResourceManager.button_hub_solide_up,
											3,
											S.TEXT_BUTTON_WEAPON_CALL_SOLIDER,
											TimeDown.CALL_SOLIDER);
								}
							}
						}
					});
			menu.setSize(80, 80);
			menu.setPosition(510, 8);
			base.addActor(menu);
			mBarButtonCallSoiliderTime = new ProscessBar(0f, 0f, 80, 80,
					ResourceManager.bar_fog_fill,
					ResourceManager.bar_fog_frame);
			menu.addActor(mBarButtonCallSoiliderTime);
		}
		// CALL SOILIDER
		// ===================================================

		// base Buy weapon
		{
			// The confirm bar is sized to its art at (185,0) and stays untouchable until
			// createTableWeapon fills it.
			float width = ResourceManager.BarWeaponHub.getRegionWidth();
			float hight = ResourceManager.BarWeaponHub.getRegionHeight();
			baseBuyWeapon = new Group();
			baseBuyWeapon.setSize(width, hight);
			baseBuyWeapon.setPosition(185, 0);
			baseBuyWeapon.setTouchable(Touchable.disabled);
			base.addActor(baseBuyWeapon);
		}
		// base Buy weapon
		// ===================================================

	}

	/**
	 * Returns a table that is not attached to the stage; callers place it and animate it with
	 * showTableIn/showTableOut. The three unit buttons run aRun, bRun and cRun, and the cancel
	 * button runs closeRun. The cost labels copy the field values at build time, so a table built
	 * before updateWhenPvPHandshakedDone keeps the old numbers.
	 */
	public Table createHouseChooseTable(Runnable aRun, Runnable bRun,
			Runnable cRun, Runnable closeRun) {
		Table table = new Table();
		Label BUILD_LABLE_TITLE = new Label(TITLE_NAME_LABLE,
				UiFactory.getLabelStyle());
		table.add(BUILD_LABLE_TITLE).expand().row();

		float bw = ResourceManager.buildBase.getRegionWidth();
		float bh = ResourceManager.buildBase.getRegionHeight();
		Group buildGroup = new Group();
		buildGroup.setSize(bw, bh);
		table.add(buildGroup);

		// The knight art's width is used for both sides, so all three buttons are square.
		float hubW = ResourceManager.button_hub_knight.getRegionWidth();

		buildGroup.addActor(new Image(ResourceManager.buildBase));

		TextButton button = UiFactory.createTextButtonImageCenter(hubW, hubW,
				"", ResourceManager.button_hub_solider, aRun);
		button.setSize(hubW, hubW);
		button.setPosition(30, 20);
		buildGroup.addActor(button);

		button = UiFactory.createTextButtonImageCenter(hubW, hubW, "",
				ResourceManager.button_hub_archer, bRun);
		button.setSize(hubW, hubW);
		button.setPosition(215, 20);
		buildGroup.addActor(button);

		button = UiFactory.createTextButtonImageCenter(hubW, hubW, "",
				ResourceManager.button_hub_knight, cRun);
		button.setSize(hubW, hubW);
		button.setPosition(395, 20);
		buildGroup.addActor(button);

		float w = ResourceManager.button_cancel_d_down.getRegionWidth() - 8;
		float h = ResourceManager.button_cancel_d_down.getRegionHeight() - 8;
		button = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, closeRun);
		button.setSize(w, w);
		button.setPosition(bw - w + 10, bh - h + 10);
		buildGroup.addActor(button);

		// Gold labels sit at y = 50 and wood labels at y = 30, under the soldier (x = 155), archer
		// (x = 335) and knight (x = 510) buttons.
		Label label = new Label(String.valueOf(gold_soilder),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(155, 50);
		buildGroup.addActor(label);

		label = new Label(String.valueOf(wood_soilder),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(155, 30);
		buildGroup.addActor(label);

		label = new Label(String.valueOf(gold_archer),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(335, 50);
		buildGroup.addActor(label);

		label = new Label(String.valueOf(wood_archer),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(335, 30);
		buildGroup.addActor(label);

		label = new Label(String.valueOf(gold_knigh),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(510, 50);
		buildGroup.addActor(label);

		label = new Label(String.valueOf(wood_knigh),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(510, 30);
		buildGroup.addActor(label);
		return table;
	}

	/**
	 * Shows one speed-up offer. clearboard runs first, so an earlier offer is replaced rather than
	 * stacked. The gem argument is only displayed; the amount actually charged comes from
	 * purcharse, so each caller's number must match that switch: thunder 50, capture 1, health 1,
	 * reinforce 3.
	 */
	protected void createTableWeapon(TextureRegion icon, int gem,
			String textWeapon, final TimeDown timeDown) {
		clearboard();
		baseBuyWeapon.setTouchable(Touchable.enabled);
		Image imageBar = new Image(ResourceManager.BarWeaponHub);
		baseBuyWeapon.addActor(imageBar);
		Image imageIcon = new Image(icon);
		// The icon is made square using its own height, then centred vertically in the bar and
		// lowered 12 units.
		imageIcon.setSize(imageIcon.getHeight(), imageIcon.getHeight());
		imageIcon.setPosition(35,
				(baseBuyWeapon.getHeight() - imageIcon.getHeight()) / 2.0f - 12);
		baseBuyWeapon.addActor(imageIcon);
		Label label = new Label(textWeapon, UiFactory.getLabelStyle32Nostroke());
		label.setPosition(imageIcon.getX() + imageIcon.getWidth() + 20, 55);
		baseBuyWeapon.addActor(label);
		label = new Label(String.valueOf(gem),
				UiFactory.getLabelStyle20Nostroke());
		label.setPosition(imageIcon.getX() + imageIcon.getWidth() + 200, 30);
		baseBuyWeapon.addActor(label);
		float w = ResourceManager.button_cancel_d_up.getRegionWidth();
		float h = ResourceManager.button_cancel_d_up.getRegionHeight();
		TextButton buttonCancel = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down, new Runnable() {

					@Override
					public void run() {
						clearboard();
					}
				});
		buttonCancel.setPosition(baseBuyWeapon.getWidth() - (40 + w),
				baseBuyWeapon.getHeight() / 2.0f - h / 2.0f - 10);
		buttonCancel.setSize(w, h);
		baseBuyWeapon.addActor(buttonCancel);

		float checkW = ResourceManager.button_check_down.getRegionWidth();
		float checkH = ResourceManager.button_check_down.getRegionHeight();
		TextButton buttonCheck = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.button_check_up,
				ResourceManager.button_check_down, new Runnable() {

					@Override
					public void run() {
						purcharse(timeDown);
					}
				});
		// The check button sits 10 units left of cancel and confirms through purcharse with the
		// captured timeDown.
		buttonCheck.setPosition(buttonCancel.getX() - (checkW + 10),
				baseBuyWeapon.getHeight() / 2.0f - checkH / 2.0f - 10);
		buttonCheck.setSize(checkW, checkH);
		baseBuyWeapon.addActor(buttonCheck);

	}

	/**
	 * Frees the owned textures, then the stage. A non-null networkListener means the PvP branch
	 * ran, so connection is also non-null.
	 */
	public void dispose() {
		for (Disposable temp : needDispose) {
			temp.dispose();
		}
		needDispose.clear();
		stage.dispose();
		if (networkListener != null) {
			connection.removeListener(networkListener);
		}
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * Returns "" for a null or empty field or for the placeholder text. Otherwise it returns the
	 * player-name prefix, ": ", and the text, and clears the field; for example, "hi" becomes
	 * prefix + ": hi".
	 */
	protected String getText() {
		String str = "";
		if (text.getText() != null && !text.getText().equals("")
				&& !text.getText().equals(S.message_chatbox_begin)) {
			str += UiFactory.namePlayerSubString() + ": ";
			str += text.getText();
			text.setText("");
		}
		return str;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Maps each speed-up to its gem cost and effect. The effect and its analytics event run only
	 * when checkPurchase succeeds.
	 */
	protected void purcharse(TimeDown timeDown) {
		switch (timeDown) {
		case CALL_SOLIDER:
			checkPurchase(3, new Runnable() {

				@Override
				public void run() {
					levelShared.decreaseCallReinforceDelayToZero(preferSide);
					Global.platformSpecific.analyticsLog("used_gems_in_game",
							"at", "quick_reinforce");
				}
			});
			break;

		case HEALTH:
			checkPurchase(1, new Runnable() {
				@Override
				public void run() {
					// Slot 1 is the healer and slot 0 the catapult, matching the
					// superWeaponButtons order.
					levelShared.getSuperWeaponComponent(preferSide, 1)
							.decreaseCurrentTimeOutToZero();
					Global.platformSpecific.analyticsLog("used_gems_in_game",
							"at", "quick_health");
				}
			});
			break;

		case WEAPON_CAPTURE:
			checkPurchase(1, new Runnable() {
				@Override
				public void run() {
					levelShared.getSuperWeaponComponent(preferSide, 0)
							.decreaseCurrentTimeOutToZero();
					Global.platformSpecific.analyticsLog("used_gems_in_game",
							"at", "quick_catapult");
				}
			});
			break;

		case WEAPON_THUNDER:
			checkPurchase(50, new Runnable() {
				@Override
				public void run() {
					turnCommandManager.addTurnCommand(new ThunderCommand(
							preferSide));
					Global.platformSpecific.analyticsLog("used_gems_in_game",
							"at", "thunder");
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Draws only. Animations and label text advance in update, which must run each frame before
	 * this.
	 */
	public void render() {
		stage.draw();

	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		return false;
	}

	/**
	 * Expects a ratio; update passes the main house's health ratio, or 0 when the house or its
	 * Health is missing.
	 */
	public void setBloodMainHouse(float value) {
		mBarBloodhouse.updageFrameUp(value);
	}

	/**
	 * A no-op outside PvP, because the name labels are only created there.
	 */
	public void setNamePayer(String nameA, String nameB) {
		if (nameLabelB != null && nameLabelA != null) {
			nameLabelB.setText(nameB);
			nameLabelA.setText(nameA);
		}
	}

	/**
	 * Ignores null or empty text. Each message becomes its own wrapped, 240-wide label on a new
	 * row.
	 */
	protected void setTextChat(String text) {
		if (text != null && !text.equals("")) {
			Label labelChat = new Label(text, UiFactory.getLabelStyle20Nostroke());
			labelChat.setAlignment(Align.left);
			labelChat.setWrap(true);
			tableChat.add(labelChat).expandX().width(240.0f).pad(15, 10, 5, 0);
			tableChat.row();
		}
	}

	/**
	 * Cuts both fields to 100 characters and puts the cursor at the end; a 105-character entry
	 * becomes its first 100.
	 */
	protected void setTextSubStringMessage() {
		if (checkLengthString(text.getText(), 100)) {
			String str = subString(text.getText(), 100);
			text.setText(str);
			mSmartTextField.setText(str);
			text.setCursorPosition(100);
			mSmartTextField.setCursorPosition(100);
		}
	}

	public void setTimeNextWare(float value) {
		mBarTime.updageFrameUp(value);
	}

	public void setUpdateFogCatappul(float value) {
		mBarButtonWeaponTime.updateFrameHeigh(value);
	}

	public void setUpdateFogHealer(float value) {
		mBarButtonHearthTime.updateFrameHeigh(value);
	}

	public void setUpdateFogMainHouse(float value) {
		mBarTimeMainHouse.updateFrameHeigh(value);
	}

	public void setUpdateFogReinfoce(float value) {
		mBarButtonCallSoiliderTime.updateFrameHeigh(value);
	}

	/**
	 * Eases to (x, y) and then runs aRun. Touchability is not changed here, so after a
	 * showTableOut the caller must re-enable it.
	 */
	public void showTableIn(Table tableBuild, Runnable aRun, float x, float y,
			float time) {
		tableBuild.addAction(Actions.sequence(Actions.moveTo(x, y, time,
				Interpolation.pow2Out), Actions.run(aRun)));
	}

	public void showTableOut(Table tableBuild, Runnable aRun, float x, float y,
			float time) {
		// Touch is disabled before the exit move, so the table cannot be tapped while it leaves.
		tableBuild.setTouchable(Touchable.disabled);
		tableBuild.addAction(Actions.sequence(Actions.moveTo(x, y, time,
				Interpolation.pow2Out), Actions.run(aRun)));
	}

	/**
	 * Throws if text is shorter than length, so callers check with checkLengthString first.
	 */
	protected String subString(String text, int length) {
		return text.substring(0, length);
	}

	/**
	 * Slide time in seconds for opening and closing the chat panel.
	 */
	float mMoveDuration = 0.3f;
	private Group groupChat;
	TextField text;
	private Window windown;
	SmartTextField mSmartTextField;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * For each weapon in range preview that can fire, turns the screen point into world space and
	 * makes it the preview target. A point beyond range is pulled onto the range circle. Example:
	 * weapon at (100,100), range 50, touch at (200,100): the offset length is 100, which is over
	 * 50, so the target becomes (1,0)*50 + (100,100) = (150,100).
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int i = 0; i < SuperWeapon.SIZE; ++i) {
			int preferSide = this.preferSide;
			SuperWeapon weapon = levelShared.getSuperWeaponComponent(
					preferSide, i);
			if (weapon != null && weapon.isNeedShowRange() && weapon.canFire()) {
				camera.unproject(v3tmp.set(screenX, screenY, 0));
				Entity e = levelShared.getSuperWeapon(preferSide, i);
				Transform transform = e.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(transform.getX(),
						transform.getY());
				if (v2tmp.len() <= weapon.getRange()) {
					weapon.setPreviewTarget(v3tmp.x, v3tmp.y);
				} else {
					v2tmp.nor().scl(weapon.getRange()).add(transform.getX(),
							transform.getY());
					weapon.setPreviewTarget(v2tmp.x, v2tmp.y);
				}
			}
		}
		return false;
	}

	/**
	 * Picks the previewing weapon whose range contains the release point, or else the last
	 * previewing weapon found. It fires at the stored preview target rather than the release
	 * point, after clamping that target to the range. Then it leaves preview and shows both weapon
	 * buttons again.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Entity entity = null;
		SuperWeapon targetWeapon = null;
		for (int i = 0; i < SuperWeapon.SIZE; ++i) {
			int preferSide = this.preferSide;
			SuperWeapon weapon = levelShared.getSuperWeaponComponent(
					preferSide, i);
			if (weapon != null && weapon.isNeedShowRange() && weapon.canFire()) {
				camera.unproject(v3tmp.set(screenX, screenY, 0));
				entity = levelShared.getSuperWeapon(preferSide, i);
				Transform transform = entity.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(transform.getX(),
						transform.getY());
				if (v2tmp.len() <= weapon.getRange()) {
					targetWeapon = weapon;
					break;
				} else {
					// remember it so it need not be looked up again
					targetWeapon = weapon;
				}
			}
		}
		if (entity != null) {
			Transform transform = entity.getComponent(Transform.class);
			if (transform != null) {
				v2tmp.set(targetWeapon.getPreviewTargetX(),
						targetWeapon.getPreviewTargetY()).sub(
						transform.getX(),
						transform.getY());
				if (v2tmp.len() > targetWeapon.getRange()) {
					v2tmp.nor().scl(targetWeapon.getRange())
							.add(transform.getX(), transform.getY());
					targetWeapon.setPreviewTarget(v2tmp.x, v2tmp.y);
				}
			}
			// The command names the weapon by its entity UID, so the turn system can resolve it on
			// every peer.
			turnCommandManager.addTurnCommand(new SuperWeaponFireAtCommand(
					entity.getComponent(UID.class).getUID(), targetWeapon
							.getPreviewTargetX(), targetWeapon
							.getPreviewTargetY()));
			targetWeapon.setNeedShowRange(false);
			for (int i = 0; i < 2; ++i) {
				superWeaponButtons[i].setVisible(true);
			}
		}
		return false;

	}

	/**
	 * Copies all displayed state from LevelShared each frame and then advances the stage. The wave
	 * text has three cases: infinite waves show index+1, index equal to the total shows the done
	 * text, and otherwise it shows index+1 over the total, so index 2 of 10 reads 3/10.
	 */
	public void update(float delta) {
		gemLabel.setText(String.valueOf(Config.getGem()));
		goldLabel.setText(String.valueOf(levelShared.getGold(preferSide)));
		treeLabel.setText(String.valueOf(levelShared.getTree(preferSide)));
		numSoldiersLabel.setText(String.valueOf(levelShared
				.getNumAliveSoldiers(preferSide)));
		numArchersLabel.setText(String.valueOf(levelShared
				.getNumAliveArchers(preferSide)));
		numKnightsLabel.setText(String.valueOf(levelShared
				.getNumAliveKnights(preferSide)));
		if (levelShared.getTotalEnemyWaves() == WaveSpawnSystem.INFINITE_WAVE_COUNT) {
			waveLabel.setText(S.current_wave_infinity
					+ (levelShared.getCurrentEnemyWaveIndex() + 1));
		} else if (levelShared.getCurrentEnemyWaveIndex() == levelShared
				.getTotalEnemyWaves()) {
			waveLabel.setText(S.wave_done);
		} else {
			waveLabel.setText(S.current_wave
					+ (levelShared.getCurrentEnemyWaveIndex() + 1) + "/"
					+ levelShared.getTotalEnemyWaves());
		}
		setTimeNextWare(levelShared.getTimeRatioToNextEnemyWave());
		if (levelShared.getSuperWeapon(preferSide, SuperWeapon.CATAPULT_INDEX) != null) {
			setUpdateFogCatappul(levelShared.getSuperWeaponComponent(
					preferSide, SuperWeapon.CATAPULT_INDEX).getTimeOutRatio());
		}
		if (levelShared.getSuperWeapon(preferSide, SuperWeapon.HEALER_INDEX) != null) {
			setUpdateFogHealer(levelShared.getSuperWeaponComponent(preferSide,
					SuperWeapon.HEALER_INDEX).getTimeOutRatio());
		}
		// The reinforce bar receives 1 minus the time ratio, while the weapon bars receive
		// getTimeOutRatio directly.
		setUpdateFogReinfoce(1.0f - levelShared.getCallReinforceTimeRatio(preferSide));
		if (levelShared.getMainHouse(preferSide) != null) {
			Health health = levelShared.getMainHouse(preferSide)
					.getComponent(Health.class);
			if (health != null) {
				setBloodMainHouse(levelShared.getMainHouse(preferSide)
						.getComponent(Health.class).getRatioOfHealth());
			} else {
				setBloodMainHouse(0.0F);
			}
		} else {
			setBloodMainHouse(0.0F);
		}

		// Cheap on most frames, because the image only changes when the main house level differs
		// from the last one.
		changeImageMainHouse(levelShared.getMainHouseLevel(preferSide));
		if (mBarTimeMainHouse != null) {
			setUpdateFogMainHouse(levelShared
					.gatManualAimCoolDownCurrentRatio(preferSide));
		}
		hubLabelMainHouseGold.setText(String.valueOf(levelShared
				.getMainHouseNextLevelGold(preferSide)));
		hubLabelMainHouseWood.setText(String.valueOf(levelShared
				.getMainHouseNextLevelTree(preferSide)));
		if (attackDefendButtonImage != null) {
			// The button shows the defend art while attacking and the attack art otherwise, so it
			// displays the action a tap will take.
			if (levelShared.isAttacking(preferSide)) {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable())
						.setRegion(ResourceManager.button_defense_up);
			} else {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable())
						.setRegion(ResourceManager.button_attack_up);
			}
		}
		if (soldierDrawable != null && archerDrawable != null
				&& knightDrawable != null && sniperDrawable != null
				) {
			// A true entry for a kind selects frame 1 of that button's art; false selects frame 0.
			boolean[] attackDetail = levelShared
					.getAttackingDetail(preferSide);
			soldierDrawable
					.setRegion(ResourceManager.soldierButton[attackDetail[Armor.ArmorKind.SWORD
							.getAttackDefendIndex()] ? 1 : 0]);
			archerDrawable
					.setRegion(ResourceManager.archerButton[attackDetail[Armor.ArmorKind.ARROW
							.getAttackDefendIndex()] ? 1 : 0]);
			knightDrawable
					.setRegion(ResourceManager.knightButton[attackDetail[Armor.ArmorKind.LANCE
							.getAttackDefendIndex()] ? 1 : 0]);
			sniperDrawable
					.setRegion(ResourceManager.sniperButton[attackDetail[Armor.ArmorKind.GUN
							.getAttackDefendIndex()] ? 1 : 0]);
		}
		// Acts the stage last, so animations and actions run after this frame's text and bars are
		// set.
		stage.act(delta);
	}

	/**
	 * Replaces the level values once the PvP handshake is done, re-reads the six cost values, and
	 * fills in the names. For a side other than U.PLAYER the names are swapped, so each label
	 * lines up with its side's layout.
	 */
	public void updateWhenPvPHandshakedDone(LevelValues[] levelValues,
			String playerNameA, String playerNameB) {
		this.levelValues = levelValues;
		LevelValues values = this.levelValues[LevelHelper
				.getSideAsIndex(preferSide)];
		gold_soilder = values
				.i(U.KI_SOLDIER_HOUSE_GOLD);
		wood_soilder = values
				.i(U.KI_SOLDIER_HOUSE_TREE);
		gold_archer = values.i(U.KI_ARCHER_HOUSE_GOLD);
		wood_archer = values.i(U.KI_ARCHER_HOUSE_TREE);
		gold_knigh = values.i(U.KI_KNIGHT_HOUSE_GOLD);
		wood_knigh = values.i(U.KI_KNIGHT_HOUSE_TREE);

		if (preferSide == U.PLAYER) {
			setNamePayer(playerNameA, playerNameB);
		} else {
			setNamePayer(playerNameB, playerNameA);
		}
	}
}
