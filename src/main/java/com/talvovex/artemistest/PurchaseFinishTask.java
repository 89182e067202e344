/*
 * Sends a completed purchase, with the app's package name, to PurchaseVerifier. The verifier
 * reports the outcome to the activity's purchaseListener.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.Purchase;
import com.talvovex.net.PurchaseVerifier;

class PurchaseFinishTask implements Runnable {
    private final Purchase purchase;

    final MainActivity activity;

    PurchaseFinishTask(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        PurchaseVerifier.verify(activity.getPackageName(), purchase, activity.purchaseListener);
    }

}
