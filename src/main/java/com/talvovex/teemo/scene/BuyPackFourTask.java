/*
 * Starts the pack-four purchase. run first logs a pending buy with a fixed amount, then asks the
 * platform to buy.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class BuyPackFourTask implements Runnable {
    final CashShopScene owner;

    BuyPackFourTask(CashShopScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Global.platformSpecific.httpLogBuy(false, 120, Global.BUY_TYPE_GOOGLE_PLAY);
        // Amazon builds use a literal product key and other builds use the Global constant; the
        // callback keeps this task so it can reach the cash shop scene.
        Global.platformSpecific.purchase(
                Global.buildFor==Global.BuildFor.Amazon ? "com.talvovex.ageofdarkness.999" : Global.IAP_KEY_ITEM_PACKAGE_FOUR_999,
                new BuyPackFourCallback(this));
    }
}
