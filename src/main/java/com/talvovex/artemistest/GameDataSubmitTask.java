/*
 * Uploads the current user's saved-game text to the user endpoint and logs an analytics event
 * recording whether the server reported success. The override flag is sent as the text "true" or
 * "false". The first token of the reply is read as an integer: zero or more counts as success, and
 * a negative number as failure.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

import java.util.Scanner;

class GameDataSubmitTask implements Runnable {
    private final String gameInfo;
    private final boolean overrideExisting;

    final AndroidPlatform owner;

    GameDataSubmitTask(AndroidPlatform owner, String gameInfo, boolean overrideExisting) {
        this.owner = owner;
        this.gameInfo = gameInfo;
        this.overrideExisting = overrideExisting;
    }

    @Override
    public void run() {
        try {
            String response = MainActivity.postForm(new String[] {
                    "func", "user_id", "user_name", "game_info",
                    "override", "game_name"}, new String[] {
                    "user_savegameinfo", "" + Config.getUserID(), Config.getUsername(), gameInfo,
                    overrideExisting + "", "aodonline"},
                    "http://studio.example/api/deche_online/user.php");

            // A null response logs no analytics event.
            if (response != null) {
                Scanner cer = new Scanner(response);
                // nextInt throws if the reply does not start with an integer. The catch below
                // takes that exception and prints it only in debug builds.
                int id = cer.nextInt();
                if (id >= 0) { // success
                    owner.analyticsLog("submit_game_data", "success", true);
                } else {
                    owner.analyticsLog("submit_game_data", "success", false);
                }
                cer.close();
            }
        } catch (Exception e) {
            if (Global.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
