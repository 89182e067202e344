/*
 * Posts the change-password form on a background thread and turns the newline-separated reply into
 * either a status message on the given view or, on success, a finished login.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class ChangePasswordTask extends AsyncTask<Integer, Integer, Integer> {

    private final String[] params;
    private final View view;
    private final String account;

    ChangePasswordTask(String[] params, View view, String account) {
        this.params = params;
        this.view = view;
        this.account = account;
    }

    protected Integer changePassword(Integer... sUrl) {
        String response = AccountDialogs.postForm(Global.keys_changepw, params, "https://talvovex.com/api/deche_online/user.php");
        // A missing or empty reply stops here with the no-response message.
        if (response == null || "".equals(response)) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL, view);
            return -1;
        }

        // The first line is the status code; a successful reply carries a number on the second
        // line and a string on the third, so "0\n42\nxyz" calls finishLogin(42, "xyz", account).
        String[] parts = response.split("\n");
        int code = AccountDialogs.parseIntOrNegative(parts[0]);
        if (code == -2) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_SERVER_BUSY, view);
        } else if (code == -1) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_REGISTER_AVAILABLE, view);
        } else if (code == -4) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_REGISTER_AVAILABLE, view);
        } else if (code >= 0) {
            AccountDialogs.finishLogin(AccountDialogs.parseIntOrNegative(parts[1]), parts[2], account);
        } else {
            AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR, view);
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        return changePassword(args);
    }

}
