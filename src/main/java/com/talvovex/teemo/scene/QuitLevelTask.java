package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.Online;

/**
 * Leaves the match. Online goes back to the lobby and posts exp; otherwise it returns to the main
 * menu.
 */
class QuitLevelTask implements Runnable {
    final PauseDialogScene dialog;

    public void run() {
        // An online quit sends QUIT_BATTLE. Exp is read on this thread before the background post
        // starts.
        if (Global.online != null && Global.online.isOnlineConnection(dialog.connection)) {
            dialog.connection.sendTCP(Online.OnlineMessage.QUIT_BATTLE);
            int exp = Config.getOnlineExp();
            // The HTTP post runs on its own thread so the scene change is not held up by the
            // network.
            new Thread(new UpdateLevelScoreTask(this, exp)).start();
            Director.changeScene(new OnlineLobbyScene(dialog.connection));
        } else {
            // Other cases send MESSAGE_QUIT without a null check, so a connection is expected here.
            dialog.connection.sendTCP(Multiplayer.MESSAGE_QUIT);
            Director.changeScene(new MainMenuScene());
        }
    }

    QuitLevelTask(PauseDialogScene dialog) {
        this.dialog = dialog;
    }
}
