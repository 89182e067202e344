/*
 * Receives Tapjoy point-balance updates for the activity. When the balance is positive, it shows
 * an earned message and asks Tapjoy to spend the whole balance. MainActivityTapjoySpendCallback
 * credits that amount as gems once the spend succeeds. A zero balance or a failed update does
 * nothing.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

class MainActivityTapjoyNotifier implements TapjoyNotifier {
    final MainActivity activity;

    MainActivityTapjoyNotifier(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        if (pointTotal > 0) {
            String message = String.format(S.TAPJOY_EARNED_MESSAGE, pointTotal);
            activity.showMessage(message);
            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new MainActivityTapjoySpendCallback(this, pointTotal));
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }

}
