/*
 * Completes the pack-one purchase: on success it adds the granted gems to the stored total and
 * logs the click and the finished buy. It then sends the cash shop scene back.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class BuyPackOneCallback implements PlatformSpecific.InputResultPurchase {
    final BuyPackOneTask packTask;

    BuyPackOneCallback(BuyPackOneTask packTask) {
        this.packTask = packTask;
    }

    @Override
    public void purchase(final int gem) {
        final int oldGem = Config.getGem();
        // Example: 50 stored and 30 granted saves 50 + 30 = 80 through Config.setGem.
        final int newGem = oldGem + gem;
        Config.setGem(newGem);
        Global.platformSpecific.analyticsLog("buy_click", "at", "pack_1");
        Global.platformSpecific.httpLogBuy(true, gem, Global.BUY_TYPE_GOOGLE_PLAY);
        packTask.owner.back();
    }
}
