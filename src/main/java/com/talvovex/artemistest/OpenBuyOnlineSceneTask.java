/*
 * Sets the scene chosen by Helper.chooseBuyOnline as the Director's child scene.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class OpenBuyOnlineSceneTask implements Runnable {

    OpenBuyOnlineSceneTask() {
    }

    @Override
    public void run() {
        Director.setChildScene(Helper.chooseBuyOnline());
    }

}
