/*
 * Cancel handler for the cash shop: closes the owning scene via back, then records a cancel click
 * in analytics.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class PurchaseCancelRunnable implements Runnable {
	final CashShopScene owner;

	PurchaseCancelRunnable(CashShopScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.back();

		// Log cancel click
        Global.platformSpecific.analyticsLog("buy_click", "at", "cancel");
	}
}
