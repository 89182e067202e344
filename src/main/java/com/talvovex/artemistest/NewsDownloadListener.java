/*
 * When a WebView starts a download, hands the URL to an OpenUrlRunnable that runs at once on the
 * calling thread.
 */
package com.talvovex.artemistest;

import android.webkit.DownloadListener;

class NewsDownloadListener implements DownloadListener
{
	final NewsDialog newsDialog;
	
	NewsDownloadListener(NewsDialog newsDialog)
	{
		this.newsDialog = newsDialog;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		new OpenUrlRunnable(url).run();
	}
}
