// Stand-in for the in-app billing helper's result of a billing call.
package com.android.vending.billing.iap;

public class IabResult {
	private final boolean success;

	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
