/*
 * Opens the stored URL in whichever app handles a VIEW intent for it, started from
 * AccountDialogs.currentActivity when run.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;

class OpenUrlRunnable implements Runnable
{
	private final String url;
	
	OpenUrlRunnable(String url)
	{
		this.url = url;
	}
	
	@Override
	public void run()
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		AccountDialogs.currentActivity.startActivity(intent);
	}
}
