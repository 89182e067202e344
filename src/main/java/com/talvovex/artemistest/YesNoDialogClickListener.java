/*
 * Sends a YesNoDialog button press to the matching action, posted to the game update thread rather
 * than run on the UI thread.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

import com.talvovex.teemo.common.Director;

class YesNoDialogClickListener implements DialogInterface.OnClickListener {
	private final Runnable onYesAction;
	private final Runnable onNoAction;
	final YesNoDialog parent;
	
	YesNoDialogClickListener(YesNoDialog parent, Runnable onYesAction, Runnable onNoAction) {
		this.parent = parent;
		this.onYesAction = onYesAction;
		this.onNoAction = onNoAction;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Any other id does
		// nothing.
		case -2:
			if (onNoAction != null)
				Director.postRunOnUpdateThread(onNoAction);
			break;
		case -1:
			if (onYesAction != null)
				Director.postRunOnUpdateThread(onYesAction);
			break;
		}
	}
}
