/*
 * Shows the news page at the given URL in a JavaScript-enabled WebView inside an alert dialog
 * built on AccountDialogs.currentActivity. NewsWebViewClient keeps tapped links in the view,
 * NewsDownloadListener receives download requests, and the single negative button closes the
 * dialog through NewsCancelListener.
 */
package com.talvovex.artemistest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.talvovex.teemo.common.S;

class NewsDialog implements Runnable
{
	private final String url;
	
	NewsDialog(String url)
	{
		this.url = url;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void run()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(AccountDialogs.currentActivity);
		
		// webview
		WebView wv = new WebView(AccountDialogs.currentActivity);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setWebViewClient(new NewsWebViewClient (this));
		wv.setDownloadListener(new NewsDownloadListener(this));
		
		// The client and download listener are attached before the load starts, so events from the
		// first page reach them.
		wv.loadUrl(url);
		alert.setView(wv);
		alert.setNegativeButton(S.DIALOG_TITLE_BUTTON_SHOW_WEB_NEWS, new NewsCancelListener(this));

		alert.show();
	}
}
