/*
 * Builds and shows an alert dialog holding a WebView that loads the help page at the given URL,
 * with links kept inside the view by HelpWebViewClient. The dialog and the WebView are both
 * created on AccountDialogs.currentActivity, so run needs that shared activity to be set, and it
 * must run on the UI thread because it creates views and shows a dialog.
 */
package com.talvovex.artemistest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.talvovex.teemo.common.S;

class HelpDialog implements Runnable
{
	private final String url;
	private final View parentView;
	
	HelpDialog(String url, View parentView)
	{
		this.url = url;
		this.parentView = parentView;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void run()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(AccountDialogs.currentActivity);

		// webview
		WebView wv = new WebView(AccountDialogs.currentActivity);
		// Scripts on the help page run and may open windows on their own; the SuppressLint on run
		// acknowledges this.
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.loadUrl(url);
		wv.setWebViewClient(new HelpWebViewClient (this));
		alert.setView(wv);
		
		alert.setPositiveButton(S.DIALOG_TITLE_BUTTON_DON_SHOW_WEB_HELP_INVITEFRIENDS, new InviteFriendCancelListener(this,parentView));
		alert.setNegativeButton(S.DIALOG_BUTTON_OK,
				new DialogCancelListener(this,parentView));
		
		alert.show();
	}
}
