/*
 * Handles the news dialog's button by cancelling the dialog whose button was pressed, which closes
 * it.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class NewsCancelListener implements DialogInterface.OnClickListener
{
	final NewsDialog newsDialog;
	
	NewsCancelListener(NewsDialog newsDialog)
	{
		this.newsDialog = newsDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
