/*
 * Receives the result of a purchase check. A verified purchase goes to the billing helper for
 * consumption, and ConsumeFinishedListener then grants the goods. Every other result shows a
 * matching message on the activity.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.Purchase;
import com.talvovex.net.PurchaseVerifier;

class PurchaseVerifyListener implements PurchaseVerifier.VerifyCallback {
    final MainActivity activity;

    PurchaseVerifyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(PurchaseVerifier.VerifyResult result, String purchaseResult, Purchase purchase) {
        if (result == PurchaseVerifier.VerifyResult.OK) {
            // The purchase is consumed only after verification passes; any other result leaves it
            // unconsumed.
            activity.iabHelper.consumeAsync(purchase, new ConsumeFinishedListener(this));
        } else {
            // OK is handled above, so the switch sees only failures; results without their own
            // case get the generic text.
            switch (result) {
                case WrongRequest:
                    activity.showMessage("Wrong verification request.");
                    break;
                case ServerError:
                    activity.showMessage("Verification server error.");
                    break;
                case ResultError:
                    activity.showMessage("Verification result error.");
                    break;
                case InvalidValue:
                    activity.showMessage("Invalid value, IAB might be hacked.");
                    break;
                case PackageNotFound:
                    activity.showMessage("Package or product not found.");
                    break;
                default:
                    activity.showMessage("Verification failed.");
                    break;
            }
        }
    }
}
