/*
 * Shows a yes/no dialog that cannot be cancelled. Both buttons share one YesNoDialogClickListener,
 * which tells them apart by button id.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class YesNoDialog implements Runnable {
	private final String title;
	private final String message;
	private final Runnable onYesAction;
	private final Runnable onNoAction;
	final AndroidPlatform owner;
	
	YesNoDialog(AndroidPlatform owner, String title, String message, Runnable onYesAction, Runnable onNoAction) {
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.onYesAction = onYesAction;
		this.onNoAction = onNoAction;
	}
	
	@Override
	public void run() {
		// One listener serves both buttons, and either action may be null.
		final YesNoDialogClickListener listener = new YesNoDialogClickListener(this, onYesAction, onNoAction);
		
		new AlertDialog.Builder(owner.activity)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(S.yes, listener)
		.setNegativeButton(S.no, listener)
		.setCancelable(false).show();
	}
}
