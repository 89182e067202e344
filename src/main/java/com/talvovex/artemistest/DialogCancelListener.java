/*
 * On a dialog button click, cancels that dialog and then sends a code request through
 * AccountDialogs with the view given at construction.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.view.View;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final HelpDialog helpDialog;
	private final View parentView;
	
	DialogCancelListener(HelpDialog helpDialog, View parentView)
	{
		this.helpDialog = helpDialog;
		this.parentView = parentView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		AccountDialogs.sendCodeRequest(parentView);
	}
}
