/*
 * Sends a comma-separated list of claim codes for the current user to the server and credits gems
 * for each code the server accepts. The response lines are matched to the codes by position. Each
 * accepted code is removed from Config, and the new gem total is saved.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class ClaimCodeTask implements Runnable {
    private final String code;

    ClaimCodeTask(String code) {
        this.code = code;
    }

    @Override
    public void run() {
        // The n-th code in this split pairs with the n-th status and amount pair in the response.
        String[] codes = code.split(",");
        String[] params = new String[]{"claimcode", String.valueOf(Config.getUserID()), String.valueOf(Config.getUsername()),
                code, "aodonline"};
        String response = AccountDialogs.postForm(Global.keys_claimcode, params, "http://studio.example/api/deche_online/userfriends.php");
        if (response != null && response != "") {
            String[] user_ids = response.split("\n");
            int errorCode;
            // the response holds a status line and a gem amount line per claimed code
            for (int i = 2; i <= user_ids.length; i = i + 2) {
                errorCode = AccountDialogs.parseIntOrNegative(user_ids[i - 2]);

                if (errorCode > -2) {
                    // Only a status of zero or more credits gems, because the outer test already
                    // passes everything above -2.
                    if (errorCode >= 0) {
                        Config.setGem(AccountDialogs.parseIntOrZero(user_ids[i - 1]) + Config.getGem());
                        Config.save();
                        Config.removeCodeFreeGem(codes[i / 2 - 1]);
                        Global.platformSpecific.showBackgroundMessage(S.NOTE_AUTO_GET_FREE_GEM + user_ids[i - 1]);
                    }
                }
            }
        }
    }

}
