/*
 * Confirm handler for the buy-online scene: closes the scene, logs the intended purchase, then
 * starts an SMS purchase whose result goes to SmsPurchaseCallback.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class BuyOnlineConfirmRunnable implements Runnable {
	final BuyOnlineScene scene;

	BuyOnlineConfirmRunnable(BuyOnlineScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();

		// Log buy intention before the purchase
		Global.platformSpecific.httpLogBuy(false,
				Global.BONUS_INVENT * 10, "sms");

		// Gems are credited in the callback, not here, so closing the scene and logging happen
		// before any purchase result arrives.
		Global.platformSpecific.purchase("SMS", new SmsPurchaseCallback(this));
	}
}
