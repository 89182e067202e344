/*
 * Runs after a failed share: closes the empty child scene set by FacebookShareTask, hides the
 * overlay and loading icon that ShowShareLoadingTask turned on, and logs the share as
 * unsuccessful.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class FacebookShareFailTask implements Runnable {
    final FacebookShareTask shareTask;

    FacebookShareFailTask(FacebookShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run () {
        Director.closeChildScene();
        shareTask.owner.overlay.setVisible(false);
        Director.showLoadingIcon = false;
        Global.platformSpecific.analyticsLog("shared_image_facebook", "success", false);
    }
}
