/*
 * Shares a screenshot of the win screen to Facebook. After two guards it puts an empty child scene
 * in place and shows a wait message. It then passes capture and posting to Helper, along with
 * callbacks that show loading, handle success and handle failure.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.S;

class FacebookShareTask implements Runnable {
    final WinGameScene owner;

    FacebookShareTask(WinGameScene owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        // No share is allowed while a new record's reward has not been given yet.
        if (owner.newRecord && !owner.rewardGiven) return;
        if (!Global.platformSpecific.isFacebookAppAvailable()) {
            Global.platformSpecific.showBackgroundMessage(S.not_have_facebook_app);
            return;
        }
        // The empty child scene stays until FacebookShareSuccessTask or FacebookShareFailTask
        // closes it.
        Director.setChildScene(new EmptyScene());
        Global.platformSpecific.showBackgroundMessage(S.wait_post_image_to_fb_done);
        Helper.captureScreenAndPublishFacebook(
                null,
                new ShowShareLoadingTask(this),
                S.post_image_to_fb_message,
                new FacebookShareSuccessTask(this),
                new FacebookShareFailTask(this)

        );
    }
}
