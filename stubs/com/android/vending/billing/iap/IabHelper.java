// Stand-in for Google Play's in-app billing helper: the store refuses every purchase and nothing is owned, unless a test sets a purchase.
package com.android.vending.billing.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
	/** Set only by a test's own call: the purchase the store takes payment for. */
	private static Purchase paid;
	/** Whether the paid purchase was bought and is not yet consumed. */
	private static boolean owned;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the next purchase flow of this purchase's sku is paid (null: every purchase is refused again). */
	public static void setPurchase(Purchase purchase) {
		paid = purchase;
		owned = false;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		Inventory inventory = new Inventory();
		if (owned) {
			inventory.addPurchase(paid);
		}
		return inventory;
	}

	/**
	 * Calls the listener at once, before returning. Google's helper instead starts the store's
	 * purchase screen and reports through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (paid != null && !owned && paid.getSku().equals(sku)) {
			owned = true;
			listener.onIabPurchaseFinished(new IabResult(true), paid);
		} else {
			listener.onIabPurchaseFinished(new IabResult(false), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned && purchase == paid;
		if (consumed) {
			owned = false;
		}
		listener.onConsumeFinished(purchase, new IabResult(consumed));
	}

	/** No purchase flow here starts an activity, so no result is ever this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
