/*
 * Runnable that, when run, buys one fixed ShopItem through the given shop's purchaseItem.
 */
package com.talvovex.teemo.scene;

class BuyItemWord02Task implements Runnable {
	private final ShopScene.ShopItem item;

	BuyItemWord02Task(ShopScene shop, ShopScene.ShopItem item) {
		this.shop = shop;
		this.item = item;
	}

	final ShopScene shop;

	public void run() {
		shop.purchaseItem(item);
	}
}
