/*
 * Records on the activity whether in-app billing setup succeeded, by storing the result's success
 * flag in iabSupported for later checks.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;

class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final MainActivity activity;

    IabSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        activity.iabSupported = result.isSuccess();
    }

}
