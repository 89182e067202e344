/*
 * Counts a Facebook share, grants three gems for each of the first three shares, and logs the
 * share to analytics with the amount granted.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class FacebookShareReward implements Runnable {

    @Override
    public void run() {
        Config.increaseTimesSharedFacebook();
        // The counter is raised first, so the third share reads 3 and is rewarded, while the
        // fourth reads 4 and gets nothing.
        if (Config.getTimesSharedFacebook() <= 3) {
            final int reward = 3;
            Config.setGem(Config.getGem() + reward);
            Global.platformSpecific.showBackgroundMessage(String.format(S.received_gems_share, reward));
        }
        Global.platformSpecific.analyticsLog("shared_facebook", "get_gems", Config.getTimesSharedFacebook() > 3 ? 0 : 3);
    }
}
