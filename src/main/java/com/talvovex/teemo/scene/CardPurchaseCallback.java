/*
 * Receives a finished card purchase from the platform. It adds the reported rate to the stored gem
 * count, then logs the purchase to analytics as "card_gems_" plus the rate and to the HTTP buy log
 * with true and the rate.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class CardPurchaseCallback implements PlatformSpecific.InputResultPurchase {

    final BuyCardAction parent;

    CardPurchaseCallback(BuyCardAction parent) {
        this.parent = parent;
    }

    @Override
    public void purchase(int rate) {
        Config.setGem(Config.getGem() + rate);
        Global.platformSpecific.analyticsLog("buy_click", "at", "card_gems_" + rate);
        Global.platformSpecific.httpLogBuy(true, rate, "card");
    }

}
