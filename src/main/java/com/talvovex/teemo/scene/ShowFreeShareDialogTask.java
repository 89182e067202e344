/*
 * Opens the lucky wheel as a child scene with true and the free-share message. It is reached after
 * a successful Facebook share.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ShowFreeShareDialogTask implements Runnable {
    final FacebookShareSuccessTask shareTask;

    ShowFreeShareDialogTask(FacebookShareSuccessTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run () {
        Director.setChildScene(new LuckyWheelScene(true, S.minigame_free_share_fb));
    }
}
