// Stand-in for the in-app billing helper's purchase: a sku and its purchase token.
package com.android.vending.billing.iap;

public class Purchase {
	private final String sku;
	private final String token;

	public Purchase(String sku, String token) {
		this.sku = sku;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
