/*
 * Turns the verify server's JSON reply into a VerifyResult and passes it to the callback with the
 * original purchase. An error field maps its code to a result kind; otherwise both a result object
 * and a top-level sku are needed for OK. A reply that cannot be parsed, including a null one,
 * reports ResultError.
 */
package com.talvovex.net;

import static com.talvovex.net.PurchaseVerifier.VerifyResult.InvalidValue;
import static com.talvovex.net.PurchaseVerifier.VerifyResult.OK;
import static com.talvovex.net.PurchaseVerifier.VerifyResult.PackageNotFound;
import static com.talvovex.net.PurchaseVerifier.VerifyResult.ResultError;
import static com.talvovex.net.PurchaseVerifier.VerifyResult.ServerError;
import static com.talvovex.net.PurchaseVerifier.VerifyResult.WrongRequest;

import com.android.vending.billing.iap.Purchase;
import com.talvovex.net.PostRequest.PostCallback;
import com.talvovex.net.PurchaseVerifier.VerifyCallback;

import org.json.JSONObject;

class VerifyResponseHandler implements PostCallback
{
	private final Purchase purchase;
	private VerifyCallback callback;

	VerifyResponseHandler(VerifyCallback callback, Purchase purchase)
	{
		this.purchase = purchase;
		this.callback = callback;
	}

	@Override
	public void onResponse(String jsonStr)
	{
		try
		{
			JSONObject json = new JSONObject(jsonStr);
			// check error
			if (json.has("error"))
			{
				int code = json.optInt("error");
				// Example: an error of 1 or 2 gives ResultError, 99 gives WrongRequest, and an
				// error value that is not a number reads as 0 through optInt and falls to
				// ServerError.
				switch (code)
				{
				case 99:
					callback.onVerified(WrongRequest, "", purchase);
					break;
				case 1:
				case 2:
					callback.onVerified(ResultError, "", purchase);
					break;
				case 3:
					callback.onVerified(InvalidValue, "", purchase);
					break;
				case 4:
					callback.onVerified(PackageNotFound, "", purchase);
					break;
				default:
					callback.onVerified(ServerError, "", purchase);
				}
			}
			// no error, validate result
			else
			{
				if (!json.has("result"))
				{
					callback.onVerified(ResultError, "", purchase);
					return;
				}
				JSONObject result = json.optJSONObject("result");
				if (result == null || !json.has("sku"))
				{
					callback.onVerified(ResultError, "", purchase);
					return;
				}
				// The sku is read from the top level of the reply, not from the result object.
				callback.onVerified(OK, json.optString("sku"), purchase);
			}
		}
		catch (Exception ex)
		{
			callback.onVerified(ResultError, "", purchase);
		}
	}
}
