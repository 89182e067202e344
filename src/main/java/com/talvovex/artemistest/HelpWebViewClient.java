/*
 * Keeps navigation inside the help WebView: each link the page follows is loaded into the same
 * view instead of being passed to an outside browser.
 */
package com.talvovex.artemistest;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient
{
	final HelpDialog helpDialog;
	
	HelpWebViewClient(HelpDialog helpDialog)
	{
		this.helpDialog = helpDialog;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url); // load page in webview
		return true;
	}
}
