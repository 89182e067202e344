// Stand-in for the easy-facebook SDK's login manager: there is no real sign-in, so every login reports failure to its listener.
package com.easy.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class FBLoginManager {
	private final Activity activity;
	private final LoginListener listener;

	public FBLoginManager(Activity activity, LoginListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** No sign-in is ever saved. */
	public boolean existsSavedFacebook() {
		return false;
	}

	public void loadFacebook() {
		listener.loginFail();
	}

	public void login() {
		listener.loginFail();
	}

	/** The result of a login activity: none carries a session here. */
	public void loginSuccess(Intent data) {
		listener.loginFail();
	}

	public void displayToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
