/*
 * Shows the win screen's overlay and the global loading icon while a share is in progress; the
 * success and failure tasks turn both off again.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class ShowShareLoadingTask implements Runnable {
    final FacebookShareTask shareTask;

    ShowShareLoadingTask(FacebookShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run () {
        shareTask.owner.overlay.setVisible(true);
        Director.showLoadingIcon = true;
    }
}
