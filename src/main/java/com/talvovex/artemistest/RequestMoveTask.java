/*
 * Asks the server to move an account's game data, sending moveId as user_id along with the game
 * info, and reports the outcome. The reply is trimmed and parsed as an integer, then mapped to a
 * message. -4 and -5 each get their own error dialog. Any other negative value gets the generic
 * error dialog. Zero or more shows a success note and then runs onSuccess if it is set.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RequestMoveTask implements Runnable {
    private final int moveId;
    private final String gameInfo;
    private final Runnable onSuccess;

    final AndroidPlatform owner;

    RequestMoveTask(AndroidPlatform owner, int moveId, String gameInfo, Runnable onSuccess) {
        this.owner = owner;
        this.moveId = moveId;
        this.gameInfo = gameInfo;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        String[] keys = new String[] {
                "func",
                "user_id",
                "game_name",
                "game_info"
        };
        String[] values = new String[] {
                "user_requestmove",
                String.valueOf(moveId),
                "aodonline",
                gameInfo
        };
        String resultStr = MainActivity.postForm(keys, values, "http://studio.example/api/deche_online/user.php");

        if (resultStr != null) {
            int result;
            try {
                // Trimming removes surrounding whitespace, so "3\n" parses as 3. Non-numeric text
                // becomes -1 and falls through to the generic error.
                result = Integer.parseInt(resultStr.trim());
            } catch (NumberFormatException e) {
                if (Global.DEBUG) e.printStackTrace();
                result = -1;
            }

            // The specific codes must be tested before result < 0, because that branch would
            // otherwise catch them too.
            if (result == -4) {
                owner.showMessageDialog(S.request_move_error_title, S.banned_cant_request_move, null);
            } else if (result == -5) {
                owner.showMessageDialog(S.request_move_error_title, S.not_available_to_request_move, null);
            } else if (result < 0) {
                owner.showMessageDialog(S.request_move_error_title, S.unknow_error_while_request_move, null);
            } else {
                owner.showBackgroundMessage(S.request_move_success);

                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        } else {
            // A null response is reported as a failure to connect to the server.
            owner.showBackgroundMessage(S.error_connect_to_server);
        }
    }

}
