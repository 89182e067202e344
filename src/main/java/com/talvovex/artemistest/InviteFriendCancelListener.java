/*
 * On a dialog button click, turns off the invite-friend help flag in Config, cancels the dialog,
 * then sends a code request through AccountDialogs with the stored view.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.view.View;

import com.talvovex.teemo.common.Config;

class InviteFriendCancelListener implements DialogInterface.OnClickListener
{
	final HelpDialog helpDialog;
	private final View parentView;
	
	InviteFriendCancelListener(HelpDialog helpDialog, View parentView)
	{
		this.helpDialog = helpDialog;
		this.parentView = parentView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// "Don't show again": the help page is skipped from now on.
		Config.setHelpINviteFriend(false);
		dialog.cancel();
		AccountDialogs.sendCodeRequest(parentView);
	}
}
