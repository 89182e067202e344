/*
 * Runs after the billing helper has tried to consume a verified purchase. On success it maps the
 * product key stored on the activity to a gem count and passes it to the pending purchase
 * callback. It then turns off ads and the buy lock and saves the config. On failure it asks the
 * user to retry and says they will not pay again.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    final PurchaseVerifyListener owner;

    ConsumeFinishedListener(PurchaseVerifyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {

        if (result.isSuccess()) {
            // Gems granted for the purchased package
            int gem = 0;
            // A key that matches none of the four packages leaves gem at 0; the callback and
            // config changes still run.
            if (Global.IAP_KEY_ITEM_PACKAGE_ONE099.equals(owner.activity.iabPrice)) {
                gem = 10;
            } else if (Global.IAP_KEY_ITEM_PACKAGE_TWO299.equals(owner.activity.iabPrice)) {
                gem = 22;
            } else if (Global.IAP_KEY_ITEM_PACKAGE_THREE499.equals(owner.activity.iabPrice)) {
                gem = 57;
            } else if (Global.IAP_KEY_ITEM_PACKAGE_FOUR_999.equals(owner.activity.iabPrice)) {
                gem = 120;
            }

            if (owner.activity.pendingPurchaseResult != null) {
                owner.activity.pendingPurchaseResult.purchase(gem);
            }
            Config.setAdsEnable(false);
            Config.setLockToBuy(false);
            Config.save();
        } else {
            owner.activity.showMessage("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
        }
    }
}
