/*
 * Purchase callback for the SMS pack. On a result, it credits BONUS_INVENT * 10 gems, the same
 * amount logged before the purchase started, then logs the pack click and a successful buy with
 * that amount.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class SmsPurchaseCallback implements PlatformSpecific.InputResultPurchase {
	final BuyOnlineConfirmRunnable parent;

	SmsPurchaseCallback(BuyOnlineConfirmRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void purchase(int index) {
		// Plus gem
		Config.setGem(Config.getGem() + Global.BONUS_INVENT
				* 10);

		// Log purchase click
        Global.platformSpecific.analyticsLog("buy_click", "at",
				"pack_1");

		// Log buy online intention (success)
		Global.platformSpecific.httpLogBuy(true, Global.BONUS_INVENT
				* 10, "sms");
	}
}
