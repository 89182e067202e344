/*
 * Handles MessageDialog's confirm button by posting the optional onOkAction to the game update
 * thread instead of running it on the UI thread.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

import com.talvovex.teemo.common.Director;

class MessageDialogClickListener implements DialogInterface.OnClickListener {
	final MessageDialog parent;
	private final Runnable onOkAction;
	
	MessageDialogClickListener(MessageDialog parent, Runnable onOkAction) {
		this.parent = parent;
		this.onOkAction = onOkAction;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null action is allowed, and the button then only closes the dialog.
		if (onOkAction != null) 
			Director.postRunOnUpdateThread(onOkAction);
	}
}
