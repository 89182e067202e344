/*
 * Credits gems after Tapjoy confirms a spend. It adds the amount captured when the spend was
 * requested, not the pointTotal reported back; for example, spending 25 points adds 25 gems. A
 * failed spend changes nothing.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.tapjoy.TapjoySpendPointsNotifier;

class TapjoySpendPointsCallback implements TapjoySpendPointsNotifier {
    private final int amount;

    final TapjoyPointsNotifier parent;

    TapjoySpendPointsCallback(TapjoyPointsNotifier parent, int amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public void getSpendPointsResponse(String currencyName, int pointTotal) {
        Config.setGem(Config.getGem() + amount);
    }

    @Override
    public void getSpendPointsResponseFailed(String error) {

    }
}
