/*
 * Builds and shows, on the UI thread, a dialog with one editable text field that is prefilled with
 * the given text. Its OK button passes the field and the result getter to
 * InputDialogClickListener.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.widget.EditText;

import com.talvovex.teemo.common.PlatformSpecific;

class InputDialog implements Runnable {
	private final String title;
	private final String text;
	private final PlatformSpecific.InputDialogResultGetter inputDialogResultGetter;
	final AndroidPlatform owner;
	
	InputDialog(AndroidPlatform owner, String title, String text, PlatformSpecific.InputDialogResultGetter inputDialogResultGetter) {
		this.owner = owner;
		this.title = title;
		this.text = text;
		this.inputDialogResultGetter = inputDialogResultGetter;
	}

	@Override
	public void run() {
		AlertDialog.Builder ad = new AlertDialog.Builder(owner.activity);
		ad.setTitle(title);  

		final EditText input = new EditText(owner.activity);
		input.setText(text);
		ad.setView(input);

		ad.setPositiveButton("OK", new InputDialogClickListener(this, inputDialogResultGetter, input));
		
		// The dialog cannot be cancelled, so OK is the only way to close it.
		ad.setCancelable(false);
 
		ad.show();
	}
}
