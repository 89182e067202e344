// Stand-in for the easy-facebook SDK's error of a failed call.
package com.easy.facebook.android.error;

public class EasyFacebookError extends Exception {
	public EasyFacebookError(String message) {
		super(message);
	}
}
