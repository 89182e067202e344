/*
 * Click action for the pay dialog's card button. It closes the dialog, logs a card buy with false
 * and -1, then starts the platform purchase through a CardPurchaseCallback.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class BuyCardAction implements Runnable {

    final PayDialog scene;

    BuyCardAction(PayDialog scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.back();
        Global.platformSpecific.httpLogBuy(false, -1, "card");

        Global.platformSpecific.purchase("CARD", new CardPurchaseCallback(this));
    }

}
