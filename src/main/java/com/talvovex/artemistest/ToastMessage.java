/*
 * Shows a short toast built on the application context. It must run on the UI thread, which is why
 * callers queue it with runOnUiThread.
 */
package com.talvovex.artemistest;

import android.widget.Toast;

class ToastMessage implements Runnable {
	private final String message;
	final AndroidPlatform owner;
	
	ToastMessage(AndroidPlatform owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(owner.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
