/*
 * Sends a purchase's package name, SKU and token to the verify endpoint as a form POST and reports
 * the outcome through VerifyCallback. VerifyResponseHandler parses the reply and maps it to a
 * VerifyResult value; verify returns at once and the callback fires later.
 */
package com.talvovex.net;

import com.android.vending.billing.iap.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PurchaseVerifier
{
	public enum VerifyResult { OK, WrongRequest, ServerError, ResultError, InvalidValue, PackageNotFound }

	public interface VerifyCallback
	{
		void onVerified(VerifyResult result, String sku, Purchase purchase);
	}

	private static final String VERIFY_URL = "http://games.example/api/iab/gps/verify-games.php";

	public static void verify(String packageName, Purchase purchase, VerifyCallback callback)
	{
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("package", packageName));
		pairs.add(new BasicNameValuePair("sku", purchase.getSku()));
		pairs.add(new BasicNameValuePair("token", purchase.getToken()));
		PostRequest.post(VERIFY_URL, pairs, new VerifyResponseHandler(callback, purchase));
	}
}
