/*
 * Posts the move-account form on a background thread and reports the reply on the view. On success
 * it finishes the login with a fixed 0 as the first value and the reply's second line.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class MoveAccountTask extends AsyncTask<Integer, Integer, Integer> {

    private final String[] params;
    private final View view;
    private final String account;

    MoveAccountTask(String[] params, View view, String account) {
        this.params = params;
        this.view = view;
        this.account = account;
    }

    protected Integer moveAccount(Integer... sUrl) {
        String response = AccountDialogs.postForm(Global.keys_move_acc, params, "https://talvovex.com/api/deche_online/user.php");
        // A missing or empty reply stops here with the no-response message.
        if (response == null || "".equals(response)) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL, view);
            return -1;
        }

        String[] parts = response.split("\n");
        int code = AccountDialogs.parseIntOrNegative(parts[0]);
        if (code == -5) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_MOVE_ACCOUNT_UNAVAILABLE, view);
        } else if (code == -6) {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESSAGE_MOVE_ACCOUNT_REQUEST_MOVE_AFFTER, view);
        } else if (code >= 0) {
            AccountDialogs.finishLogin(0, parts[1], account);
        } else {
            AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR, view);
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        return moveAccount(args);
    }
}
