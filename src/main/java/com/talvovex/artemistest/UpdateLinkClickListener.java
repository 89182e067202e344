/*
 * Opens the update link with an ACTION_VIEW intent when the user accepts. It reaches the activity
 * through the UpdateDialog and then the UpdateChecker chain.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateLinkClickListener implements DialogInterface.OnClickListener {
	private final String url;
	final UpdateDialog parent;
	
	UpdateLinkClickListener(UpdateDialog parent, String url) {
		this.parent = parent;
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		parent.parent.owner.activity.startActivity(intent);
	}
}
