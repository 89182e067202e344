/*
 * Receives a billing purchase result for a PurchaseCheckTask: on success, a PurchaseFinishTask
 * with the purchase runs on the UI thread; otherwise the activity shows the purchase-failed
 * message, which showMessage itself posts to the UI thread.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.S;

class PurchaseResultListener implements IabHelper.OnIabPurchaseFinishedListener {
    final PurchaseCheckTask parent;

    PurchaseResultListener(PurchaseCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.isSuccess()) {
            parent.activity.runOnUiThread(new PurchaseFinishTask(parent.activity, purchase));
        } else {
            parent.activity.showMessage(S.IAP_PURCHASE_FAILT);
        }
    }

}
