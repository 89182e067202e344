/*
 * Click action for the pay dialog's SMS button. It opens a BuyOnlineScene as the child scene and
 * passes on the dialog's preventUnderScene flag.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class BuySmsAction implements Runnable {

    final PayDialog scene;

    BuySmsAction(PayDialog scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Director.setChildScene(new BuyOnlineScene(scene.preventUnderScene));

    }

}
