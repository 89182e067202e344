/*
 * Runnable that hands its stored ShopItem to the given ShopScene's purchaseItem whenever it runs.
 */
package com.talvovex.teemo.scene;

class BuyItemWord01Task implements Runnable {
	private final ShopScene.ShopItem item;

	BuyItemWord01Task(ShopScene shop, ShopScene.ShopItem item) {
		this.shop = shop;
		this.item = item;
	}

	final ShopScene shop;

	public void run() {
		shop.purchaseItem(item);
	}
}
