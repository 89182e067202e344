/*
 * Starts a Google Play in-app purchase of productId. It first queries the inventory. If the
 * product is already owned, verification runs on the UI thread through InventoryPurchaseTask and
 * no purchase flow starts. Otherwise, or if the query fails, the purchase flow is launched with
 * PurchaseResultListener.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabException;
import com.android.vending.billing.iap.Inventory;

class PurchaseCheckTask implements Runnable {
    private final String productId;

    final MainActivity activity;

    PurchaseCheckTask(MainActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void run() {
        try {
            Inventory pInventory = activity.iabHelper.queryInventory(true, null);

            if (pInventory.hasPurchase(productId)) {
                activity.runOnUiThread(new InventoryPurchaseTask(this, pInventory, productId));
                // Returning here means an owned product is never sent through the purchase flow a
                // second time.
                return;
            }
        } catch (IabException e) {
            e.printStackTrace();
            activity.showMessage("There was a problem when contacting with Google Play service");
        }

        activity.iabHelper.launchPurchaseFlow(activity, productId, 0,
                new PurchaseResultListener(this));
    }

}
