/*
 * Runnable that closes the current child scene through Director when run; the shop's close button
 * uses it.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class CloseChildSceneTask implements Runnable {
	CloseChildSceneTask(ShopScene shop) {
		this.shop = shop;
	}

	final ShopScene shop;

	public void run() {
		Director.closeChildScene();
	}
}
