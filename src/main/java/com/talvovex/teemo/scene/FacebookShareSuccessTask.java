/*
 * Runs after a successful share: closes the empty child scene and hides the overlay and loading
 * icon. It removes the share button so it can't be used again, logs success and opens the
 * free-share wheel after a short delay.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class FacebookShareSuccessTask implements Runnable {
    final FacebookShareTask shareTask;

    FacebookShareSuccessTask(FacebookShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run () {
        Director.closeChildScene();
        shareTask.owner.overlay.setVisible(false);
        Director.showLoadingIcon = false;
        if (shareTask.owner.shareButton != null) {
            shareTask.owner.shareButton.remove();
        }
        // The 0.1 second stage action sets the wheel as child scene on a later frame than the
        // close above.
        shareTask.owner.stage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new ShowFreeShareDialogTask(this))));
        Global.platformSpecific.analyticsLog("shared_image_facebook", "success", true);
    }
}
