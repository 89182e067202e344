/*
 * Posts the login form on a background thread and maps the reply's first line to a status message
 * on the view. On code 0 it finishes the login with the second and third lines.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class LoginTask extends AsyncTask<Integer, Integer, Integer> {

    private final String[] params;
    private final View view;
    private final String account;

    LoginTask(String[] params, View view, String account) {
        this.params = params;
        this.view = view;
        this.account = account;
    }

    protected Integer login(Integer... args) {
        String response = AccountDialogs.postForm(Global.keys_login, params, "https://talvovex.com/api/deche_online/user.php");
        // A missing or empty reply stops here with the no-response message.
        if (response == null || "".equals(response)) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL, view);
            return -1;
        }

        String[] parts = response.split("\n");
        int code = AccountDialogs.parseIntOrNegative(parts[0]);
        if (code == -4) {
            AccountDialogs.showStatusMessageOnView(S.USER_LOGIN_ERROR_DUPLICATE_GAME, view);
        } else if (code == -2) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_SERVER_BUSY, view);
        } else if (code == -1) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_LOGIN_WRONG, view);
        } else if (code == 0) {
            AccountDialogs.finishLogin(AccountDialogs.parseIntOrNegative(parts[1]), parts[2], account);
        } else {
            AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR, view);
        }

        return 0;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        return login(args);
    }
}
