/*
 * Background task that posts a friend code form to the server and reports the outcome as a
 * background message. The form keys come from Global.keys_postCode and the values from args, sent
 * by AccountDialogs.postForm. The first line of the reply is a status code; on success the second
 * line holds the gem amount, which is added to the stored total and saved through Config.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RedeemCodeTask2 extends AsyncTask<Integer, Integer, Integer>
{
	private final String[] args;
	
	RedeemCodeTask2(String[] args)
	{
		this.args = args;
	}

	protected Integer redeemCode(Integer... integers)
	{
		String main_url = "http://games.example/api/online/userfriends.php";
		String[] mode = Global.keys_postCode;
		String arrResponses = AccountDialogs.postForm(mode, args, main_url);
		// A null or empty reply returns -1 without showing any message; every other path returns
		// 0.
		if (arrResponses == null || arrResponses.isEmpty())
		{
			return -1;
		}

		String[] response = arrResponses.split("\n");
		// parseIntOrNegative maps a first line that is not a number to a negative value, so it
		// lands in one of the error branches below.
		int errorCode = AccountDialogs.parseIntOrNegative(response[0]);

		if (errorCode == -3)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_UNAVALIBLE_CODE);
		}
		else if (errorCode == -4)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESSAGE_USED_ENTER_CODE);
		}
		else if (errorCode == -5)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESSAGE_MY_CODE);
		}
		else if (errorCode == -6)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESSAGE_ONLYONE_CODE);
		}
		else if (errorCode == -7)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESSAGE_MAX_LEVEL_CODE);
		}
		else if (errorCode == -8)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESSAGE_MUST_REG_FIRST);
		}
		else if (errorCode == -2)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_SERVER_BUSY);
		}
		else if (errorCode >= 0)
		{
			Global.platformSpecific.showBackgroundMessage(S.DIALOG_MESAGE_CODE_SUCCESS_0 + response[1] + S.DIALOG_MESAGE_CODE_SUCCESS_1);
			// add the redeemed gems to the player
			int gem = Config.getGem();
			// Example: 100 stored gems and a second line of "25" save 125 gems.
			int addedGem = AccountDialogs.parseIntOrZero(response[1]);
			Config.setGem(addedGem + gem);
			Config.save();
		}
		else
		{
			Global.platformSpecific.showBackgroundMessage(S.SERVER_UNKOWN_ERROR);
		}
		return 0;
	}

	@Override
	protected Integer doInBackground(Integer... integers)
	{
		return redeemCode(integers);
	}
}
