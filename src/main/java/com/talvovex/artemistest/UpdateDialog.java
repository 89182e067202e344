/*
 * Shows the update prompt, which cannot be cancelled, with an accept button that opens the
 * download link.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.S;

class UpdateDialog implements Runnable {
	private final String message;
	private final String version;
	private final String url;
	final UpdateChecker parent;
	
	UpdateDialog(UpdateChecker parent, String message, String version, String url) {
		this.parent = parent;
		this.message = message;
		this.version = version;
		this.url = url;
	}
	
	@Override
	public void run() {
		final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(parent.owner.activity);
		dialog.setTitle(S.update_version_title);
		// A null message adds nothing. Otherwise the message goes above the formatted version
		// line, separated by a newline.
		dialog.setMessage((message != null ? message + "\n" : "") + String.format(S.update_version_message, version));
		dialog.setPositiveButton(S.update_version_yes, new UpdateLinkClickListener(this, url));
		// The negative button has no listener, so it only dismisses the dialog.
		dialog.setNegativeButton(S.update_version_no, null);
		dialog.setCancelable(false).show();
	}
}
