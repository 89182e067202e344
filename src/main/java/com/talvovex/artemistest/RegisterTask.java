/*
 * Posts the registration form on a background thread. The reply becomes either a message on the
 * view or, for a non-negative code, a finished login using its second and third lines.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RegisterTask extends AsyncTask<Integer, Integer, Integer> {

    private final String[] params;
    private final View view;
    private final String account;

    RegisterTask(String[] params, View view, String account) {
        this.params = params;
        this.view = view;
        this.account = account;
    }

    protected Integer register(Integer... sUrl) {
        String response = AccountDialogs.postForm(Global.keys_register, params, "https://talvovex.com/api/deche_online/user.php");
        // A missing or empty reply stops with the no-response message and returns -1.
        if (response == null || "".equals(response)) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL, view);
            return -1;
        }

        String[] parts = response.split("\n");
        int code = AccountDialogs.parseIntOrNegative(parts[0]);
        // Codes -2 and -3 both show the server-busy message.
        if (code == -2) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_SERVER_BUSY, view);
        } else if (code == -3) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_SERVER_BUSY, view);
        } else if (code == -1) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_REGISTER_AVAILABLE, view);
        } else if (code == -4) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_REGISTER_LENGTH_NAME, view);
        } else if (code >= 0) {
            AccountDialogs.finishLogin(AccountDialogs.parseIntOrNegative(parts[1]), parts[2], account);
        } else {
            AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR, view);
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        return register(args);
    }

}
