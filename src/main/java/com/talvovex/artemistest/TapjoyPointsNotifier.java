/*
 * Receives Tapjoy point-balance updates for the platform. When the balance is positive, it shows
 * an earned dialog with a title and asks Tapjoy to spend the whole balance.
 * TapjoySpendPointsCallback credits that amount as gems once the spend succeeds. A zero balance or
 * a failed update does nothing.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

class TapjoyPointsNotifier implements TapjoyNotifier {
    final AndroidPlatform owner;

    TapjoyPointsNotifier(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        if (pointTotal > 0) {
            String message = String.format(S.TAPJOY_EARNED_MESSAGE, pointTotal);
            owner.showMessageDialog(S.TAPJOY_EARNED_TITLE, message, null);

            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsCallback(this, pointTotal));
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }

}
