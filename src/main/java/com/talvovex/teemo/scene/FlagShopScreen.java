/*
 * Builds and runs the flag shop scene: a 960x640 stage with a gem header, a central panel holding
 * two tabbed windows, and tab buttons hanging below it. The flag window lists seven animated flags
 * and a username-change button. A flag is bought with gems and can then be chosen by checkbox. The
 * other window lists four timed experience boosts. Purchases read and write gems, flag locks and
 * the chosen flag through Config, then refresh the labels. Tab listeners set onlineTabSelected and
 * call switchTab, and render advances one clock that drives every flag animation.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class FlagShopScreen extends ExtendedScene {
	private Texture background;
	private Texture boardTexture;
	private Texture titleTexture;
	private Stage stage;
	Group panel;
	/**
	 * Rewritten after each purchase and in show(), because Config can change while the screen is
	 * away.
	 */
	Label gemLabel;
	private Window onlineWindow;
	private Window expWindow;
	private Table flagTable;
	private Table expTable;

	/**
	 * Holds flag cells only, not the username button; used to animate each frame and to release
	 * the old checkbox choice.
	 */
	private ArrayList<FlagCell> flagCells = new ArrayList<FlagCell>();
	/**
	 * Seconds of rendering so far, shared by every flag cell so that all animations stay in step.
	 */
	private float stateTime = 0.f;

	private TextButton buyFlagButton;
	private TextButton buyExpButton;

	private Label expMultiplierLabel;

	private Texture[] expTextures;
	private Image buyFlagArrow;
	private Image buyExpArrow;
	/**
	 * A z-index of 0 moves a tab to the front of the panel's children, so it is drawn first. 500
	 * exceeds the child count, so scene2d clamps it to the end and draws that tab last, on top.
	 */
	private int lowZIndex = 0;
	private int panelZIndex = lowZIndex + 201;
	private int highZIndex = panelZIndex + 299;

	/**
	 * True starts on the flag window; the tab listeners set this before calling switchTab, which
	 * reads it.
	 */
	boolean onlineTabSelected = true;

	/**
	 * Must not exceed the number of ExpBoostDuration constants, because buildExpCells indexes
	 * values() by texture position.
	 */
	private int expTextureCount = 4;

	/**
	 * Price is in gems. Declaration order pairs each constant with the exp_shop texture of the
	 * same index, e.g. texture 2 with 15 days for 40 gems.
	 */
	private enum ExpBoostDuration {
		EXP_3_DAY(3, 10), EXP_7_DAY(7, 20), EXP_15_DAY(15, 40), EXP_30_DAY(30,
				70);

		public int days = 0;
		public int price = 0;

		ExpBoostDuration(int days, int price) {
			this.days = days;
			this.price = price;
		}
	}

	/**
	 * Order matters: textures before the header, and the panel before the cells, the exp label and
	 * the tabs that are positioned against it. Flag cells come before the username button so that
	 * it lands after them in the table.
	 */
	public FlagShopScreen() {
		// initialize data
		loadTextures();
		initStage();
		addHeader();

		buildPanels();

		buildFlagCells();
		buildExpCells();

		createExpLabel();

		buildUsernameButton();
		buildButtons();

	}

	private void positionButton(float x, float y, TextButton button) {
	}

	private void setGemText(String text) {
		gemLabel.setText(text);

	}

	private void initStage() {
		// Fixed 960x640 virtual space stretched to the window; every coordinate below is in that
		// space.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Centring the camera on (480, 320) puts world (0, 0) at the bottom-left corner.
		stage.getCamera().position.set(960 / 2, 640 / 2, 1);
		addInputProcessorLast(stage);
	}

	private void loadTextures() {
		background = ResourceManager
				.createTextureSmoth("data/bg_selectlevel/background.jpg");
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_server_list.png");
		titleTexture = ResourceManager
				.createTextureSmoth("data/component/title_flag_shop.png");
		expTextures = new Texture[expTextureCount];
		for (int i = 0; i < expTextureCount; ++i) {
			expTextures[i] = ResourceManager.createTextureSmoth("data/exp_shop/"
					+ i + ".png");
		}
	}

	private void addHeader() {

		// add background
		Image backgroundImage = new Image(background);
		stage.addActor(backgroundImage);

		// add title
		Image titleImage = new Image(titleTexture);
		// Centres the title with a 20 px gap above it, e.g. a 400 px wide title lands at x = 280.
		titleImage.setPosition((960 - titleImage.getPrefWidth()) / 2, 640
				- (titleImage.getPrefHeight() + 20));
		stage.addActor(titleImage);

		// add money icon
		Image iconMoney = new Image(ResourceManager.icon_money);
		iconMoney
				.setPosition(10, 640 - (iconMoney.getHeight() + 10));
		stage.addActor(iconMoney);

		gemLabel = new Label("" + Config.getGem(), UiFactory.getLabelStyle32Troke());
		gemLabel.setPosition(iconMoney.getX() + iconMoney.getWidth(),
				iconMoney.getY());

		stage.addActor(gemLabel);

	}

	private void buildPanels() {
		panel = new Group();
		panel.setSize(900, 470);
		// Centres the 900x470 panel at (30, 85).
		panel.setPosition((960 - 900) / 2,
				(640 - 470) / 2);
		stage.addActor(panel);

		// 20 px nine-patch borders let the board stretch to the panel size without distorting its
		// corners.
		Image panelBackgroupd = new Image(new NinePatch(boardTexture, 20, 20,
				20, 20));
		panelBackgroupd.setSize(panel.getWidth(), panel.getHeight());
		panelBackgroupd.setZIndex(panelZIndex);
		panel.addActor(panelBackgroupd);

		// build panels which is selected according to tabs
		onlineWindow = new Window("", UiFactory.getWindowStyle32Troke());

		// Inset 25 px per side, giving an 850x420 window at (25, 25).
		onlineWindow.setSize(900 - 50, 470 - 50);
		onlineWindow.setPosition((900 - onlineWindow.getWidth()) / 2,
				(470 - onlineWindow.getHeight()) / 2);
		panel.addActor(onlineWindow);

		flagTable = new Table();
		ScrollPane flagScrollPanel = new ScrollPane(flagTable);
		// Horizontal scrolling only.
		flagScrollPanel.setScrollingDisabled(false, true);
		onlineWindow.add(flagScrollPanel).fill().center();

		expWindow = new Window("", UiFactory.getWindowStyle32Troke());

		// Hidden at start because onlineTabSelected begins true.
		expWindow.setVisible(false);
		expWindow.setSize(900, 470 - 50);
		expWindow.setPosition((900 - expWindow.getWidth()) / 2,
				(470 - expWindow.getHeight()) / 2);

		panel.addActor(expWindow);

		expTable = new Table();
		ScrollPane expScrollPanel = new ScrollPane(expTable);
		expScrollPanel.setScrollingDisabled(false, true);
		expWindow.add(expScrollPanel).fill().center();
	}

	/**
	 * One flag tile: while the flag is locked it shows a price and a buy button, and once unlocked
	 * a checkbox that marks it as the flag in use.
	 */
	public class FlagCell extends Group {
		private TextButton buyButton;
		private Image priceIcon;
		private Label priceLabel;
		private int cellWidth = 160;
		private int cellHeight = 200;
		/**
		 * Height of the price row above the cell bottom; the flag and buttress images sit above
		 * it.
		 */
		private int cellOffset = 70;

		int flagIndex = -1;
		private int price = 0;

		private float duration = .2f;
		private Image flagImage = null;
		private Animation<TextureRegion> flagAnimation;

		private Image checkbox = null;

		public FlagCell(int index, TextureRegion[] regions, int price) {
			this.flagIndex = index;
			this.price = price;
			flagAnimation = new Animation<TextureRegion>(duration, regions);

			setSize(cellWidth, cellHeight);
			NinePatch panelPatch = new NinePatch(boardTexture, 10, 10, 10, 10);
			Image panelBackgroud = new Image(panelPatch);
			panelBackgroud.setSize(cellWidth, cellHeight);
			addActor(panelBackgroud);

			// Starts on the first frame, and animate() swaps the drawable's region from then on,
			// so the regions array must not be empty.
			flagImage = new Image(regions[0]);

			// Places the flag right of the buttress and raises it by the buttress height, so it
			// stands beside its stand above the price row.
			flagImage
					.setPosition(
							ResourceManager.mTextureButtressFlags
									.getRegionWidth() + 30,
							ResourceManager.mTextureButtressFlags
									.getRegionHeight()
									- flagImage.getHeight()
									+ cellOffset - 5);
			flagImage.setScale(0.8f);
			addActor(flagImage);

			Image iconButtress = new Image(
					ResourceManager.mTextureButtressFlags);
			iconButtress.setPosition(55, cellOffset + 20);
			iconButtress.setScale(0.8f);
			addActor(iconButtress);

			buildContent();
		}

		private void buildContent() {
			// A locked flag is not yet bought, so it gets the price, gem icon and buy button; an
			// unlocked flag gets only the checkbox.
			if (Config.getLockFlag(flagIndex)) {
				priceLabel = new Label("" + price, UiFactory.getLabelStyle20Nostroke());
				priceLabel.setColor(Color.YELLOW);
				// Centres the price, shifted 10 px left to leave room for the gem icon placed
				// after it.
				priceLabel.setPosition(
						(cellWidth - priceLabel.getPrefWidth()) / 2 - 10,
						cellOffset);
				addActor(priceLabel);

				priceIcon = new Image(ResourceManager.icon_money);
				priceIcon.setPosition(
						priceLabel.getX() + priceLabel.getPrefWidth(),
						priceLabel.getY());
				priceIcon.setScale(0.5f);
				addActor(priceIcon);

				// BuyFlagAction calls purchase only while the flag is still locked, the same state
				// that created these actors.
				buyButton = UiFactory.createTextButton(S.BUTTON_TEXT_BUY_FLAG,
						new BuyFlagAction(this));
				buyButton.setSize(buyButton.getWidth() * 0.8f,
						buyButton.getHeight() * 0.8f);
				buyButton.setPosition(
						(cellWidth - buyButton.getWidth()) / 2, 10);
				addActor(buyButton);

			} else {
				buildCheckbox();
			}
		}

		private void buildCheckbox() {
			// The pressed image marks Config's chosen flag; every other cell shows the released
			// image.
			checkbox = new Image((flagIndex == Config.getUseFlag()) ? ResourceManager.button_checkbox_down
					: ResourceManager.button_checkbox_up);
			checkbox.addListener(new CheckboxListener(this));
			checkbox.setSize(checkbox.getWidth() * 0.8f,
					checkbox.getHeight() * 0.8f);
			checkbox.setPosition((cellWidth - checkbox.getWidth()) / 2, 10);
			addActor(checkbox);
		}

		/**
		 * With enough gems it charges the price, unlocks the flag, refreshes the gem label and
		 * replaces the price row and button with a checkbox; e.g. 120 gems at price 50 leaves 70.
		 * With too few gems it opens the buy-gems scene and changes nothing.
		 */
		final void purchase() {
			if (Config.getGem() >= price) {
				Config.setGem(Config.getGem() - price);
				// The unlock set on the next line reaches storage on a later Config.save, such as
				// the one in dispose.
				Config.save();
				Config.setLockFlag(false, flagIndex);
				setGemText("" + Config.getGem());

				priceIcon.remove();
				priceLabel.remove();

				// clear() drops the button's listeners and children before the button leaves the
				// cell.
				buyButton.clear();
				buyButton.remove();

				buildCheckbox();
			} else {
				Director.setChildScene(Helper.chooseBuyOnline());
			}
		}

		/**
		 * Clicking the chosen flag unselects it (use flag -1). Clicking another unlocked flag
		 * first releases the old choice, then selects this one. Cells with no checkbox ignore the
		 * call.
		 */
		public void toggleUse() {
			if (checkbox != null) {
				if (flagIndex == Config.getUseFlag()) {
					Config.setUseFlag(-1);
					((TextureRegionDrawable) checkbox.getDrawable())
							.setRegion(ResourceManager.button_checkbox_up);
				} else {
					// clear old chosen flag
					if (Config.getUseFlag() != -1) {
						// Must run before setUseFlag(flagIndex). clearUse releases the cell whose
						// index equals the current use flag, which would be this cell once the new
						// value is stored.
						FlagShopScreen.this.refreshFlagCells();
					}
					Config.setUseFlag(flagIndex);
					((TextureRegionDrawable) checkbox.getDrawable())
							.setRegion(ResourceManager.button_checkbox_down);
				}
			}

		}

		/**
		 * Releases the checkbox only when this flag is unlocked and in use; refreshFlagCells calls
		 * it on every cell, so only the previous choice changes.
		 */
		public void clearUse() {
			if (checkbox != null) {
				if (Config.getLockFlag(flagIndex) == false
						&& Config.getUseFlag() == flagIndex) {
					if (Config.getUseFlag() != -1) {
						Config.setUseFlag(-1);
						((TextureRegionDrawable) checkbox.getDrawable())
								.setRegion(ResourceManager.button_checkbox_up);
					}
				}
			}
		}

		/**
		 * Looping lookup on the shared clock: 0.5 s with 0.2 s frames gives frame 2 (2.5
		 * truncated), and it wraps to frame 0 after the last frame.
		 */
		public void animate() {
			TextureRegion tex = flagAnimation.getKeyFrame(stateTime, true);
			((TextureRegionDrawable) flagImage.getDrawable()).setRegion(tex);
		}
	}

	/**
	 * Adds flags 0 to 6 with their frames and Global.moneys price, starting a new row after each
	 * fourth. Indices 0-3 fill row one and 4-6 fill row two, so the username button added later
	 * takes row two's fourth slot.
	 */
	private void buildFlagCells() {

		int span = 4, colTemp = 0;

		for (int i = 0; i < 7; ++i) {
			colTemp++;
			FlagCell cell = new FlagCell(i, ResourceManager.mTextureFlags[i],
					Global.moneys[i]);
			flagTable.add(cell).size(160, 200).expand().pad(20);

			flagCells.add(cell);
			if (colTemp == span) {
				flagTable.row();
				colTemp = 0;
			}
		}
	}

	/**
	 * Boost tile sized to its texture, with a buy button hanging below the image.
	 */
	public class ExpBoostCell extends Group {
		private ExpBoostDuration duration;

		public ExpBoostCell(Texture texture, ExpBoostDuration duration) {
			this.duration = duration;

			Image expImage = new Image(texture);
			setSize(expImage.getWidth(), expImage.getHeight());
			addActor(expImage);

			float labelX = expImage.getX() + expImage.getWidth();
			float labelY = expImage.getY();
			adjustPosition(labelX, labelY
					+ expImage.getHeight());

			buildBuyButton();
		}

		private void buildBuyButton() {
			TextButton buyButton = UiFactory.createTextButton(
					S.EXP_BUTTON_BUY, new BuyExpAction(this));
			buyButton.setSize(buyButton.getWidth() * 0.8f,
					buyButton.getHeight() * 0.8f);
			buyButton.setPosition(
					(getWidth() - buyButton.getWidth()) / 2, -buyButton.getHeight());
			addActor(buyButton);
		}

		private void adjustPosition(float startX, float startY) {
		}

		/**
		 * With enough gems it charges the price and adds days*24 hours of boost (7 days adds 168).
		 * It then refreshes both labels, shows a message and logs e.g. exp_boost_7_day. With too
		 * few gems it opens the buy-gems scene.
		 */
		final void purchase() {
			if (Config.getGem() >= duration.price) {
				int gem = Config.getGem() - duration.price;
				Config.setGem(gem);
				Config.increaseOnlineExpMultiplerAvailable(duration.days * 24);
				setGemText("" + gem);
				updateExpLabel();
				// thong bao buy succes
				Global.platformSpecific.showBackgroundMessage(S.vip_shop_purchase_exp_boost);
				// Gửi log
				Global.platformSpecific.analyticsLog("buy_in_vip_shop", "item", "exp_boost_"+duration.days+"_day");
			} else {
				Director.setChildScene(Helper.chooseBuyOnline());
			}
		}
	}

	/**
	 * Pairs texture i with the i-th ExpBoostDuration; four textures with a span of 4 fill a single
	 * row.
	 */
	private void buildExpCells() {
		int span = 4, coltemp = 0;
		for (int i = 0; i < expTextureCount; ++i) {
			coltemp++;
			ExpBoostCell cell = new ExpBoostCell(expTextures[i],
					ExpBoostDuration.values()[i]);
			expTable.add(cell).size(expTextures[i].getWidth(),
					expTextures[i].getHeight()).expand().pad(10).padBottom(50);
			if (coltemp == span) {
				expTable.row();
				coltemp = 0;
			}
		}
	}

	/**
	 * Reads onlineTabSelected, so callers set it first. It swaps window and boost-label visibility
	 * and flips the arrow images. It also raises the selected tab to highZIndex and drops the
	 * other to lowZIndex.
	 */
	final void switchTab() {
		if (onlineTabSelected) {
			expMultiplierLabel.setVisible(false);
			expWindow.setVisible(false);
			onlineWindow.setVisible(true);
			((TextureRegionDrawable) buyExpArrow.getDrawable())
					.setRegion(ResourceManager.button_board_online_down);
			((TextureRegionDrawable) buyFlagArrow.getDrawable())
					.setRegion(ResourceManager.button_board_online_up);
			buyFlagButton.setZIndex(highZIndex);
			buyExpButton.setZIndex(lowZIndex);
		} else {
			expMultiplierLabel.setVisible(true);
			expWindow.setVisible(true);
			onlineWindow.setVisible(false);
			((TextureRegionDrawable) buyExpArrow.getDrawable())
					.setRegion(ResourceManager.button_board_online_up);
			((TextureRegionDrawable) buyFlagArrow.getDrawable())
					.setRegion(ResourceManager.button_board_online_down);
			buyFlagButton.setZIndex(lowZIndex);
			buyExpButton.setZIndex(highZIndex);
		}
	}

	/**
	 * Config gives minutes left. 60 or more shows whole hours by integer division (150 gives 2 h);
	 * fewer shows minutes (45 gives 45 m).
	 */
	private void updateExpLabel() {
		long expMult = Config.getOnlineExpMultiplerAvailableMinutes();
		if (expMult >= 60) {
			expMultiplierLabel.setText(S.EXP_X2 + (expMult / 60) + " h");
		} else {
			expMultiplierLabel.setText(S.EXP_X2 + (expMult) + " m");
		}

	}

	private void createExpLabel() {
		expMultiplierLabel = new Label(S.EXP_X2 + "0 h",
				UiFactory.getLabelStyle20Nostroke());
		// Placed once from the initial text width: the right edge is 70 px from the screen edge,
		// resting on the panel top at y 555 (85 + 470).
		expMultiplierLabel.setPosition(960 - 10
				- (expMultiplierLabel.getPrefWidth() + 60),
				panel.getY() + panel.getHeight());
		expMultiplierLabel.setColor(Color.WHITE);
		// Visible only on the boost tab; switchTab toggles it.
		expMultiplierLabel.setVisible(false);
		stage.addActor(expMultiplierLabel);
	}

	private void buildButtons() {
		float buttonBackWidth = ResourceManager.buttonBack_up
				.getRegionWidth();
		float buttonBackHeight = ResourceManager.buttonBack_up
				.getRegionHeight();

		TextButton buttonBack = UiFactory.createTextButtonClick(
				buttonBackWidth, buttonBackHeight, "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new BackAction(this));

		buttonBack.setSize(buttonBackWidth, buttonBackHeight);
		buttonBack.setPosition(10, 10);
		stage.addActor(buttonBack);

		float x = buttonBack.getX() + buttonBack.getWidth();

		TextButtonStyle buttonStyle = new TextButtonStyle();
		// Text-only style; the arrow images added as children give the tabs their look.
		buttonStyle.font = ResourceManager.font20NoStroke;

		x += 20;
		float newWidth = ResourceManager.button_board_online_down
				.getRegionWidth();
		float newHeight = ResourceManager.button_board_online_down
				.getRegionHeight();

		buyFlagButton = new TextButton(S.NAME_BUTTON_BUY_FLAG, buttonStyle);
		buyFlagButton.addListener(new OnlineTabListener2(this));
		buyFlagButton.setSize(newWidth, newHeight);

		buyFlagArrow = new Image(ResourceManager.button_board_online_up);
		// Rotating 180 degrees about the centre flips the image in place.
		buyFlagArrow.setOrigin(buyFlagArrow.getWidth()/2,buyFlagArrow.getHeight()/2);
		buyFlagArrow.setZIndex(0);
		buyFlagArrow.setRotation(180);
		buyFlagButton.addActor(buyFlagArrow);

		// The flag tab starts at panel x 350 (900/2 - 100) and hangs below the panel, overlapping
		// its bottom edge by 8 px.
		buyFlagButton.setPosition((panel.getWidth() / 2 - 200 / 2),
				-buyFlagButton.getHeight() + 8);

		buyFlagButton.setZIndex(highZIndex);
		// An index above the child count moves the label after the arrow, so the text draws on
		// top.
		buyFlagButton.getLabel().setZIndex(100);
		panel.addActor(buyFlagButton);

		x = buyFlagButton.getWidth() + buyFlagButton.getX();
		newWidth = ResourceManager.button_board_online_down
				.getRegionWidth();
		newHeight = ResourceManager.button_board_online_down
				.getRegionHeight();
		buyExpButton = new TextButton(S.NAME_BUTTON_BUY_EXP, buttonStyle);
		buyExpButton.addListener(new ExpTabListener(this));
		buyExpButton.setSize(newWidth, newHeight);

		buyExpArrow = new Image(ResourceManager.button_board_online_down);
		buyExpArrow.setOrigin(buyExpArrow.getWidth()/2,buyExpArrow.getHeight()/2);
		buyExpArrow.setRotation(180);
		buyExpArrow.setZIndex(0);
		buyExpButton.addActor(buyExpArrow);
		buyExpButton.getLabel().setZIndex(100);
		buyExpButton.setPosition(buyFlagButton.getX()
				+ buyFlagButton.getWidth(),
				-buyExpButton.getHeight() + 8);
		buyExpButton.setZIndex(lowZIndex);
		panel.addActor(buyExpButton);

		positionButton(buyExpButton.getWidth() - 40, -20, buyExpButton);

		// This draw order matches the default flag-tab selection.
		buyFlagButton.setZIndex(highZIndex);
		buyExpButton.setZIndex(lowZIndex);
	}

	/**
	 * Appends the username button after the seven flag cells, with a price row showing the 10 gems
	 * that BuyUsernameAction checks.
	 */
	public void buildUsernameButton() {
		TextButton button = UiFactory.createTextButton(S.NOTE_CHANGE_USERNAME, new BuyUsernameAction(this));

		button.getLabel().setWrap(true);
		button.setSize(160, 200);
		flagTable.add(button).size(160, 200).expand().pad(20);

		Table table = new Table();

		Label priceLabel = new Label("10",
				UiFactory.getLabelStyle20Nostroke());
		priceLabel.setColor(Color.YELLOW);
		table.add(priceLabel).size(priceLabel.getPrefWidth(),
				priceLabel.getPrefHeight()).pad(10);

		Image iconSmallMoney = new Image(ResourceManager.icon_money);
		iconSmallMoney.setSize(iconSmallMoney.getWidth() * 0.6f,
				iconSmallMoney.getHeight() * 0.6f);
		iconSmallMoney.setPosition(10,
				640 - (iconSmallMoney.getHeight() + 10));
		table.add(iconSmallMoney).size(iconSmallMoney.getWidth(),
				iconSmallMoney.getHeight());

		table.setPosition((button.getWidth() - table.getWidth()) / 2, 10);
		button.add(table);
	}

	public void refreshFlagCells() {
		for (FlagCell cell : flagCells) {
			cell.clearUse();
		}
	}

	@Override
	public boolean back() {
		if (Global.online != null && Global.online.isConnected())
			Director.changeScene(new OnlineLobbyScene(Global.online
					.getConnection()));
		else
			Director.changeScene(new MainMenuScene());
		return true;
	}

	@Override
	public void show() {
		// Reloads both labels from Config on each show, since gems and boost time can change
		// elsewhere, e.g. in the rename handler.
		setGemText("" + Config.getGem());
		updateExpLabel();
		super.show();
	}

	@Override
	public void render() {
		// Advances the clock before drawing; the frames chosen by animate() appear on the next
		// draw.
		stateTime += Gdx.graphics.getDeltaTime();
		// draw sprite or table
		stage.draw();

		for (FlagCell cell : flagCells) {
			cell.animate();
		}
	}

	@Override
	public void update(float delta) {
		stage.act(delta);

	}

	@Override
	public float transitionIn(TweenManager manager) {
		return 500;
	}

	@Override
	public void dispose() {
		// Also stores the boost purchases and checkbox choices, which do not call save themselves.
		Config.save();
		Global.platformSpecific.submitUserGameData(
				Config.getData(false), false);

		// Disposes only the textures loaded in loadTextures and the stage; the shared
		// ResourceManager regions are left alone.
		background.dispose();
		boardTexture.dispose();
		titleTexture.dispose();
		stage.dispose();
		for (int i = 0; i < expTextureCount; ++i) {
			if (expTextures[i] != null)
				expTextures[i].dispose();
		}
		super.dispose();
	}

}
