/*
 * Shows a message dialog that cannot be cancelled. Its single confirm button, labelled with S.yes,
 * passes onOkAction to MessageDialogClickListener. It is meant to be queued on the UI thread.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class MessageDialog implements Runnable {
	private final String title;
	private final String message;
	private final Runnable onOkAction;
	final AndroidPlatform owner;
	
	MessageDialog(AndroidPlatform owner, String title, String message, Runnable onOkAction) {
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.onOkAction = onOkAction;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(owner.activity)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(S.yes, new MessageDialogClickListener(this, onOkAction))
		.setCancelable(false).show();
	}
}
