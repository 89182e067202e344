/*
 * Sends a redeem code to the server on a background thread and reacts to the reply. Each known
 * negative code shows its own message. A non-negative code shows a success message with the
 * amount, adds that amount to the stored gem total and saves it at once.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RedeemCodeTask extends AsyncTask<Integer, Integer, Integer> {

    private final String[] params;
    private final View view;

    RedeemCodeTask(String[] params, View view) {
        this.params = params;
        this.view = view;
    }

    protected Integer redeemCode(Integer... sUrl) {
        String response = AccountDialogs.postForm(Global.keys_postCode, params, "https://talvovex.com/api/deche_online/userfriends.php");
        // A missing or empty reply shows the no-response message and leaves gems untouched.
        if (response == null || "".equals(response)) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL, view);
            return -1;
        }

        String[] parts = response.split("\n");
        int code = AccountDialogs.parseIntOrNegative(parts[0]);
        if (code == -3) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_UNAVALIBLE_CODE, view);
        } else if (code == -4) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_USED_ENTER_CODE, view);
        } else if (code == -5) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_MY_CODE, view);
        } else if (code == -6) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_ONLYONE_CODE, view);
        } else if (code == -7) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_MAX_LEVEL_CODE, view);
        } else if (code == -2) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_SERVER_BUSY, view);
        } else if (code >= 0) {
            // The raw second line goes into the message, while the gem amount goes through
            // parseIntOrZero, so text that does not parse is shown but adds nothing; "0\n15" shows
            // 15 and raises 100 gems to 115.
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_SUCCESS_0 + parts[1]
                    + S.DIALOG_MESAGE_CODE_SUCCESS_1, view);
            int gem = Config.getGem();
            gem += AccountDialogs.parseIntOrZero(parts[1]);
            Config.setGem(gem);
            Config.save();
        } else {
            AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR, view);
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        return redeemCode(args);
    }
}
