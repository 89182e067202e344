/*
 * Verifies a product the user already owns. It takes the purchase for productId from the queried
 * inventory and passes it, with the app's package name, to PurchaseVerifier, which reports to the
 * activity's purchaseListener.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.Inventory;
import com.talvovex.net.PurchaseVerifier;

class InventoryPurchaseTask implements Runnable {
    private final Inventory inventory;
    private final String productId;

    final PurchaseCheckTask parent;

    InventoryPurchaseTask(PurchaseCheckTask parent, Inventory inventory, String productId) {
        this.parent = parent;
        this.inventory = inventory;
        this.productId = productId;
    }

    @Override
    public void run() {
        PurchaseVerifier.verify(parent.activity.getPackageName(), inventory.getPurchase(productId),
                parent.activity.purchaseListener);
    }

}
