/*
 * Shows an overlay shop where gems buy wood or gold. buildUi lays out six item tiles on a panel
 * centred on a dimmed 960x640 stage. Each tile carries a task that calls purchaseItem with a fixed
 * ShopItem. purchaseItem either spends gems, tells the ShopListener and closes the child scene, or
 * opens the online-purchase scene when there are too few gems. A close button and back() both
 * close the child scene through Director.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;

public class ShopScene extends ExtendedScene {
	/**
	 * Each constant holds (kind, amount, cost): ITEMWORD01 gives 5000 of U.TREE for 4 gems, and
	 * ITEMGOLD02 gives 8500 of U.GOLD for 6.
	 */
	public enum ShopItem {
		ITEMWORD00(U.TREE, 1000, 1),
		ITEMWORD01(U.TREE, 5000, 4),
		ITEMWORD02(U.TREE, 10000, 7),
		ITEMGOLD00(U.GOLD, 1000, 1),
		ITEMGOLD01(U.GOLD, 4000, 3),
		ITEMGOLD02(U.GOLD, 8500, 6);

		public int getKind() {
			return kind;
		}

		public int getAmount() {
			return amount;
		}

		public int getCost() {
			return cost;
		}

		private int kind = 0;
		private int amount = 0;
		private int cost = 0;

		ShopItem(int kind, int amount, int cost) {
			this.kind = kind;
			this.amount = amount;
			this.cost = cost;
		}
	}

	/**
	 * The class user to notify to if user want to buy something
	 */
	public interface ShopListener {
		public boolean isPreventUnderSceneUpdate();
		/**
		 * The listener must process when user confirm that he want to buy the
		 * item
		 * 
		 * @param item
		 */
		public void processItem(ShopItem item);
	}

	/**
	 * Taken from the listener at construction and returned by isPreventUnderSceneUpdate.
	 */
	private boolean preventUnderSceneUpdate = true;

	/**
	 * Told about each completed purchase; purchaseItem skips it when it is null.
	 */
	private ShopListener listener;
	private Stage stage;

	private Texture titleTexture;

	private Texture backgroundTexture;

	/**
	 * Tile images for the six items: 1 to 3 are the wood offers and 4 to 6 the gold offers. This
	 * scene owns them and disposes them.
	 */
	private Texture itemTexture1;
	private Texture itemTexture2;
	private Texture itemTexture3;
	private Texture itemTexture4;
	private Texture itemTexture5;
	private Texture itemTexture6;

	/**
	 * listener must be non-null, since its isPreventUnderSceneUpdate is called here before the UI
	 * is built.
	 */
	public ShopScene(ShopListener listener) {
		this.listener = listener;
		this.preventUnderSceneUpdate = listener.isPreventUnderSceneUpdate();

		buildUi();
	}

	protected void buildUi() {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		addInputProcessorFirst(stage);

		// Half-transparent black layer added first, so it sits under the panel and dims the scene
		// below.
		Image blackImage = new Image(ResourceManager.black);
		blackImage.addAction(Actions.alpha(0.5f));
		stage.addActor(blackImage);

		titleTexture = ResourceManager
				.createTextureSmoth("data/cash_shop/shop_title.png");
		backgroundTexture = ResourceManager
				.createTextureSmoth("data/inshop/bg_inshop.png");
		itemTexture1 = ResourceManager
				.createTextureSmoth("data/inshop/1.png");
		itemTexture2 = ResourceManager
				.createTextureSmoth("data/inshop/2.png");
		itemTexture3 = ResourceManager
				.createTextureSmoth("data/inshop/3.png");
		itemTexture4 = ResourceManager
				.createTextureSmoth("data/inshop/4.png");
		itemTexture5 = ResourceManager
				.createTextureSmoth("data/inshop/5.png");
		itemTexture6 = ResourceManager
				.createTextureSmoth("data/inshop/6.png");

		final float width = backgroundTexture.getWidth();
		final float height = backgroundTexture.getHeight();
		Group group = new Group();
		group.setSize(width, height);
		// Centres the panel on the stage, whose centre is (480, 320) in its 960x640 space.
		group.setPosition(480 - group.getWidth() / 2, 320 - group.getHeight()
				/ 2);

		Image image = new Image(titleTexture);
		// Centres the title horizontally and places it 70 units below the panel's top edge. The
		// background image is added after it, so the background is drawn above it.
		image.setPosition((width - image.getWidth() / 1) / 2, height - 70);

		group.addActor(image);
		group.addActor(new Image(backgroundTexture));

		// All six tiles take their size from the first item image.
		int menuGroupWidth = itemTexture1.getWidth();
		int menuGroupHeight = itemTexture1.getHeight();

		final ShopItem itemWord00 = ShopItem.ITEMWORD00;
		Table groupItemOne = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture1), new BuyItemWord00Task(this, itemWord00));
		groupItemOne.setSize(menuGroupWidth, menuGroupHeight);
		// Tiles form a 3x2 grid in panel coordinates: columns at x 125, 288 and 456, wood on the
		// row at y 300, gold on the row at y 85.
		groupItemOne.setPosition(125, 300);
		group.addActor(groupItemOne);

		final ShopItem itemWord01 = ShopItem.ITEMWORD01;
		Table groupItemTwo = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture2), new BuyItemWord01Task(this, itemWord01));
		groupItemTwo.setSize(menuGroupWidth, menuGroupHeight);
		groupItemTwo.setPosition(288, 300);
		group.addActor(groupItemTwo);

		final ShopItem itemWord02 = ShopItem.ITEMWORD02;
		Table groupItemThere = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture3), new BuyItemWord02Task(this, itemWord02));
		groupItemThere.setSize(menuGroupWidth, menuGroupHeight);
		groupItemThere.setPosition(456, 300);
		group.addActor(groupItemThere);

		final ShopItem itemGold00 = ShopItem.ITEMGOLD00;
		Table groupItemFour = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture4), new BuyItemGold00Task(this, itemGold00));
		groupItemFour.setSize(menuGroupWidth, menuGroupHeight);
		groupItemFour.setPosition(125, 85);
		group.addActor(groupItemFour);

		final ShopItem itemGold01 = ShopItem.ITEMGOLD01;
		Table groupItemFive = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture5), new BuyItemGold01Task(this, itemGold01));
		groupItemFive.setSize(menuGroupWidth, menuGroupHeight);
		groupItemFive.setPosition(288, 85);
		group.addActor(groupItemFive);

		final ShopItem itemGold02 = ShopItem.ITEMGOLD02;
		Table groupItemSix = UiFactory.groupInShop(menuGroupWidth,
				menuGroupHeight, new TextureRegion(itemTexture6), new BuyItemGold02Task(this, itemGold02));
		groupItemSix.setSize(menuGroupWidth, menuGroupHeight);
		groupItemSix.setPosition(456, 85);
		group.addActor(groupItemSix);

		stage.addActor(group);

		float closeW = ResourceManager.button_cancel_up.getRegionWidth();
		float closeH = ResourceManager.button_cancel_up.getRegionHeight();
		TextButton close = UiFactory.createTextButtonClick(closeW, closeH, "",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down,
				new CloseChildSceneTask(this));
		close.setSize(closeW, closeH);
		// Sets the close button flush with the panel's top edge, with its right side 80 units in
		// from the panel's right edge.
		close.setPosition(group.getX() + group.getWidth() - (close.getWidth()+80),
				group.getY() + group.getHeight() - close.getHeight());

		stage.addActor(close);

	}

	/**
	 * Called by the Buy*Task runnables when a tile is activated.
	 */
	protected void purchaseItem(ShopItem item) {
		// A balance equal to the cost is enough: with 6 gems ITEMGOLD02 leaves 0, and with 5 gems
		// it goes to the else branch.
		if (item.getCost() <= Config.getGem()) {
			Config.setGem(Config.getGem() - item.getCost());
			if (listener != null) {
				listener.processItem(item);
			}
			// Gems are deducted and the listener notified before the shop closes.
			Director.closeChildScene();
			
			// Builds the analytics label from kind and amount, so ITEMGOLD01 logs "Gold_4000".
			// Every kind other than U.GOLD is logged as "Wood_".
			String kind = (item.kind == U.GOLD ? "Gold_":"Wood_");
			Global.platformSpecific.analyticsLog("used_gems_in_game", "at", kind+item.amount);
		} else {
			// With too few gems, nothing is deducted and the online-purchase scene replaces this
			// one as the child scene.
			Director.setChildScene(Helper.chooseBuyOnline());
		}
	}

	@Override
	public boolean back() {
		// Back closes the shop in the same way the close button does, then returns true.
		Director.closeChildScene();
		return true;
	}

	/**
	 * Frees the stage and the eight textures created in buildUi; the ResourceManager images used
	 * here are not disposed.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		titleTexture.dispose();
		backgroundTexture.dispose();
		itemTexture1.dispose();
		itemTexture2.dispose();
		itemTexture3.dispose();
		itemTexture4.dispose();
		itemTexture5.dispose();
		itemTexture6.dispose();
		super.dispose();
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderSceneUpdate;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
