/*
 * Posts the given form parameters to the friends endpoint on a background thread and reads the
 * reply line by line. If the first line parses to a status of zero or more, the second line is
 * passed to AccountDialogs.shareGameCode. A negative status shows the unknown-error message on the
 * given view.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;
import android.view.View;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class FriendsFetchTask extends AsyncTask<Integer, Integer, Integer> {
    private final String[] params;
    private final View view;

    FriendsFetchTask(String[] params, View view) {
        this.params = params;
        this.view = view;
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        String response = AccountDialogs.postForm(Global.keys_getsCode, params, "http://studio.example/api/deche_online/userfriends.php");

        // A null or empty response shows the null-code message on the view instead.
        if (response != null && !response.isEmpty()) {
            String[] responses = response.split("\n");
            int errorCode = AccountDialogs.parseIntOrNegative(responses[0]);

            if (errorCode < 0) {
                AccountDialogs.showStatusMessageOnView(S.SERVER_UNKOWN_ERROR,
                        view);
            } else if (errorCode >= 0) {
                AccountDialogs.shareGameCode(responses[1]);
            }

            return -1;
        } else {
            AccountDialogs.showStatusMessageOnView(S.DIALOG_MESAGE_CODE_NULL,
                    view);
            return -1;
        }
    }

}
