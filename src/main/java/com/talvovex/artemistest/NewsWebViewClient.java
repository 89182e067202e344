/*
 * Keeps navigation inside the news WebView: each link the page follows is loaded into the same
 * view instead of being passed to an outside browser.
 */
package com.talvovex.artemistest;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient
{
	final NewsDialog newsDialog;
	
	NewsWebViewClient(NewsDialog newsDialog)
	{
		this.newsDialog = newsDialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url); // load page in webview
		return true;
	}
}
