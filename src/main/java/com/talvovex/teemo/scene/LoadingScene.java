package com.talvovex.teemo.scene;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.CommponentUpgrade;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

/**
 * The upgrade screen: the CommponentUpgrade tree in a scroll pane, each slot bought star by star
 * with the stars won in levels; a full slot unlocks the slots after it, and a gem reset gives all
 * stars back. Back leads to the map, to the given runnable, or on to the next level.
 */
public class LoadingScene extends ExtendedScene {
	/**
	 * Stars per slot. It also sets how the three star images and the n/3 title are laid out.
	 */
	private static final int MAX_STARS = 3;
	// Slot (column, row) sits at SLOT_X + column * SLOT_SPACE, SLOT_Y + row * SLOT_SPACE, so the
	// first two slots and the upgrade button are where TutorialHandler points.
	private static final float SLOT_X = 27, SLOT_Y = 289, SLOT_SIZE = 60, SLOT_SPACE = 100;
	private static final float UPGRADE_X = 667, UPGRADE_Y = 33, UPGRADE_WIDTH = 100, UPGRADE_HEIGHT = 60;
	private static final float ANIM_DURATION = 0.5f;

	int levelIndex = 0;
	private boolean gotoNextLevel = false;
	private Runnable backRunnable = null;

	private Stage stage;
	private Group tree;
	private TutorialHandler tutorialHandler;
	private Label starLabel, gemLabel, titleLabel, descriptionLabel;
	private Image selectionImage;

	/**
	 * The arrays below are indexed by getID(), so each upgrade's id must be its place in values().
	 */
	private final CommponentUpgrade[] upgrades = CommponentUpgrade.values();
	private final float[] slotX = new float[upgrades.length];
	private final float[] slotY = new float[upgrades.length];
	private final Image[][] slotStars = new Image[upgrades.length][MAX_STARS];
	private final Image[][] links = new Image[upgrades.length][];
	private final Table[] locks = new Table[upgrades.length];
	private CommponentUpgrade selected = CommponentUpgrade.ID_0;

	public LoadingScene() {
		this(false, 0);
	}

	public LoadingScene(Runnable backRunnable) {
		this();
		this.backRunnable = backRunnable;
	}

	public LoadingScene(boolean gotoNextLevel, int levelIndex) {
		this.gotoNextLevel = gotoNextLevel;
		this.levelIndex = levelIndex;

		// Stretched to 960 by 640, so every position in this scene is in that fixed space.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		// Tree before buttons, and both before refreshView, which reads the slot arrays and the
		// labels.
		buildTree();
		createButtons();

		// The tutorial sees every touch first and lets through only the taps of its steps.
		tutorialHandler = new TutorialHandler((OrthographicCamera) stage.getCamera());
		addInputProcessorFirst(tutorialHandler);

		refreshView();
	}

	protected void buildTree() {
		tree = new Group();
		float[] column = new float[upgrades.length];
		float[] row = new float[upgrades.length];

		// values() order matters: a slot's parents must come earlier, since their columns, rows
		// and positions are read here.
		for (final CommponentUpgrade upgrade : upgrades) {
			int id = upgrade.getID();
			int[] parents = upgrade.getComponentParrentOfChildrent().getIDParrent();

			// A slot stands one column right of its parents, on the mean of their rows; the
			// children of one parent spread over rows one slot apart, the first on top.
			if (id > 0) {
				for (int p : parents) {
					int[] children = upgrades[p].getComponentChildrent().getIDChildren();
					// Each parent must list this id among its children, or k runs past the end and
					// the build throws.
					int k = 0;
					while (children[k] != id)
						k++;
					column[id] = Math.max(column[id], column[p] + 1);
					// E.g. three children of a parent on row 0 get rows 1, 0 and -1, at y 389, 289
					// and 189. A single child of two parents on rows 0 and 1 gets row 0.5.
					row[id] += row[p] + (children.length - 1) / 2f - k;
				}
				row[id] /= parents.length;
			}
			// id 0 stays at column 0, row 0, which puts it at (27, 289).
			slotX[id] = SLOT_X + column[id] * SLOT_SPACE;
			slotY[id] = SLOT_Y + row[id] * SLOT_SPACE;

			// The k-th texture links the slot to its k-th parent; links lie under the slots.
			TextureRegion[] textures = upgrade.getParent();
			links[id] = new Image[textures.length];
			// There must be no more textures than parents, since the k-th link reads parents[k].
			for (int k = 0; k < textures.length; k++) {
				links[id][k] = new Image(textures[k]);
				// Centres the link on the midpoint between the two slot centres, each being its
				// corner plus SLOT_SIZE / 2.
				links[id][k].setPosition(
						(slotX[parents[k]] + slotX[id] + SLOT_SIZE - links[id][k].getWidth()) / 2,
						(slotY[parents[k]] + slotY[id] + SLOT_SIZE - links[id][k].getHeight()) / 2);
				tree.addActorAt(0, links[id][k]);
			}

			// A tap selects this slot and redraws; buying is left to the upgrade button.
			TextButton slot = UiFactory.createTextButtonClick(SLOT_SIZE, SLOT_SIZE, "",
					ResourceManager.button_upgrade_skill,
					ResourceManager.button_upgrade_skill, new Runnable() {
						@Override
						public void run() {
							selected = upgrade;
							refreshView();
						}
					});
			slot.setBounds(slotX[id], slotY[id], SLOT_SIZE, SLOT_SIZE);
			tree.addActor(slot);

			for (int s = 0; s < MAX_STARS; s++) {
				slotStars[id][s] = new Image(ResourceManager.upgrade_star);
				// Three stars of 20 each under the slot, at x offsets 0, 20 and 40 and 20 below
				// it.
				slotStars[id][s].setBounds(slotX[id] + s * SLOT_SIZE / MAX_STARS,
						slotY[id] - SLOT_SIZE / MAX_STARS, SLOT_SIZE / MAX_STARS,
						SLOT_SIZE / MAX_STARS);
				tree.addActor(slotStars[id][s]);
			}

			locks[id] = new Table();
			locks[id].setBounds(slotX[id], slotY[id], SLOT_SIZE, SLOT_SIZE);
			locks[id].add(new Image(ResourceManager.upgrade_lock_left)).size(SLOT_SIZE / 2, SLOT_SIZE);
			locks[id].add(new Image(ResourceManager.upgrade_lock_right)).size(SLOT_SIZE / 2, SLOT_SIZE);
			// A locked slot can still be selected to read its description.
			locks[id].setTouchable(Touchable.disabled);
			tree.addActor(locks[id]);

			// The width reaches the rightmost slot plus a margin of SLOT_X: column 8 gives 27 +
			// 800 + 60 + 27 = 914.
			tree.setWidth(Math.max(tree.getWidth(), slotX[id] + SLOT_SIZE + SLOT_X));
		}
		// As tall as the pane, so there is nothing to scroll vertically.
		tree.setHeight(640);

		selectionImage = new Image(ResourceManager.bodding_);
		selectionImage.setTouchable(Touchable.disabled);
		// Added last so the frame draws over the slots. It takes no touches, so the slot under it
		// still gets them.
		tree.addActor(selectionImage);

		ScrollPane scrollPane = new ScrollPane(tree);
		// Horizontal scrolling only; at scroll 0 the tree's coordinates are the stage's.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setOverscroll(false, false);
		scrollPane.setBounds(0, 0, 960, 640);
		stage.addActor(scrollPane);
	}

	protected void createButtons() {
		Image title = new Image(ResourceManager.upgrade_title);
		title.setPosition((960 - title.getWidth()) / 2, 640 - (title.getHeight() + 10));
		stage.addActor(title);

		// stars
		Image star = new Image(ResourceManager.upgrade_star);
		star.setPosition(10, 640 - (star.getHeight() + 10));
		stage.addActor(star);
		starLabel = new Label("", UiFactory.getLabelStyle32Troke());
		starLabel.setPosition(star.getX() + star.getWidth() + 10, star.getY());
		stage.addActor(starLabel);

		// gem
		float w = ResourceManager.icon_money.getRegionWidth();
		float h = ResourceManager.icon_money.getRegionHeight();
		TextButton gemButton = UiFactory.createTextButtonClick(w, h, "",
				ResourceManager.icon_money, ResourceManager.icon_money,
				new OpenBuyOnlineRunnable(this));
		gemButton.setSize(w, h);
		gemButton.setPosition(10, star.getY() - (h + 10));
		stage.addActor(gemButton);
		gemLabel = new Label("", UiFactory.getLabelStyle32Troke());
		gemLabel.setPosition(gemButton.getX() + w + 10, gemButton.getY());
		stage.addActor(gemLabel);

		// gift code
		float gw = ResourceManager.button_gift_up.getRegionWidth();
		float gh = ResourceManager.button_gift_up.getRegionHeight();
		TextButton giftButton = UiFactory.createTextButtonClick(gw, gh, "",
				ResourceManager.button_gift_up, ResourceManager.button_gift_down,
				new GiftCodeDialogRunnable(this));
		giftButton.setSize(gw, gh);
		giftButton.setPosition(960 - gw, 640 - gh);
		stage.addActor(giftButton);

		// gem reset
		float rw = ResourceManager.button_resetgame_up.getRegionWidth();
		float rh = ResourceManager.button_resetgame_up.getRegionHeight();
		TextButton resetButton = UiFactory.createTextButtonClick(rw, rh, "",
				ResourceManager.button_resetgame_up, ResourceManager.button_resetgame_down,
				new OpenSubSceneRunnable(this));
		resetButton.setSize(rw, rh);
		resetButton.setPosition(giftButton.getX() - rw, 640 - rh);
		stage.addActor(resetButton);

		// back
		TextButton backButton = UiFactory.createTextButtonClick(
				ResourceManager.buttonBack_down.getRegionWidth(),
				ResourceManager.buttonBack_down.getRegionHeight(), "",
				ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
				new CloseLoadingSceneRunnable(this));
		backButton.setPosition(0, 0);
		stage.addActor(backButton);

		// description of the selected slot, left of the upgrade button
		Table note = new Table();
		note.setBackground(new TextureRegionDrawable(ResourceManager.upgrade_note));
		// 105 high, the board stays under the stars of the tree's lowest row (y = 119).
		note.setSize(400, 105);
		// The right edge is 10 left of the upgrade button: 667 - 410 = 257.
		note.setPosition(UPGRADE_X - (note.getWidth() + 10), 10);
		titleLabel = new Label("", UiFactory.getLabelStyle32Troke());
		titleLabel.setColor(Color.YELLOW);
		descriptionLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		descriptionLabel.setWrap(true);
		note.add(titleLabel).row();
		// Wraps at 360, the board's width less 40.
		note.add(descriptionLabel).width(note.getWidth() - 40);
		stage.addActor(note);

		// upgrade
		TextButton upgradeButton = UiFactory.createTextButtonClick(UPGRADE_WIDTH,
				UPGRADE_HEIGHT, "", ResourceManager.button_menu_upgrade_up,
				ResourceManager.button_menu_upgrade_down, new Runnable() {
					@Override
					public void run() {
						upgrade();
					}
				});
		upgradeButton.setBounds(UPGRADE_X, UPGRADE_Y, UPGRADE_WIDTH, UPGRADE_HEIGHT);
		stage.addActor(upgradeButton);
	}

	/**
	 * Buys one star of the selected slot; a locked or full slot is left alone, and when the
	 * stars do not pay for it the shop opens instead.
	 */
	protected void upgrade() {
		int id = selected.getID();
		// The count before this purchase; stars + 1 is the new count.
		int stars = Config.getStartUpgrade(id);
		if (!Config.isUnlockedUpgrade(id) || stars >= MAX_STARS)
			return;
		if (Config.getStar() < selected.getUnit()) {
			new OpenBuyOnlineSceneRunnable(this).run();
			return;
		}
		// Paid before the star is recorded. Both are kept in Config and saved together at the end.
		Config.setStart(Config.getStar() - selected.getUnit());
		Config.addStartUpgrade(id, stars + 1);

		LoadingPanel panel = new LoadingPanel(new Image(ResourceManager.upgrade_star), id,
				ResourceManager.upgradeSound, new OwnerRefreshRunnable(this));
		panel.play(new StarPulseRunnable(panel));

		// A full slot unlocks its children; a required child waits for all its parents.
		if (stars + 1 == MAX_STARS) {
			// Only the purchase that fills a slot unlocks. A child without isRequired() opens once
			// any one parent is full.
			for (int child : selected.getComponentChildrent().getIDChildren()) {
				if (Config.isUnlockedUpgrade(child)
						|| (upgrades[child].isRequired() && !isParentsFull(child)))
					continue;
				Config.addUnlockedUpgarade(child, true);
				LoadingPanel unlockPanel = new LoadingPanel(new Image(ResourceManager.upgrade_star),
						child, ResourceManager.unlockSound, new OwnerRedrawRunnable(this));
				unlockPanel.play(new SlideInRunnable(unlockPanel));
			}
		}
		// One save covers the price, the star and any unlocks.
		Config.save();
	}

	/**
	 * True when every parent has all MAX_STARS stars. A slot with no parents counts as full.
	 */
	private boolean isParentsFull(int id) {
		for (int p : upgrades[id].getComponentParrentOfChildrent().getIDParrent()) {
			if (Config.getStartUpgrade(p) < MAX_STARS)
				return false;
		}
		return true;
	}

	/**
	 * Called by GemResetDialog's OK: the first reset is free, later ones cost getGemReset() gems.
	 * It gives back every star spent and locks all slots but the first.
	 *
	 * @return true when the reset is done and the dialog may close
	 */
	public boolean confirmGemReset() {
		int price = Config.getTimesGemReset() > 0 ? 0 : Config.getGemReset();
		if (Config.getGem() < price) {
			new OpenBuyOnlineSceneRunnable(this).run();
			return false;
		}
		int refund = 0;
		for (CommponentUpgrade upgrade : upgrades) {
			// Read before the count is cleared on the next line. Each star cost getUnit(), so 2
			// stars at 5 give back 10.
			refund += Config.getStartUpgrade(upgrade.getID()) * upgrade.getUnit();
			Config.addStartUpgrade(upgrade.getID(), 0);
			// Only id 0, the root, stays unlocked.
			Config.addUnlockedUpgarade(upgrade.getID(), upgrade.getID() == 0);
		}
		if (price == 0)
			Config.setTimesGemReset();
		else
			Config.setGem(Config.getGem() - price);
		Config.addStart(refund);
		Config.save();

		Label refundLabel = new Label("+" + refund, UiFactory.getLabelStyle32Troke());
		refundLabel.setAlignment(Align.center);
		LoadingPanel panel = new LoadingPanel(refundLabel, 0, ResourceManager.unlockSound,
				new OwnerRelayoutRunnable(this));
		panel.play(new LabelPulseRunnable(panel));
		return true;
	}

	public void refreshView() {
		starLabel.setText(String.valueOf(Config.getStar()));
		gemLabel.setText(String.valueOf(Config.getGem()));

		for (CommponentUpgrade upgrade : upgrades) {
			int id = upgrade.getID();
			boolean unlocked = Config.isUnlockedUpgrade(id);
			locks[id].setVisible(!unlocked);
			// A link takes its child slot's state: grey while the child is locked.
			for (Image link : links[id])
				link.setColor(unlocked ? Color.WHITE : Color.GRAY);
			// Bought stars show in full, the others faded.
			for (int s = 0; s < MAX_STARS; s++)
				slotStars[id][s].setColor(1, 1, 1, s < Config.getStartUpgrade(id) ? 1 : 0.3f);
		}

		int id = selected.getID();
		selectionImage.setBounds(slotX[id] - 5, slotY[id] - 5, SLOT_SIZE + 10, SLOT_SIZE + 10);
		titleLabel.setText(selected.getComponentDescription().getTitle() + " "
				+ Config.getStartUpgrade(id) + "/" + MAX_STARS);
		descriptionLabel.setText(selected.getComponentDescription().getDescription());
	}

	@Override
	public boolean back() {
		// A given runnable wins over gotoNextLevel. Only with neither does back go to the map.
		if (backRunnable != null)
			backRunnable.run();
		else if (gotoNextLevel)
			new GotoLevelRunnable(this).run();
		else
			Director.changeScene(new LevelMapScene());
		return true;
	}

	@Override
	public void show() {
		// Also called after a gift code, from the platform's dialog: the view is redrawn on the
		// update thread.
		Director.postRunOnUpdateThread(new OwnerSyncRunnable(this));
		AudioManager.setMusic(ResourceManager.menuMusic);
		// Each time a child scene closes, the tutorial goes on with its next whole-screen step.
		tutorialHandler.autoPlay();
	}

	@Override
	public void dispose() {
		stage.dispose();
		tutorialHandler.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
		tutorialHandler.render();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
		tutorialHandler.advanceTime(delta);
	}

	/**
	 * A short animation over one slot of the tree: its spinner pulses until the panel's action
	 * ends, then onComplete runs, the sound plays and the spinner's table is cleared.
	 */
	class LoadingPanel {
		final Actor spinnerActor;
		final Runnable onComplete;
		private final Sound sound;
		private final Table table = new Table();

		LoadingPanel(Actor spinnerActor, int id, Sound sound, Runnable onComplete) {
			this.spinnerActor = spinnerActor;
			this.sound = sound;
			this.onComplete = onComplete;
			// The table covers the slot but takes no touches, so the slot stays tappable.
			table.setBounds(slotX[id], slotY[id], SLOT_SIZE, SLOT_SIZE);
			table.setTouchable(Touchable.disabled);
			table.add(spinnerActor).size(SLOT_SIZE);
			tree.addActor(table);
		}

		void play(Runnable start) {
			// The start runnable, then ANIM_DURATION, then completion: 0.5 s per panel.
			table.addAction(Actions.sequence(Actions.run(start), Actions.delay(ANIM_DURATION),
					Actions.run(new ActionCompleteRunnable(this))));
		}

		void startSpinner() {
			// Fades to 0.3 and back every 0.25 s, two pulses per panel, until stopSpinner clears
			// it.
			spinnerActor.addAction(Actions.forever(Actions.sequence(
					Actions.alpha(0.3f, ANIM_DURATION / 4), Actions.alpha(1, ANIM_DURATION / 4))));
		}

		void stopSpinner() {
			spinnerActor.clearActions();
		}

		void finish(boolean success) {
			// The sound plays only on success; the clearing happens either way.
			if (success)
				AudioManager.playSound(sound);
			// Runs on the spinner, which it takes off the stage, so it acts once.
			spinnerActor.addAction(new ClearTableAction(this));
		}
	}
}
